package com.peldadex.btcomlib.models.bluetooth.blueservices;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlueBackRunServiceTest {

    @Test
    public void startsBindsAndRunsItsConnectionCheck() {
        ServiceController<BlueBackRunService> controller = Robolectric.buildService(BlueBackRunService.class).create();
        BlueBackRunService service = controller.get();
        assertTrue(BlueBackRunService.currentCouldConnectDevice.isEmpty());

        BlueBackRunService.MyBinder binder = (BlueBackRunService.MyBinder) service.onBind(new Intent());
        assertSame(service, binder.getServiceInstance());

        // The first check runs 5 s after creation; with nothing to connect it only queues the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(BlueBackRunService.currentCouldConnectDevice.isEmpty());
        controller.destroy();
    }
}
