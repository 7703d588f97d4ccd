/*
 * Checks that ThreeOneManager reports one glucose reading when two 13-byte frames arrive, the
 * first numbered 0x01 and otherwise zero, the second numbered 0x02 with the value bytes. One
 * result in all, with type 1 and value 5.8, shows that the pair together makes a single reading.
 * Only results are collected, and the error hook is left empty.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeOneManagerTest {

    /**
     * The service and notify characteristic under which both frames are delivered.
     */
    private static final String SERVICE = "0000ff12-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY = "0000ff02-0000-1000-8000-00805f9b34fb";

    @Test
    public void glucoseFromTheSecondFrameReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        ThreeOneManager manager = new ThreeOneManager(app);
        final List<ThreeOneMesureResultBean> results = new ArrayList<>();
        manager.setThreeOneMeasureCallback(new ThreeOneMesureResult() {
            @Override
            public void mesureResult(ThreeOneMesureResultBean resultBean) {
                results.add(resultBean);
            }

            @Override
            public void error(int error) {
            }
        });
        BluetoothGatt gatt = BleTestSupport.connect(manager, SERVICE, NOTIFY);

        // Two 13-byte frames; the second holds the value: type bits 01 (glucose), 0x003A = 58 -> 5.8
        byte[] first = new byte[13];
        first[0] = 0x01;
        byte[] second = new byte[13];
        second[0] = 0x02;
        // 0x40 = 0100 0000, so the two highest bits read 01, the type bits the test's comment
        // names.
        second[1] = 0x40;
        second[2] = 0x3A;
        BleTestSupport.notify(gatt, SERVICE, NOTIFY, first);
        BleTestSupport.notify(gatt, SERVICE, NOTIFY, second);

        // A single result after both frames shows the two frames were combined into one reading,
        // not reported separately.
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).type);
        // 0x3A = 58 and 58 / 10 = 5.8; the 0.001 delta allows for float rounding.
        assertEquals(5.8f, results.get(0).value, 0.001f);
    }
}
