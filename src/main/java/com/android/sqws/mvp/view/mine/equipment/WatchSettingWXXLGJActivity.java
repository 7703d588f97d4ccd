/*
 * Runs the watch heart-rate alarm screen, with an on/off switch, an upper limit chosen from 100 to
 * 240 and a lower limit from 30 to 60. initWidget loads the login user record into loginUserInfo.
 * initData reads the record to set the switch, the fields xl_h and xl_l and their labels, so
 * initWidget must run first. The two pickers and the switch then change those fields. The
 * right-hand button sends them through YCBTClient.settingHeartAlarm, and a code of 0 saves them
 * into the same record object and closes the screen.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.PickerBean;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.SlideSwitchView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.SinglePicker;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchSettingWXXLGJActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_wxxlz)
    LinearLayout layout_wxxlz;
    @BindView(R.id.tv_value_wxxlz)
    TextView tv_value_wxxlz;

    @BindView(R.id.layout_wxxlz_l)
    LinearLayout layout_wxxlz_l;
    @BindView(R.id.tv_value_wxxlz_l)
    TextView tv_value_wxxlz_l;

    @BindView(R.id.service_switch)
    SlideSwitchView service_switch;


    SinglePicker heartMonitorPicker;

    /**
     * Upper-limit entries, 141 of them from 100 to 240, where value v sits at index v − 100.
     */
    List<PickerBean> heartMonitorData = new ArrayList<>();

    SinglePicker heartMonitorPickerL;

    /**
     * Lower-limit entries, 31 of them from 30 to 60, where value v sits at index v − 30.
     */
    List<PickerBean> heartMonitorDataL = new ArrayList<>();

    /**
     * Mirrors the switch. It is turned into 0 or 1 for the request and saved only after success.
     */
    private boolean fconsultSwitch = true;
    /**
     * Defaults only. initData overwrites each with its stored limit unless that is 0 (never
     * saved).
     */
    private int xl_h = 100;
    private int xl_l = 60;

    /**
     * Loaded once in initWidget. initData and both pickers read it, and a successful save writes
     * into this same object before storing it.
     */
    private LoginUserInfo loginUserInfo;


    @Override
    protected int getContentView() {
        return R.layout.activity_watch_setting_wxxlgj;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //全屏布局并使用浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        tv_title.setText("心率预警");
        btn_back.setOnClickListener(this);
        layout_wxxlz.setOnClickListener(this);
        layout_wxxlz_l.setOnClickListener(this);
        layout_right.setOnClickListener(this);
        service_switch.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
                if (isChecked) {
                    fconsultSwitch = true;
                } else {
                    fconsultSwitch = false;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        if (loginUserInfo.getWatch_wxxlyj_switch()) {
            service_switch.setChecked(true);
            fconsultSwitch = true;
        } else {
            service_switch.setChecked(false);
            fconsultSwitch = false;
        }
        // The labels show the stored numbers, or the defaults where a stored value is 0. The
        // pickers treat 0 as unset.
        if (loginUserInfo.getWatch_wxxlyj_xl_h() != 0) {
            xl_h = loginUserInfo.getWatch_wxxlyj_xl_h();
        }
        if (loginUserInfo.getWatch_wxxlyj_xl_l() != 0) {
            xl_l = loginUserInfo.getWatch_wxxlyj_xl_l();
        }
        tv_value_wxxlz.setText(xl_h + "");
        tv_value_wxxlz_l.setText(xl_l + "");



        // For example, 120 ends up at index 20.
        for (int i = 100; i < 241; i++) {
            heartMonitorData.add(new PickerBean(i + "", i));
        }

        for (int i = 30; i < 61; i++) {
            heartMonitorDataL.add(new PickerBean(i + "", i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // 心率预警上限
            case R.id.layout_wxxlz:
                // A new picker is built on every click. It opens at the stored limit, not at an
                // unsaved pick.
                heartMonitorPicker = new SinglePicker<>(this, heartMonitorData);

                int t_xl_h = loginUserInfo.getWatch_wxxlyj_xl_h();
                if (t_xl_h == 0) {
                    t_xl_h = 100;
                }
                // A stored 0 opens at index 0 (100), and a stored 150 opens at index 50.
                heartMonitorPicker.setSelectedIndex(t_xl_h - 100);
                heartMonitorPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        PickerBean bean = (PickerBean) item;
                        tv_value_wxxlz.setText(bean.getKey());
                        xl_h = bean.getValue();
                    }
                });
                heartMonitorPicker.show();

                break;
            case R.id.layout_wxxlz_l:
                // The stored lower limit sets the starting position here, as with the upper limit.
                heartMonitorPickerL = new SinglePicker<>(this, heartMonitorDataL);

                int t_xl_l = loginUserInfo.getWatch_wxxlyj_xl_l();
                if (t_xl_l == 0) {
                    t_xl_l = 30;
                }
                // A stored 0 opens at 30 (index 0), while the label shows the default of 60 when
                // nothing is stored. A stored 45 gives index 15.
                heartMonitorPickerL.setSelectedIndex(t_xl_l - 30);
                heartMonitorPickerL.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        PickerBean bean = (PickerBean) item;
                        tv_value_wxxlz_l.setText(bean.getKey());
                        xl_l = bean.getValue();
                    }
                });
                heartMonitorPickerL.show();

                break;
            case R.id.layout_right:
                //设置心率报警阈值
                // param1 advalarm:0：关1：开
                // param2 alarm_heartHigh:预警最大值（限定预警上限值最小100）
                // param3 alarm_heartLow:预警最小值（限定预警下限值最大值大于30）

                int alarmSwitch = 0;
                // The heart-rate call takes the switch as an int, unlike the temperature call,
                // which takes a boolean.
                if (fconsultSwitch) {
                    alarmSwitch = 1;
                }
                // Sends whatever xl_h and xl_l hold now: picked values, stored ones, or the
                // defaults 100 and 60.
                YCBTClient.settingHeartAlarm(alarmSwitch, xl_h, xl_l, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int i, float v, HashMap hashMap) {
                        // Toast, save and finish run on the UI thread. Storing happens only inside
                        // a code-0 response, so without one the previous values remain.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (i != 0) {
                                    ToastSimple.show(WatchSettingWXXLGJActivity.this, "设置失败");
                                    return;
                                }
                                ToastSimple.show(WatchSettingWXXLGJActivity.this, "设置成功");
                                // All three values go into the record object loaded in initWidget
                                // before insertOrReplace stores it.
                                loginUserInfo.setWatch_wxxlyj_switch(fconsultSwitch);
                                loginUserInfo.setWatch_wxxlyj_xl_h(xl_h);
                                loginUserInfo.setWatch_wxxlyj_xl_l(xl_l);
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                // Closes only on success; after a failure the screen stays open
                                // with the picked values still shown.
                                finish();
                            }
                        });
                    }
                });


                break;
        }
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
