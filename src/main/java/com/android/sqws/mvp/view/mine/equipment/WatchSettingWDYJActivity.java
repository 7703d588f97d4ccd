/*
 * Runs the watch temperature-alarm screen, where the user turns the alarm on or off and picks a
 * threshold from 37 to 127 ℃. initData reads the stored switch and threshold from the login user
 * record into the switch, the label and the fields fconsultSwitch and temp. The switch listener
 * and the picker then update those two fields. The right-hand button sends both fields to the
 * watch through YCBTClient.settingTemperatureAlarm. Only a response code of 0 writes them back to
 * the record and closes the screen.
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
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchSettingWDYJActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.service_switch)
    SlideSwitchView service_switch;
    @BindView(R.id.layout_gwbjyz)
    LinearLayout layout_gwbjyz;

    @BindView(R.id.tv_value_gwbjyz)
    TextView tv_value_gwbjyz;

    /**
     * Mirrors the switch. It is sent with the alarm request and saved only after a successful
     * response.
     */
    private boolean fconsultSwitch = true;
    /**
     * Threshold in whole degrees that gets sent. The default of 37 matches the first picker entry,
     * and initData replaces it with the stored value.
     */
    private int temp = 37;
    SinglePicker heartMonitorPicker;
    /**
     * Picker entries built in initData, where entry i sits at index i − 37.
     */
    List<PickerBean> heartMonitorData = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.activity_watch_setting_wdyj;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //全屏布局并使用浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(getString(R.string.msg_type1));
        btn_back.setOnClickListener(this);
        layout_right.setOnClickListener(this);

        layout_gwbjyz.setOnClickListener(this);

        // Only updates the field; nothing reaches the watch until the right-hand button is
        // pressed.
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

        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        // The field is set explicitly alongside setChecked, so it matches the restored state
        // either way.
        if (loginUserInfo.getWatch_wdyj_switch()) {
            service_switch.setChecked(true);
            fconsultSwitch = true;
        } else {
            service_switch.setChecked(false);
            fconsultSwitch = false;
        }

        String wdyj_temp = SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_temp();
        // An empty or whitespace-only stored value falls back to "37". The stored text must
        // otherwise be an integer for parseInt to succeed.
        if (StringUtils.isTrimEmpty(wdyj_temp)) {
            wdyj_temp = "37";
        }
        temp = Integer.parseInt(wdyj_temp);
        tv_value_gwbjyz.setText(wdyj_temp + "℃");

        // Builds 91 entries, from 37 to 127 inclusive, so 40 ℃ lands at index 3.
        for (int i = 37; i < 128; i++) {
            heartMonitorData.add(new PickerBean(i + "℃", i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // 温度预警阈值
            case R.id.layout_gwbjyz:
                // A new picker is built on every click. It opens at the stored threshold, not at a
                // value picked earlier but not yet saved.
                heartMonitorPicker = new SinglePicker<>(this, heartMonitorData);
                String wdyj_temp = SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_wdyj_temp();
                if (StringUtils.isTrimEmpty(wdyj_temp)) {
                    wdyj_temp = "37";
                }
                // Turns the value into a list position, for example stored "39" gives index 2.
                heartMonitorPicker.setSelectedIndex(Integer.parseInt(wdyj_temp)-37);
                heartMonitorPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        PickerBean bean = (PickerBean) item;
                        tv_value_gwbjyz.setText(bean.getKey());
                        // Only the label and field change here; saving waits for the right-hand
                        // button.
                        temp = bean.getValue();
                    }
                });
                heartMonitorPicker.show();


                break;
            case R.id.layout_right:
                //设置温度预警
                YCBTClient.settingTemperatureAlarm(fconsultSwitch, temp, new BleDataResponse() {
                    @Override
                    public void onDataResponse(final int i, float v, HashMap hashMap) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (i != 0) {
                                    ToastSimple.show(WatchSettingWDYJActivity.this, "设置失败");
                                    return;
                                }
                                ToastSimple.show(WatchSettingWDYJActivity.this, "设置成功");
                                LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                                loginUserInfo.setWatch_wdyj_switch(fconsultSwitch);
                                // The threshold is stored as text, which initData and onClick
                                // parse back with parseInt.
                                loginUserInfo.setWatch_wdyj_temp("" + temp);
                                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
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
