/*
 * Feeds BraceletManager one 68-byte history record for the current hour, split into 20-byte
 * notifications, and checks through DBFlow queries that the decoded hour is stored in the BraDb
 * table. Only the first slot carries values and the rest of the record is zero. The callback comes
 * from BleTestSupport.ignoring, so the assertions look only at stored rows. The record's date is
 * built from the clock, so the row keys name the present hour.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.peldadex.btcomlib.BleTestSupport;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BraceletManagerTest {

    private static final String SERVICE = "00000af0-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY = "00000af7-0000-1000-8000-00805f9b34fb";

    @Test
    public void historyHourIsStoredInBraDb() {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.init(app);
        BraceletManager manager = new BraceletManager(app);
        manager.setmBraceletMesureResult(BleTestSupport.ignoring(BraceletMesureResult.class));
        BluetoothGatt gatt = BleTestSupport.connect(manager, SERVICE, NOTIFY);

        // A 68-byte history record of the current hour: 02 08 yy MM dd HH, then six 10-byte slots
        // from byte 7. Slot 0: type 1, steps 2C 01 00 (low first) = 300, hearts 70 71 72 73.
        Calendar now = Calendar.getInstance();
        // The year has two digits and the month counts from 1, matching both the record header and
        // the timeStr key; for example, year 2026 gives 26, and Calendar month 2 (March) gives 3.
        int yy = now.get(Calendar.YEAR) % 100, mm = now.get(Calendar.MONTH) + 1;
        int dd = now.get(Calendar.DAY_OF_MONTH), hh = now.get(Calendar.HOUR_OF_DAY);
        byte[] record = new byte[68];
        byte[] head = {0x02, 0x08, (byte) yy, (byte) mm, (byte) dd, (byte) hh, 0, 0, 1, 0x2C, 0x01, 0x00, 70, 71, 72, 73};
        System.arraycopy(head, 0, record, 0, head.length);
        // It arrives in 20-byte notifications.
        for (int from = 0; from < record.length; from += 20) {
            // The 68 bytes go out as chunks of 20, 20, 20 and 8; Math.min keeps the last chunk
            // from running past the array.
            BleTestSupport.notify(gatt, SERVICE, NOTIFY, Arrays.copyOfRange(record, from, Math.min(from + 20, record.length)));
        }

        // The key is yyMMddHH followed by 00 for slot 0, so day 7 of March 2026 at hour 14 gives
        // 2603071400.
        long slot0 = Long.parseLong(String.format("%02d%02d%02d%02d00", yy, mm, dd, hh));
        // timeStr is compared as a number, so slot0 is a long and not the formatted string.
        BraDb row = new Select().from(BraDb.class).where(BraDb_Table.timeStr.eq(slot0)).querySingle();
        assertNotNull(row);
        assertEquals(300, row.step);
        assertEquals(1, row.dateType);
        assertEquals(70, row.heart);
        assertEquals(73, row.heart3);
        // Six rows with keys up to slot0 + 50 must exist, one for each slot of the record, so the
        // zero-filled slots are stored as well as slot 0.
        assertEquals(6, new Select().from(BraDb.class).where(BraDb_Table.timeStr.lessThanOrEq(slot0 + 50)).queryList().size());
    }
}
