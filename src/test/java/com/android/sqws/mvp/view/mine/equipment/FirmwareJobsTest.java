package com.android.sqws.mvp.view.mine.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J64: the firmware check of a connected watch against the server's latest version. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    private static final String PHONE = "13712340805";

    /** The simulated watch runs 1.05, the server's latest: it is told it is up to date (no upgrade prompt) and the file name is kept. */
    @Test
    public void watchOnTheLatestFirmwareIsToldItIsUpToDate() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
            AppTestSupport.runUntil(() -> EquipmentJobsTest.row(list, R.string.device_label_e80) != null);
            EquipmentJobsTest.row(list, R.string.device_label_e80).performClick();
            EquipmentBindE80Activity screen = Robolectric.buildActivity(EquipmentBindE80Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ListView devices = screen.findViewById(R.id.list_view_bluetooth);
            AppTestSupport.runUntil(() -> devices.getAdapter().getCount() == 1);
            devices.getAdapter().getView(0, null, devices).findViewById(R.id.btn_connect).performClick();
            AppTestSupport.runUntil(() -> screen.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);

            screen.findViewById(R.id.tv_personal_column13).performClick();
            AppTestSupport.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("watch-1.05.bin", SqlManagerLoginUserInfo.getLoginUserInfo().getBlewatch_update_file_name());
        }
    }
}
