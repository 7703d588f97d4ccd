/*
 * Shows the history and trend pages for one kind of health measurement, chosen by the "type" extra
 * of the launching intent. initWidget builds the pages for that type, wires them to the pager and
 * tab strip, and may schedule a waiting popup. It also registers a receiver for Bluetooth data.
 * onActivityResult, the receiver and the popup's input button all reach back into the same
 * fragments list by index. They cast what they find to type-specific classes, so they depend on
 * the order in which initWidget adds the pages.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.Constants;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBasicPhysiologyChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBasicPhysiologyRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodFatChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodFatRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodGlucoseChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodGlucoseRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodOxygenContinuousRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodOxygenSingleRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodPressureChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodPressureRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodUricAcidChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataBloodUricAcidRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataSleepChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataSleepRecordFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataSportChartFragment;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDataSportRecordFragment;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqws.widget.TabViewPager;
import com.android.sqws.widget.popupwindow.MonitorTypePopupWindow;

import java.util.ArrayList;

/**
 * Clicks on the back button and the rule text come to onClick; the popup uses the two separate
 * listeners defined at the end of the class.
 */
public class HealthMonitorDataActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.pager)
    TabViewPager pager;
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;

    /**
     * Pages in the order they were added: for most types index 0 is the record page and index 1
     * the chart page. Later code casts by these indices, so reordering the adds breaks those
     * casts. The list stays empty for BloodOxygenContinuous or any unknown type.
     */
    ArrayList<MyRxFragment> fragments = new ArrayList<>();

    /**
     * Copied from the "type" extra; every branch compares it with equals on a literal, so a null
     * or unknown value just matches no branch.
     */
    private String type;
    //是否是 添加从蓝牙接受来的数据  待测
    private boolean is_input_data;
    //待测改测popup
    private MonitorTypePopupWindow djsPopwindow;//待测弹框

    private String showWaiting = "0";//是否显示 待测 0:不显示 1:显示  是否 显示慢检测界面  检测提示
    /**
     * Created only when the waiting popup is to be shown; showPopWindow posts through it, so it
     * must be set before that call.
     */
    private Handler mHandler;//延时显示倒计时
    /**
     * Milliseconds between checks of whether the pager has been laid out yet.
     */
    private int detchTime = 5;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_monitor_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Tab labels for history and tendency; the BloodOxygenSingle branch replaces this list,
        // and whichever list is current at the end goes to the adapter.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.label_monitor_history));
        titles.add(getString(R.string.label_monitor_tendency));
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);

        Intent obj = getIntent();


        tv_title.setText(obj.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));

        type = obj.getStringExtra("type");
        boolean is_oneself = obj.getBooleanExtra("is_oneself", false);
        // A missing extra gives null here, and that null goes into the bundle unchanged.
        ContactBean patientInfo = (ContactBean) obj.getSerializableExtra("patient_info");

        is_input_data = obj.getBooleanExtra("is_input_data", false);

        // One Bundle carries the shared arguments to both pages of a type; only "title" is
        // rewritten between the two getInstance calls.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_oneself", is_oneself);
        bundle.putSerializable("patient_info", patientInfo);
        bundle.putBoolean("is_input_data", is_input_data);

        // Read from the local database; only the blood pressure, glucose and uric acid branches
        // use it, each for its own waiting flag.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        //血压
        if ("BloodPressure".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodPressureRecordFragment.getInstance(bundle));

            // The second page gets the tendency label, overwriting the history label set for the
            // first call.
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodPressureChartFragment.getInstance(bundle));

            // A value of "1" creates the handler and schedules the popup; any other value,
            // including null, leaves mHandler null and shows nothing.
            showWaiting = loginUserInfo.getBle_data_second_xy();
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }

            //说明
            tv_rule.setVisibility(View.VISIBLE);
        }


        //血糖
        if ("BloodGlucose".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodGlucoseRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodGlucoseChartFragment.getInstance(bundle));

            // Blood pressure, glucose and uric acid each read a separate flag; blood fat, oxygen,
            // physiology, sleep and sport never show the popup.
            showWaiting = loginUserInfo.getBle_data_second_xt();
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }

            //说明
            tv_rule.setVisibility(View.VISIBLE);
        } else if ("BloodUricAcid".equals(type)) {
            //尿酸
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodUricAcidRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodUricAcidChartFragment.getInstance(bundle));

            showWaiting = loginUserInfo.getBle_data_second_ns();
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }

            //说明
            tv_rule.setVisibility(View.VISIBLE);
        } else if ("BloodFat".equals(type)) {
            //血脂
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodFatRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodFatChartFragment.getInstance(bundle));

            //说明
            tv_rule.setVisibility(View.VISIBLE);
        } else if ("BloodOxygenSingle".equals(type)) {
            //单次血氧
            titles = new ArrayList<>();
            // For single oxygen readings the two tabs are single and continuous readings instead
            // of history and tendency, so the list is rebuilt before its titles are read.
            titles.add(getString(R.string.monitor_index_blood_oxygen_single));
            titles.add(getString(R.string.monitor_index_blood_oxygen_continuous));

            bundle.putString("title", titles.get(0));
            // Only this branch sets "isLoading", and it is still in the bundle when the continuous
            // fragment's getInstance is called next.
            bundle.putBoolean("isLoading", true);
            fragments.add(MonitorDataBloodOxygenSingleRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodOxygenContinuousRecordFragment.getInstance(bundle));

            //说明
            tv_rule.setVisibility(View.VISIBLE);
        } else if ("BloodOxygenContinuous".equals(type)) {
            //连续血氧：不添加页面
        } else if ("BasicPhysiology".equals(type)) {
            //呼吸心跳
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBasicPhysiologyRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBasicPhysiologyChartFragment.getInstance(bundle));
        } else if ("Sleep".equals(type)) {
            //睡眠
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataSleepRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataSleepChartFragment.getInstance(bundle));
        } else if ("Sport".equals(type)) {
            //运动
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataSportRecordFragment.getInstance(bundle));

            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataSportChartFragment.getInstance(bundle));
        }

        // titles always holds two labels, while fragments holds two pages or none, depending on
        // the branch taken above.
        MyTabFragmentPagerAdapter adapter = new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, titles, fragments);
        //绑定适配器
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // Opens on the second page: the tendency chart for most types, and the continuous oxygen
        // list for BloodOxygenSingle.
        pager.setCurrentItem(1);

        // The null check reuses one receiver instance for this activity.
        if (mReceiveData == null) {
            mReceiveData = new ReceiveDataBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        // A custom action, not a system one. RECEIVER_NOT_EXPORTED keeps other apps from sending
        // it, so only senders inside the app reach onReceive.
        intentFilter.addAction("android.bluetooth.receive.data");
        ContextCompat.registerReceiver(this, mReceiveData, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        btn_back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                // Opens manual entry for the current type; its result comes back through
                // onActivityResult, which reloads the pages.
                Intent intent = new Intent(this, InputMonitorDataActivity.class);
                intent.putExtra("type", type);

                // Request codes: BloodPressure 1, BloodGlucose 2, BloodUricAcid 3, BloodFat 4; any
                // other type keeps the default 1, the same as blood pressure.
                int requestCode = 1;
                if ("BloodPressure".equals(type)) {
                    requestCode = 1;
                } else if ("BloodGlucose".equals(type)) {
                    requestCode = 2;
                } else if ("BloodUricAcid".equals(type)) {
                    //尿酸
                    requestCode = 3;
                } else if ("BloodFat".equals(type)) {
                    //血脂
                    requestCode = 4;
                }

                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_rule:

                // Reuses the intent variable declared in the layout_right case, since all cases of
                // a switch share one scope.
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.warning_rule));
                intent.putExtra("ftype", Constants.A_WARING_AGREEMENT);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads both pages of the current type whatever requestCode or resultCode came back,
        // including a cancelled entry. Types with no branch here, such as Sleep or Sport, are left
        // as they are.
        super.onActivityResult(requestCode, resultCode, data);

        //刷新数据
        //血压
        if ("BloodPressure".equals(type)) {
            MonitorDataBloodPressureRecordFragment fragment0 = (MonitorDataBloodPressureRecordFragment) fragments.get(0);
            fragment0.reloadDate(false);

            MonitorDataBloodPressureChartFragment fragment1 = (MonitorDataBloodPressureChartFragment) fragments.get(1);
            fragment1.reloadDate();

        }

        //血糖
        if ("BloodGlucose".equals(type)) {
            MonitorDataBloodGlucoseRecordFragment fragment0 = (MonitorDataBloodGlucoseRecordFragment) fragments.get(0);
            fragment0.reloadDate(false);

            MonitorDataBloodGlucoseChartFragment fragment1 = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
            fragment1.reloadDate();

        } else if ("BloodUricAcid".equals(type)) {

            //尿酸
            MonitorDataBloodUricAcidRecordFragment fragment0 = (MonitorDataBloodUricAcidRecordFragment) fragments.get(0);
            fragment0.reloadDate(false);

            MonitorDataBloodUricAcidChartFragment fragment1 = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
            fragment1.reloadDate();

        } else if ("BloodFat".equals(type)) {

            //血脂
            MonitorDataBloodFatRecordFragment fragment0 = (MonitorDataBloodFatRecordFragment) fragments.get(0);
            fragment0.reloadDate(false);

            MonitorDataBloodFatChartFragment fragment1 = (MonitorDataBloodFatChartFragment) fragments.get(1);
            fragment1.reloadDate();

        }
    }

    /**
     * 广播接收器
     */
    private ReceiveDataBroadcastReceive mReceiveData;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //测试中弹窗
    private void showPopWindow() {
        //实例化标签列表的自定义窗口
        djsPopwindow = new MonitorTypePopupWindow(HealthMonitorDataActivity.this, itemsOnClick, inputOnClick);

        //等待页面布局完成后再显示弹窗
        Runnable showPopWindowRunnable = new Runnable() {
            @Override
            public void run() {
                // showPopWindow runs inside initWidget, so the pager may still measure 0 by 0.
                // This runnable re-posts itself every detchTime ms until both sizes are positive,
                // then shows the popup at the bottom centre.
                final View pagerView = findViewById(R.id.pager);
                if (pagerView != null && pagerView.getWidth() > 0 && pagerView.getHeight() > 0) {

                    djsPopwindow.showAtLocation(pagerView,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    // Drops any copy of this runnable still queued, so the popup is shown only
                    // once.
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, detchTime);
                }
            }
        };

        // Posting rather than calling run directly defers the first check until the main thread
        // has finished the current setup work.
        mHandler.post(showPopWindowRunnable);
    }

    private class ReceiveDataBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a String compares with equals; the only action handled is the app's own
            // Bluetooth data action registered in initWidget.
            switch (action) {
                //蓝牙数据接收
                case "android.bluetooth.receive.data": {
                    // Handled codes are "01" glucose, "02" uric acid and "05" blood pressure;
                    // other codes do nothing. Each handled code closes any open waiting popup,
                    // whatever type this screen shows, and restores full background opacity.
                    String receive_type = intent.getStringExtra("receive_type");
                    //检测类型
                    switch (receive_type) {
                        case "01":
                            //血糖

                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }

                            // Pages are reloaded only when the reading matches this screen's type,
                            // because get(0) and get(1) are cast to that type's classes.
                            if ("BloodGlucose".equals(type)) {
                                MonitorDataBloodGlucoseRecordFragment fragment0 = (MonitorDataBloodGlucoseRecordFragment) fragments.get(0);
                                fragment0.reloadDate(false);

                                MonitorDataBloodGlucoseChartFragment fragment1 = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
                                fragment1.reloadDate();
                            }
                            break;
                        case "02":
                            //尿酸
                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }

                            if ("BloodUricAcid".equals(type)) {
                                MonitorDataBloodUricAcidRecordFragment fragment3 = (MonitorDataBloodUricAcidRecordFragment) fragments.get(0);
                                fragment3.reloadDate(false);

                                MonitorDataBloodUricAcidChartFragment fragment4 = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
                                fragment4.reloadDate();
                            }
                            break;
                        case "05":
                            //血压
                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }

                            if ("BloodPressure".equals(type)) {
                                MonitorDataBloodPressureRecordFragment fragment5 = (MonitorDataBloodPressureRecordFragment) fragments.get(0);
                                fragment5.reloadDate(false);

                                MonitorDataBloodPressureChartFragment fragment6 = (MonitorDataBloodPressureChartFragment) fragments.get(1);
                                fragment6.reloadDate();
                            }
                            break;
                    }
                }
                break;
            }
        }
    }

    //测试中弹窗
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Closing the popup also resets the window background alpha to 1f, as every dismissal
            // in this class does.
            djsPopwindow.dismiss();
            djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);

        }

    };

    //手动录入
    private View.OnClickListener inputOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // After closing the popup, manual entry is handed to the chart page at index 1. Blood
            // pressure, glucose and uric acid are the only types that show this popup, and each
            // has a branch here.
            djsPopwindow.dismiss();
            djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);

            //血压
            if ("BloodPressure".equals(type)) {
                MonitorDataBloodPressureChartFragment fragment1 = (MonitorDataBloodPressureChartFragment) fragments.get(1);
                fragment1.inputData();

            } else if ("BloodGlucose".equals(type)) {

                //血糖
                MonitorDataBloodGlucoseChartFragment fragment1 = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
                fragment1.inputData();
            } else if ("BloodUricAcid".equals(type)) {
                //尿酸
                MonitorDataBloodUricAcidChartFragment fragment1 = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
                fragment1.inputData();
            }
        }
    };
}
