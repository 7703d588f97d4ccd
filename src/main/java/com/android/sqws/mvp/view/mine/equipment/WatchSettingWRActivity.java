/*
 * Edits the watch's do-not-disturb switch and its start and end times, keeping changes on screen
 * until they are saved. initData fills the hour and minute lists used by the picker and restores
 * the last saved values from shared preferences, defaulting to off, 22:00 and 07:00. Tapping a
 * time row opens a two-column picker that writes HH:mm back into that row's text, so the text
 * views are the only place the chosen times are kept. Save sends the switch and both times to the
 * watch through the SDK; only a zero reply code stores them locally and closes the page.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.SlideSwitchView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.DoublePicker;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 手表勿扰设置：开关与勿扰时间段（开始、结束时间，HH:mm）。
 * 修改先保存在页面上，点保存（layout_right）后发送到手表，手表应答后写入本地设置并关闭页面。
 */
public class WatchSettingWRActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.service_switch)
    SlideSwitchView service_switch;
    @BindView(R.id.layout_time_start)
    LinearLayout layout_time_start;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.layout_time_end)
    LinearLayout layout_time_end;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;

    /**
     * These keys are shared by initData's restore and the save callback; renaming one makes
     * previously saved values unreachable.
     */
    private static final String KEY_SWITCH = "watch_wr_switch";
    private static final String KEY_START = "watch_wr_stime";
    private static final String KEY_END = "watch_wr_etime";

    /**
     * Current switch state, set by initData and by the switch listener and read when saving.
     */
    private boolean fconsultSwitch = false;
    /**
     * Hold "00" to "23" and "00" to "59", so a list index equals the number it shows and picker
     * indices map directly to hours and minutes.
     */
    private final List<String> hours = new ArrayList<>();
    private final List<String> minutes = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_watch_setting_wr;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.watch_wr_title);
        btn_back.setOnClickListener(this);
        layout_right.setOnClickListener(this);
        layout_time_start.setOnClickListener(this);
        layout_time_end.setOnClickListener(this);
        service_switch.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
                // Only the field changes here; nothing is sent to the watch or stored until save
                // is tapped.
                fconsultSwitch = isChecked;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        for (int i = 0; i < 24; i++) {
            // A fixed locale keeps the padding in ASCII digits, so the texts built from these
            // lists can be parsed back by Integer.parseInt.
            hours.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.CHINA, "%02d", i));
        }
        SharedPreferences sp = getSharedPreferences(AppManager.getSharePreferenceName(), Context.MODE_PRIVATE);
        fconsultSwitch = sp.getBoolean(KEY_SWITCH, false);
        service_switch.setChecked(fconsultSwitch);
        // Stored times are HH:mm strings that showTimePicker and the save handler split on ":".
        tv_time_start.setText(sp.getString(KEY_START, "22:00"));
        tv_time_end.setText(sp.getString(KEY_END, "07:00"));
    }

    /**
     * 时间选择器打开在当前显示的时间上，选定后写回该文本
     */
    private void showTimePicker(final TextView target) {
        String[] time = target.getText().toString().split(":");
        DoublePicker picker = new DoublePicker(this, hours, minutes);
        picker.setFirstLabel("时", "");
        picker.setSecondLabel("分", "");
        // Because both lists start at "00", the numbers parsed from the text serve as indices:
        // "22:05" selects hour index 22 and minute index 5.
        picker.setSelectedIndex(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                // The text is rebuilt from the lists, so it is always two-digit HH:mm, the form
                // the next parse expects.
                target.setText(hours.get(selectedFirstIndex) + ":" + minutes.get(selectedSecondIndex));
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_time_start:
                showTimePicker(tv_time_start);
                break;
            case R.id.layout_time_end:
                showTimePicker(tv_time_end);
                break;
            case R.id.layout_right:
                // The times sent are whatever the pickers last wrote into the texts; "22:00" and
                // "07:00" become the arguments 22, 0, 7, 0.
                final String[] start = tv_time_start.getText().toString().split(":");
                final String[] end = tv_time_end.getText().toString().split(":");
                // The switch is passed as 1 for on and 0 for off, followed by start hour, start
                // minute, end hour and end minute.
                YCBTClient.settingNotDisturb(fconsultSwitch ? 1 : 0, Integer.parseInt(start[0]), Integer.parseInt(start[1]),
                        Integer.parseInt(end[0]), Integer.parseInt(end[1]), new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int i, float v, HashMap hashMap) {
                                // The reply is handled through runOnUiThread because it reads
                                // views, shows toasts and finishes the activity.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A nonzero reply code means the watch rejected the
                                        // setting: nothing is stored and the page stays open so
                                        // the user can try again.
                                        if (i != 0) {
                                            ToastSimple.show(WatchSettingWRActivity.this, "设置失败");
                                            return;
                                        }
                                        // Values are written only after the watch accepts them, so
                                        // the stored settings match the watch; apply writes them
                                        // in the background.
                                        getSharedPreferences(AppManager.getSharePreferenceName(), Context.MODE_PRIVATE).edit()
                                                .putBoolean(KEY_SWITCH, fconsultSwitch)
                                                .putString(KEY_START, tv_time_start.getText().toString())
                                                .putString(KEY_END, tv_time_end.getText().toString())
                                                .apply();
                                        ToastSimple.show(WatchSettingWRActivity.this, "设置成功");
                                        finish();
                                    }
                                });
                            }
                        });
                break;
        }
    }
}
