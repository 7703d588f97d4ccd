/*
 * Lets the user set the watch's sedentary reminder: an on/off switch, two time windows, a reminder
 * interval and the days of the week it repeats on. initData fills the hour, minute and interval
 * lists and copies the last saved settings from LoginUserInfo into the views. The pickers opened
 * by the click handlers only write text into those views. The day checkboxes keep seven bit
 * strings current through onCheckedChanged, and the layout_right handler reads the views and
 * strings, turns them into integers and sends them with YCBTClient.settingLongsite. The values are
 * written back to LoginUserInfo and the database only when the watch answers with code 0, so a
 * failed send leaves the saved settings unchanged.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.PickerBean;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.SlideSwitchView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.DoublePicker;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.SinglePicker;
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click and checked-change listener, so one onClick and one
 * onCheckedChanged handle the rows and day boxes by view id.
 */
public class WatchSettingJZTXActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.service_switch)
    SlideSwitchView service_switch;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_time_start1)
    LinearLayout layout_time_start1;
    @BindView(R.id.tv_time_start1)
    TextView tv_time_start1;
    @BindView(R.id.layout_time_start2)
    LinearLayout layout_time_start2;
    @BindView(R.id.tv_time_start2)
    TextView tv_time_start2;
    @BindView(R.id.layout_time_start3)
    LinearLayout layout_time_start3;
    @BindView(R.id.tv_time_start3)
    TextView tv_time_start3;
    @BindView(R.id.layout_time_start4)
    LinearLayout layout_time_start4;
    @BindView(R.id.tv_time_start4)
    TextView tv_time_start4;
    @BindView(R.id.layout_jg)
    LinearLayout layout_jg;
    @BindView(R.id.tv_value_jg)
    TextView tv_value_jg;
    @BindView(R.id.tv_day1)
    CheckBox tv_day1;
    @BindView(R.id.tv_day2)
    CheckBox tv_day2;
    @BindView(R.id.tv_day3)
    CheckBox tv_day3;
    @BindView(R.id.tv_day4)
    CheckBox tv_day4;
    @BindView(R.id.tv_day5)
    CheckBox tv_day5;
    @BindView(R.id.tv_day6)
    CheckBox tv_day6;
    @BindView(R.id.tv_day7)
    CheckBox tv_day7;

    /**
     * Keeps a reference to this so the anonymous listeners and the pickers can use the activity as
     * listener and context.
     */
    private WatchSettingJZTXActivity activity;
    /**
     * Loaded once in initWidget; initData reads the saved values from it, and the save callback
     * changes the same object and stores it again.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Formats the current time as "HH:mm", used only to open the time pickers at the current hour
     * and minute.
     */
    private SimpleDateFormat sdf;
    /**
     * Hour labels "0" to "23"; index i holds the text of i, so an hour value is also its own
     * index.
     */
    List<String> firstData = new ArrayList<>();
    /**
     * Minute labels "0" to "59", indexed the same way as the hours.
     */
    List<String> secondData = new ArrayList<>();

    /**
     * Interval choices 15, 30, 45 and 60; position k holds 15*(k+1), which the code reverses as
     * value/15 - 1.
     */
    List<PickerBean> heartMonitorData = new ArrayList<>();
    DoublePicker picker;
    SinglePicker heartMonitorPicker;

    String strPc;
    /**
     * Binary 10000000 is 128, the flag added to repeat whenever at least one day is selected.
     */
    private String day_swith = "10000000";
    /**
     * Each dayN string is N digits long, with a leading 1 when its box is checked, so parsed in
     * base 2 day1 gives 1, day2 gives 2, day3 gives 4 and so on up to day7 at 64; all zeros means
     * unchecked.
     */
    private String day7 = "0000000";//按位表示的日开关，二进制相加得到重复值
    private String day6 = "000000";
    private String day5 = "00000";
    private String day4 = "0000";
    private String day3 = "000";
    private String day2 = "00";
    private String day1 = "0";

    /**
     * The repeat argument sent to the watch: the sum of the day bits plus 128, or 0.
     */
    int repeat;
    /**
     * Window times as "H:M" text; set only when saving and read again by the save callback to
     * store them.
     */
    private String strStartTime1, strEndTime1, strStartTime2, strEndTime2;
    private String settingStatus = "0";
    /**
     * Changed only by the service_switch listener; saving reads it to decide between sending the
     * form and sending all zeros.
     */
    private String fconsultSwitch = "0"; //1-开启，0-关闭

    @Override
    protected int getContentView() {
        return R.layout.activity_watch_setting_jztx;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Draws content under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;
        // Later reads and the save callback use this object directly, with no null check.
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        
        btn_back.setOnClickListener(activity);
        layout_right.setOnClickListener(activity);
        service_switch.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
                if (isChecked) {
                    fconsultSwitch = "1";
                } else {
                    fconsultSwitch = "0";
                }
            }
        });

        layout_time_start1.setOnClickListener(activity);
        layout_time_start2.setOnClickListener(activity);
        layout_time_start3.setOnClickListener(activity);
        layout_time_start4.setOnClickListener(activity);
        layout_jg.setOnClickListener(activity);

        tv_day1.setOnCheckedChangeListener(activity);
        tv_day2.setOnCheckedChangeListener(activity);
        tv_day3.setOnCheckedChangeListener(activity);
        tv_day4.setOnCheckedChangeListener(activity);
        tv_day5.setOnCheckedChangeListener(activity);
        tv_day6.setOnCheckedChangeListener(activity);
        tv_day7.setOnCheckedChangeListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Formats times as two-digit hour and minute, which onClick splits on ':' to preselect the
        // picker wheels.
        sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        for (int i = 0; i <= 23; i++) {
            firstData.add(i + "");
        }
        for (int i = 0; i <= 59; i++) {
            secondData.add(i + "");
        }

        heartMonitorData.add(new PickerBean("15", 15));
        heartMonitorData.add(new PickerBean("30", 30));
        heartMonitorData.add(new PickerBean("45", 45));
        heartMonitorData.add(new PickerBean("60", 60));

        // A blank stored switch value counts as off; any value other than "0" turns the switch on.
        String no_disturb_switch = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_switch()) ? "0" : loginUserInfo.getWatch_jztx_switch();
        if ("0".equals(no_disturb_switch)) {
            //关闭
            service_switch.setChecked(false);
        } else {
            //开启
            service_switch.setChecked(true);
        }

        String strJg = loginUserInfo.getWatch_jztx_jg();
        // A blank or "0" interval, which is what an "off" save stores, is shown as 15, the first
        // picker entry.
        if (StringUtils.isTrimEmpty(strJg) || "0".equals(strJg.trim())) {
            strJg = "15";
        }
        tv_value_jg.setText(strJg);

        // Stored day values are binary strings such as "100"; parsed here in base 10, any string
        // containing a 1 is above zero and checks the box.
        String sday7 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day7()) ? "0" : loginUserInfo.getWatch_jztx_day7();
        if (Integer.parseInt(sday7) > 0) {
            tv_day7.setChecked(true);
        }

        String sday6 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day6()) ? "0" : loginUserInfo.getWatch_jztx_day6();
        if (Integer.parseInt(sday6) > 0) {
            tv_day6.setChecked(true);
        }

        String sday5 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day5()) ? "0" : loginUserInfo.getWatch_jztx_day5();
        if (Integer.parseInt(sday5) > 0) {
            tv_day5.setChecked(true);
        }

        String sday4 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day4()) ? "0" : loginUserInfo.getWatch_jztx_day4();
        if (Integer.parseInt(sday4) > 0) {
            tv_day4.setChecked(true);
        }

        String sday3 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day3()) ? "0" : loginUserInfo.getWatch_jztx_day3();
        if (Integer.parseInt(sday3) > 0) {
            tv_day3.setChecked(true);
        }

        String sday2 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day2()) ? "0" : loginUserInfo.getWatch_jztx_day2();
        if (Integer.parseInt(sday2) > 0) {
            tv_day2.setChecked(true);
        }

        // The day strings used when saving change only in onCheckedChanged, so these restored
        // checks count toward repeat only through that listener.
        String sday1 = StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_day1()) ? "0" : loginUserInfo.getWatch_jztx_day1();
        if (Integer.parseInt(sday1) > 0) {
            tv_day1.setChecked(true);
        }

        // A blank stored time leaves the layout's own text in place; stime1 and etime1 fill the
        // first window, stime2 and etime2 the second.
        if (!StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_stime1())) {
            tv_time_start1.setText(loginUserInfo.getWatch_jztx_stime1());
        }
        if (!StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_etime1())) {
            tv_time_start2.setText(loginUserInfo.getWatch_jztx_etime1());
        }
        if (!StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_stime2())) {
            tv_time_start3.setText(loginUserInfo.getWatch_jztx_stime2());
        }
        if (!StringUtils.isTrimEmpty(loginUserInfo.getWatch_jztx_etime2())) {
            tv_time_start4.setText(loginUserInfo.getWatch_jztx_etime2());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The four time rows and the interval row only change text on screen; nothing reaches the
     * watch until layout_right is clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_time_start1:
                // The picker opens at the current time: "14:07" gives indices 14 and 7, which
                // point at "14" and "7" because each list holds its index as text.
                String startTime1 = sdf.format(new Date());
                // Each click creates a new picker and replaces the previous one in the shared
                // field.
                picker = new DoublePicker(activity, firstData, secondData);
                picker.setFirstLabel("时", "");
                picker.setSelectedIndex(Integer.parseInt(startTime1.split(":")[0]), Integer.parseInt(startTime1.split(":")[1]));
                picker.setSecondLabel("分", "");
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        String h = firstData.get(selectedFirstIndex);
                        String m = secondData.get(selectedSecondIndex);
                        // The parts are joined without zero padding, for example "9:5"; saving
                        // splits on ':' and parseInt reads 9 and 5 either way.
                        String time = h + ":" + m;
                        tv_time_start1.setText(time);
                    }
                });
                picker.show();
                break;
            // Same as the first row; the four time cases differ only in which TextView receives
            // the result.
            case R.id.layout_time_start2:
                String endTime1 = sdf.format(new Date());
                picker = new DoublePicker(activity, firstData, secondData);
                picker.setFirstLabel("时", "");
                picker.setSelectedIndex(Integer.parseInt(endTime1.split(":")[0]), Integer.parseInt(endTime1.split(":")[1]));
                picker.setSecondLabel("分", "");
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        String h = firstData.get(selectedFirstIndex);
                        String m = secondData.get(selectedSecondIndex);
                        String time = h + ":" + m;
                        tv_time_start2.setText(time);
                    }
                });
                picker.show();
                break;
            case R.id.layout_time_start3:
                String startTime2 = sdf.format(new Date());
                picker = new DoublePicker(activity, firstData, secondData);
                picker.setFirstLabel("时", "");
                picker.setSelectedIndex(Integer.parseInt(startTime2.split(":")[0]), Integer.parseInt(startTime2.split(":")[1]));
                picker.setSecondLabel("分", "");
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        String h = firstData.get(selectedFirstIndex);
                        String m = secondData.get(selectedSecondIndex);
                        String time = h + ":" + m;
                        tv_time_start3.setText(time);
                    }
                });
                picker.show();
                break;
            case R.id.layout_time_start4:
                String endTime2 = sdf.format(new Date());
                picker = new DoublePicker(activity, firstData, secondData);
                picker.setFirstLabel("时", "");
                picker.setSelectedIndex(Integer.parseInt(endTime2.split(":")[0]), Integer.parseInt(endTime2.split(":")[1]));
                picker.setSecondLabel("分", "");
                picker.setOnPickListener(new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        String h = firstData.get(selectedFirstIndex);
                        String m = secondData.get(selectedSecondIndex);
                        String time = h + ":" + m;
                        tv_time_start4.setText(time);
                    }
                });
                picker.show();
                break;
            case R.id.layout_jg:
                // 1. 创建选择器
                heartMonitorPicker = new SinglePicker<>(activity, heartMonitorData);
                // 2. 初始化选择数据
                String temp = loginUserInfo.getWatch_jztx_jg();
                // Preselects from the saved interval, not from the text on screen: 15 maps to
                // index 0, 30 to 1, 45 to 2 and 60 to 3, and a blank or "0" value maps to index 0.
                if (StringUtils.isTrimEmpty(temp) || "0".equals(temp.trim())) {
                    temp = "15";
                }
                heartMonitorPicker.setSelectedIndex(Integer.parseInt(temp) / 15 - 1); // 设置默认选中的条目索引
                // 3. 监听选择结果回调
                heartMonitorPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        PickerBean pickerBean = (PickerBean) item;
                        // Only the label is written; saving derives the interval again from this
                        // text.
                        tv_value_jg.setText(pickerBean.getKey());
                    }
                });
                // 4. 显示
                heartMonitorPicker.show();
                break;
            case R.id.layout_right:
                // When the switch is off, both windows become 00:00, the interval 0 and repeat 0,
                // and these zeros are still sent to the watch.
                if ("0".equals(fconsultSwitch)) {
                    //关闭
                    strStartTime1 = "00:00";
                    strEndTime1 = "00:00";
                    strStartTime2 = "00:00";
                    strEndTime2 = "00:00";
                    strPc = "0";
                    repeat = 0;
                } else {
                    strStartTime1 = tv_time_start1.getText().toString();
                    strEndTime1 = tv_time_start2.getText().toString();
                    strStartTime2 = tv_time_start3.getText().toString();
                    strEndTime2 = tv_time_start4.getText().toString();

                    // A window missing either its start or its end is sent as 00:00 to 00:00 for
                    // both ends.
                    if (StringUtils.isTrimEmpty(strStartTime1) || StringUtils.isTrimEmpty(strEndTime1)) {
                        strStartTime1 = "00:00";
                        strEndTime1 = "00:00";
                    }

                    if (StringUtils.isTrimEmpty(strStartTime2) || StringUtils.isTrimEmpty(strEndTime2)) {
                        strStartTime2 = "00:00";
                        strEndTime2 = "00:00";
                    }

                    strPc = tv_value_jg.getText().toString();
                    // Blank interval text is sent as 0.
                    if (StringUtils.isTrimEmpty(strPc)) {
                        strPc = "0";
                    } else {
                        PickerBean pickerBean = heartMonitorData.get((Integer.parseInt(strPc) / 15 - 1));
                        strPc = "" + pickerBean;
                    }

                    // Example: with tv_day1 and tv_day3 checked, day1 "1" gives 1 and day3 "100"
                    // gives 4, so repeat is 5; adding the 128 flag below gives 133.
                    int day1_ = Integer.parseInt(day1, 2);
                    int day2_ = Integer.parseInt(day2, 2);
                    int day3_ = Integer.parseInt(day3, 2);
                    int day4_ = Integer.parseInt(day4, 2);
                    int day5_ = Integer.parseInt(day5, 2);
                    int day6_ = Integer.parseInt(day6, 2);
                    int day7_ = Integer.parseInt(day7, 2);
                    repeat = day1_ + day2_ + day3_ + day4_ + day5_ + day6_ + day7_;
                    // With no day checked, repeat stays 0 and the flag is not added.
                    if (repeat > 0) {
                        //按日重复，日开关
                        int day_swith_ = Integer.parseInt(day_swith, 2);
                        repeat = repeat + day_swith_;
                    }
                }

                // Each "H:M" string is split into hour and minute integers, in the order start1,
                // end1, start2, end2, then the interval and repeat.
                YCBTClient.settingLongsite(Integer.parseInt(strStartTime1.split(":")[0]),
                        Integer.parseInt(strStartTime1.split(":")[1]), Integer.parseInt(strEndTime1.split(":")[0]),
                        Integer.parseInt(strEndTime1.split(":")[1]), Integer.parseInt(strStartTime2.split(":")[0]),
                        Integer.parseInt(strStartTime2.split(":")[1]), Integer.parseInt(strEndTime2.split(":")[0]),
                        Integer.parseInt(strEndTime2.split(":")[1]), Integer.parseInt(strPc), repeat,
                        new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int i, float v, HashMap hashMap) {
                                // Storing and the toast happen only after the watch replies with
                                // code 0.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (i != 0) {
                                            ToastSimple.show(DrpApplication.getInstance(), "久坐提醒设置失败");
                                            return;
                                        }
                                        //存储本地
                                        loginUserInfo.setWatch_jztx_switch(fconsultSwitch);
                                        loginUserInfo.setWatch_jztx_jg(strPc);

                                        loginUserInfo.setWatch_jztx_day7(day7);
                                        loginUserInfo.setWatch_jztx_day6(day6);
                                        loginUserInfo.setWatch_jztx_day5(day5);
                                        loginUserInfo.setWatch_jztx_day4(day4);
                                        loginUserInfo.setWatch_jztx_day3(day3);
                                        loginUserInfo.setWatch_jztx_day2(day2);
                                        loginUserInfo.setWatch_jztx_day1(day1);

                                        loginUserInfo.setWatch_jztx_stime1(strStartTime1);
                                        loginUserInfo.setWatch_jztx_etime1(strEndTime1);
                                        loginUserInfo.setWatch_jztx_stime2(strStartTime2);
                                        loginUserInfo.setWatch_jztx_etime2(strEndTime2);
                                        // Replaces the stored user row so that initData shows
                                        // these values next time.
                                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                        ToastSimple.show(DrpApplication.getInstance(), "久坐提醒设置成功");
                                    }
                                });

                            }
                        });

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Each box sets only its own string, to a 1 followed by zeros or to all zeros, so its
        // parsed value is 2^(N-1) or 0 and no two boxes share a bit.
        switch (checkBox.getId()) {
            case R.id.tv_day1:
                if (isChecked) {
                    day1 = "1";
                } else {
                    day1 = "0";
                }
                break;
            case R.id.tv_day2:
                if (isChecked) {
                    day2 = "10";
                } else {
                    day2 = "00";
                }
                break;
            case R.id.tv_day3:
                if (isChecked) {
                    day3 = "100";
                } else {
                    day3 = "000";
                }
                break;
            case R.id.tv_day4:
                if (isChecked) {
                    day4 = "1000";
                } else {
                    day4 = "0000";
                }
                break;
            case R.id.tv_day5:
                if (isChecked) {
                    day5 = "10000";
                } else {
                    day5 = "00000";
                }
                break;
            case R.id.tv_day6:
                if (isChecked) {
                    day6 = "100000";
                } else {
                    day6 = "000000";
                }
                break;
            case R.id.tv_day7:
                if (isChecked) {
                    day7 = "1000000";
                } else {
                    day7 = "0000000";
                }
                break;
        }
    }
}
