/*
 * Checks that one four-byte result notification on the simulated ear thermometer connection
 * becomes a single EarTemMesureResult through the manager's callback. The temperature is scaled
 * from tenths of a degree and the measuring mode is copied over. The error and power-off hooks are
 * left empty, so only results are recorded.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarTemperatureManagerTest {

    /**
     * The service and notify characteristic under which the frame is delivered.
     */
    private static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY = "0000fff4-0000-1000-8000-00805f9b34fb";

    @Test
    public void notifiedTemperatureReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        EarTemperatureManager manager = new EarTemperatureManager(app);
        final List<EarTemMesureResult> results = new ArrayList<>();
        manager.setEarTemperatureMeasureCallback(new EarTemperatureMesureResult() {
            @Override
            public void mesureResult(EarTemMesureResult earTemMesureResult) {
                results.add(earTemMesureResult);
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void onDevicePoweroff() {
            }
        });
        BluetoothGatt gatt = BleTestSupport.connect(manager, SERVICE, NOTIFY);

        // FF result, mode 01, 0x016D = 365 tenths of a degree
        BleTestSupport.notify(gatt, SERVICE, NOTIFY, new byte[]{(byte) 0xFF, 0x01, 0x01, 0x6D});

        // Exactly one result, checked straight after notify, shows the frame was decoded once and
        // delivered before notify returned.
        assertEquals(1, results.size());
        // 0x016D = 1 × 256 + 109 = 365, and dividing by ten gives 36.5; the 0.001 delta allows for
        // float rounding.
        assertEquals(36.5f, results.get(0).temperature, 0.001f);
        assertEquals(1, results.get(0).mesureModel);
    }
}
