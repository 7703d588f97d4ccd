/*
 * Checks that BOManager, connected through BleTestSupport's simulated GATT, turns notified
 * six-byte oximeter frames into results for its callback. Each frame must add one bean with its
 * SpO2 and pulse, and the in-progress hook is left empty so only finished results are counted.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BOManagerTest {

    /**
     * The service and characteristic pair under which the test connects and delivers its frames.
     */
    private static final String SERVICE = "ba11f08c-5f14-0b0d-1080-007cbe238a2b";
    private static final String NOTIFY = "0000cd01-0000-1000-8000-00805f9b34fb";

    @Test
    public void notifiedReadingReachesTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        BOManager manager = new BOManager(app);
        final List<BOMesureResultBean> results = new ArrayList<>();
        manager.setBoMeasureCallback(new BOMesureResult() {
            @Override
            public void mesureing(int bloodOxygen) {
            }

            @Override
            public void mesureResult(BOMesureResultBean boMesureResultBean) {
                results.add(boMesureResultBean);
            }
        });
        // The returned gatt is the handle that every later notification goes through.
        BluetoothGatt gatt = BleTestSupport.connect(manager, SERVICE, NOTIFY);

        // 55 AA, 03, SpO2 0x62 = 98 %, pulse 0x48 = 72, check 0x03 + 0x62 + 0x48 = 0xAD
        BleTestSupport.notify(gatt, SERVICE, NOTIFY, new byte[]{0x55, (byte) 0xAA, 0x03, 0x62, 0x48, (byte) 0xAD});

        // Results are checked straight after notify, so the frame must reach the callback before
        // notify returns.
        assertEquals(1, results.size());
        assertEquals(98, results.get(0).bloodOxygen);
        assertEquals(72, results.get(0).pulse);

        // A later reading (not in the same millisecond) with pulse 0x82 = 130, check 0xE7
        Thread.sleep(5);
        BleTestSupport.notify(gatt, SERVICE, NOTIFY, new byte[]{0x55, (byte) 0xAA, 0x03, 0x62, (byte) 0x82, (byte) 0xE7});

        // A count of 2 shows the second frame produced a result of its own; its check byte is 0x03
        // + 0x62 + 0x82 = 3 + 98 + 130 = 231 = 0xE7.
        assertEquals(2, results.size());
        assertEquals(98, results.get(1).bloodOxygen);
        assertEquals(130, results.get(1).pulse);
    }
}
