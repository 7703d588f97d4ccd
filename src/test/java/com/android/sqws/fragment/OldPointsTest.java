package com.android.sqws.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.sqws.AppTestSupport;
import com.android.sqws.R;
import com.android.sqws.ui.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old version's 我的积分: the points the server gives replace the ones kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class OldPointsTest {
    private static final String PHONE = "13800001226";

    /** The page first shows the kept points, then the server's (none yet) and keeps them; a refused request says so. */
    @Test
    public void pointsPageShowsAndKeepsTheServersPoints() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(PHONE);
            SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            sp.edit().putString("fscore", "35").commit();

            TextView points = open().findViewById(R.id.my_jifen);
            AppTestSupport.runUntil(() -> "0".equals(points.getText().toString()));
            assertEquals("0", sp.getString("fscore", null));

            app.server.stop();
            sp.edit().putString("fscore", "35").commit();
            TextView kept = open().findViewById(R.id.my_jifen);
            AppTestSupport.runUntil(() -> "请求错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("35", kept.getText().toString());
        }
    }

    private static SingleFragmentActivity open() {
        return AppTestSupport.fragmentHost(new Intent().putExtra("action", "personal_column6"));
    }
}
