/*
 * Runs one exercise session from opening to stop. initData creates a motion record, saves its fid
 * as the login user's sport_motion_fid, starts a one-second clock, listens for heart-rate
 * broadcasts and starts location updates. Each location fix extends an in-memory route and a
 * running distance shown in kilometres. stopSport is reached from either button or from onDestroy,
 * and the running flag makes it act once: it stops the clock and location, clears the stored fid
 * and sets RESULT_OK.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SportSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.SportMotionRecord;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.utils.DateUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 运动（心率心电设备已连接时）：打开即开始一次运动记录。
 * 新建运动记录并把它的 fid 记为当前运动（sport_motion_fid），蓝牙服务收到的心率就存到这条记录下；
 * 页面显示运动时长、实时心率，以及定位得到的轨迹点和累计距离（无地图，轨迹以坐标列出）。
 * 点结束或离开页面时结束本次运动。
 */
public class SportMapActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sport_time)
    TextView tv_sport_time;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_route)
    TextView tv_route;
    @BindView(R.id.btn_stop)
    Button btn_stop;

    /**
     * The no-argument Handler binds to the thread that creates the activity, so tick runs there
     * and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * Each entry is {latitude, longitude}; only the last entry is read back, to measure the next
     * leg.
     */
    private final List<double[]> route = new ArrayList<>();
    private long startTime;
    /**
     * Accumulated metres between consecutive fixes; shown divided by 1000.
     */
    private float distance;
    /**
     * Set in initData and cleared by stopSport; it gates fix handling and makes stopSport act only
     * once.
     */
    private boolean running;
    private LocationClient locationClient;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is recomputed from startTime on each tick, so late ticks do not drift.
            // For example, 3725 s shows as 01:02:05 (3725/3600=1, 3725/60%60=2, 3725%60=5).
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            tv_sport_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            // The runnable reposts itself, so only removeCallbacks in stopSport ends the loop.
            handler.postDelayed(this, 1000);
        }
    };

    /** 蓝牙服务广播的实时心率 */
    private final BroadcastReceiver heartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is shown exactly as received; a broadcast without this extra leaves the
            // last value on screen.
            String value = intent.getStringExtra("receive_xl");
            if (value != null) {
                tv_heart_rate.setText(value);
            }
        }
    };

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after stopSport are dropped, as are null ones.
            if (location == null || !running) {
                return;
            }
            double[] point = {location.getLatitude(), location.getLongitude()};
            // The first fix adds no distance. Each later fix adds the straight-line metres from
            // the previous point, which Location.distanceBetween writes into result[0].
            if (!route.isEmpty()) {
                double[] last = route.get(route.size() - 1);
                float[] result = new float[1];
                Location.distanceBetween(last[0], last[1], point[0], point[1], result);
                distance += result[0];
            }
            route.add(point);
            // For example, 1234.5 m shows as 1.23 (kilometres, two decimals). tv_route gets one
            // numbered line per fix, such as 3. followed by latitude and longitude to six
            // decimals.
            tv_distance.setText(String.format(Locale.CHINA, "%.2f", distance / 1000));
            tv_route.append(String.format(Locale.CHINA, "%d. %.6f, %.6f\n", route.size(), point[0], point[1]));
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_map;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.sport_map_title);
        btn_back.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A new fid is created on each opening, so every session gets its own record.
        String fid = DateUtil.getTransactionIdByTimeRandom();
        SportSqlManager.insertOrReplaceSportMotionRecord(new SportMotionRecord(null, AppManager.getUserId(), fid));
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setSport_motion_fid(fid);
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
        // running is set before location starts, so the first fix is not dropped by the listener's
        // guard.
        running = true;
        startTime = System.currentTimeMillis();
        handler.post(tick);

        // The receiver is not exported, so only broadcasts from this app reach it. It is
        // unregistered in onDestroy rather than in stopSport, so the heart rate keeps updating
        // after stop until the activity is destroyed.
        ContextCompat.registerReceiver(this, heartReceiver,
                new IntentFilter(ReceiveBluetoothNotifyService.ActionEquipmentManageXlActivity), ContextCompat.RECEIVER_NOT_EXPORTED);

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // High-accuracy mode with GPS on, coordinate type bd09ll and a scan span of 5000 make
        // fixes keep arriving for as long as the client runs.
        option.setScanSpan(5000);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /** 结束本次运动：不再把心率记到这条运动记录下，停止计时和定位 */
    private void stopSport() {
        // Both buttons and onDestroy call this method; the flag lets only the first call act.
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        // Reads the stored login info afresh and saves it back with an empty fid; the motion
        // record row is not touched here.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setSport_motion_fid("");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
        // Both buttons call finish() right after this, so a caller that started the activity for a
        // result sees RESULT_OK.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and stop behave the same way: end the session, then close.
            case R.id.btn_back:
            case R.id.btn_stop:
                stopSport();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // If a button already ended the session, stopSport does nothing here.
        stopSport();
        unregisterReceiver(heartReceiver);
        super.onDestroy();
    }
}
