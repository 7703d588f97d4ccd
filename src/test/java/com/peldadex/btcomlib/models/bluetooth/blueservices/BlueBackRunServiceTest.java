/*
 * Robolectric tests of BlueBackRunService: one creates and binds it and lets its first scheduled
 * connection check run, and one connects a scale that the library's store lists as bound. The
 * static currentCouldConnectDevice list is where the service records which product styles it is
 * connected to. BleTestSupport plays the scale's side of the connection.
 */
package com.peldadex.btcomlib.models.bluetooth.blueservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlueBackRunServiceTest {

    @Test
    public void startsBindsAndRunsItsConnectionCheck() {
        // Only created, not started, so onCreate alone must schedule the first connection check.
        ServiceController<BlueBackRunService> controller = Robolectric.buildService(BlueBackRunService.class).create();
        BlueBackRunService service = controller.get();
        assertTrue(BlueBackRunService.currentCouldConnectDevice.isEmpty());

        // The binder hands back the same service instance that was bound.
        BlueBackRunService.MyBinder binder = (BlueBackRunService.MyBinder) service.onBind(new Intent());
        assertSame(service, binder.getServiceInstance());

        // The first check runs 5 s after creation; with nothing to connect it only queues the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With no bound device the check adds nothing to the list.
        assertTrue(BlueBackRunService.currentCouldConnectDevice.isEmpty());
        controller.destroy();
    }

    /** A scale bound in the library's store connects through the service, which then watches it. */
    @Test
    public void boundScaleConnectsThroughTheService() {
        // The library is set up with the test application before SpUtil writes to its store.
        CommonLib.init(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Stores the simulated device's address as the bound device, the one the service will try
        // to connect to.
        SpUtil.writeString("BOND_DEVICE_ADDRESS", BleTestSupport.MAC);
        BlueBackRunService service = Robolectric.buildService(BlueBackRunService.class).create().get();

        service.startScaleConnect();
        // The simulated scale answers the connection the service's scale manager opened, offering
        // the service and notify characteristic with these UUIDs.
        BleTestSupport.answer(service.getScaleManage(), "0000ffb0-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb");
        assertTrue(service.getScaleManage().isConnect());
        // After the connection the list holds exactly one entry, SCALE.
        assertEquals(Collections.singletonList(ProductStyle.SCALE), BlueBackRunService.currentCouldConnectDevice);
    }
}
