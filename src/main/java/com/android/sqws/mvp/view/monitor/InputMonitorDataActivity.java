/*
 * Lets a user record one health reading (blood glucose, blood pressure, blood uric acid or blood
 * fat) and uploads it through MonitorServiceApi. initData picks the starting form from the
 * launching Intent's "type" extra, and the segmented radio group switches it afterwards; both keep
 * the dataType field in step with the one layout left visible. Values come from ruler views, a
 * heart-rate text field, a date-time picker and number pickers that write their choice into text
 * views. Pressing save reads only the controls that match the current dataType and fills an
 * UpEquData with them. It then adds the owner, time and type and passes the object to
 * saveUpLoadEquData, which disables the button until the server answers.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.UpEquData;
import com.android.sqws.mvp.model.SpinnerItem;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.RulerView.RulerView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.NumberPicker;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.mutilradiogroup.MyRadioGroup;
import com.android.sqws.widget.nicespinner.NiceSpinner;
import com.android.sqws.widget.titleBar.TitleBar;
import com.blankj.utilcode.util.StringUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *录入监测数据界面
 */
public class InputMonitorDataActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nav_title_bar)
    TitleBar titleBar;
    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;

    @BindView(R.id.button_0)
    RadioButton button_0;

    @BindView(R.id.layout_blood_glucose)
    LinearLayout layout_blood_glucose;
    @BindView(R.id.scale_blood_glucose)
    RulerView scale_blood_glucose;
    @BindView(R.id.radio_group_blood_glucose)
    MyRadioGroup radio_group_blood_glucose;
    @BindView(R.id.layout_blood_pressure)
    LinearLayout layout_blood_pressure;
    @BindView(R.id.ruler_systolic_pressure)
    RulerView ruler_systolic_pressure;
    @BindView(R.id.ruler_diastolic_blood_pressure)
    RulerView ruler_diastolic_blood_pressure;

    @BindView(R.id.layout_blood_uric_acid)
    LinearLayout layout_blood_uric_acid;

    @BindView(R.id.ruler_blood_uric_acid)
    RulerView ruler_blood_uric_acid;

    @BindView(R.id.layout_blood_oxygen)
    LinearLayout layout_blood_oxygen;
    @BindView(R.id.layout_blood_fat)
    LinearLayout layout_blood_fat;

    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;

    @BindView(R.id.et_heart_rate)
    EditText et_heart_rate;

    @BindView(R.id.spinner_blood_glucose_type)
    NiceSpinner spinner_blood_glucose_type;
    @BindView(R.id.layout_blood_fat1)
    LinearLayout layout_blood_fat1;
    @BindView(R.id.tv_blood_fat1)
    TextView tv_blood_fat1;
    @BindView(R.id.layout_blood_fat2)
    LinearLayout layout_blood_fat2;
    @BindView(R.id.tv_blood_fat2)
    TextView tv_blood_fat2;
    @BindView(R.id.layout_blood_fat3)
    LinearLayout layout_blood_fat3;
    @BindView(R.id.tv_blood_fat3)
    TextView tv_blood_fat3;
    @BindView(R.id.layout_blood_fat4)
    LinearLayout layout_blood_fat4;
    @BindView(R.id.tv_blood_fat4)
    TextView tv_blood_fat4;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Code sent as the upload's data type and used by the save handler to decide which controls to
     * read; "02" matches the glucose segment, so the default agrees with button_0 until initData
     * or a segment change replaces it.
     */
    private String dataType = "02";

    private List<SpinnerItem> lt_type_blood_glucose = null;

    /**
     * Set from Intent extras in initData; when fuserId is blank the save handler falls back to the
     * logged-in user from AppManager, so both stay null for a plain self-entry launch.
     */
    private String fuserId;
    private String fuserAccount;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_monitor_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the layout draw under the status bar and asks for dark status-bar icons, so the
        // title bar layout has to leave room for the status bar itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        titleBar.setLeftIconOnClickListener(this);
        layout_select_time.setOnClickListener(this);
        layout_blood_fat1.setOnClickListener(this);
        layout_blood_fat2.setOnClickListener(this);
        layout_blood_fat3.setOnClickListener(this);
        layout_blood_fat4.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Each data-type segment sets dataType and shows only its own layout, so that the save
        // handler reads the same form the user sees.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.button_0) {
                    dataType = "02";
                    layout_blood_glucose.setVisibility(View.VISIBLE);
                    layout_blood_pressure.setVisibility(View.GONE);
                    layout_blood_uric_acid.setVisibility(View.GONE);
                    layout_blood_oxygen.setVisibility(View.GONE);
                    layout_blood_fat.setVisibility(View.GONE);
                } else if (i == R.id.button_1) {
                    dataType = "01";
                    layout_blood_glucose.setVisibility(View.GONE);
                    layout_blood_pressure.setVisibility(View.VISIBLE);
                    layout_blood_uric_acid.setVisibility(View.GONE);
                    layout_blood_oxygen.setVisibility(View.GONE);
                    layout_blood_fat.setVisibility(View.GONE);
                } else if (i == R.id.button_2) {
                    dataType = "05";
                    layout_blood_glucose.setVisibility(View.GONE);
                    layout_blood_pressure.setVisibility(View.GONE);
                    layout_blood_uric_acid.setVisibility(View.VISIBLE);
                    layout_blood_oxygen.setVisibility(View.GONE);
                    layout_blood_fat.setVisibility(View.GONE);
                } else if (i == R.id.button_3) {
                    dataType = "04";
                    layout_blood_glucose.setVisibility(View.GONE);
                    layout_blood_pressure.setVisibility(View.GONE);
                    layout_blood_uric_acid.setVisibility(View.GONE);
                    layout_blood_fat.setVisibility(View.VISIBLE);
                } else if(i == R.id.button_diet){
                    Intent intent = new Intent(InputMonitorDataActivity.this, MonitorDietActivity.class);
                    intent.putExtra("type","Diet");
                    intent.putExtra("is_oneself",true);
                    startActivity(intent);
                    // Re-checking button_0 moves the selection off the diet segment, so returning
                    // from the diet screen shows the glucose form with dataType "02" instead of a
                    // segment that has no layout.
                    button_0.setChecked(true);
                    dataType = "02";
                    layout_blood_glucose.setVisibility(View.VISIBLE);
                    layout_blood_pressure.setVisibility(View.GONE);
                    layout_blood_uric_acid.setVisibility(View.GONE);
                    layout_blood_oxygen.setVisibility(View.GONE);
                    layout_blood_fat.setVisibility(View.GONE);
                }
            }
        });

        // The initial record time is the current minute in "yyyy-MM-dd HH:mm" form, for example
        // "2024-03-05 14:07". The same string serves as the picker's upper bound and is later sent
        // unchanged as the record date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // The picker only allows times from the fixed start up to the moment the screen was built;
        // each confirmed choice replaces the text in tv_record_time, which the save handler reads
        // as the record date.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now);

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);

        // Maps the five glucose radio buttons to the codes sent as fGluType: button 1 gives "0", 2
        // gives "4", 3 gives "1", 4 gives "2" and 5 gives "3". Any other id leaves the previous
        // value.
        radio_group_blood_glucose.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_blood_glucose_type_1) {
                    blood_glucose_type = "0";
                } else if (checkedId == R.id.radio_blood_glucose_type_2) {
                    blood_glucose_type = "4";
                } else if (checkedId == R.id.radio_blood_glucose_type_3) {
                    blood_glucose_type = "1";
                } else if (checkedId == R.id.radio_blood_glucose_type_4) {
                    blood_glucose_type = "2";
                } else if (checkedId == R.id.radio_blood_glucose_type_5) {
                    blood_glucose_type = "3";
                }
            }
        });
    }

    /**
     * Stays null until a glucose radio button is checked; the save handler treats that as missing
     * input and shows a prompt instead of uploading.
     */
    private String blood_glucose_type;

    private CustomDatePicker customDatePicker;

    @Override
    protected void initData() {
        super.initData();
        Intent temp = getIntent();
        final String data_type = temp.getStringExtra("type");
        // Both owner extras are optional; when they are absent the upload is recorded against the
        // current app user.
        fuserId = temp.getStringExtra("fuserId");
        fuserAccount = temp.getStringExtra("fuserAccount");
        // Switching on a String needs a non-null value, so the launching Intent is expected to
        // carry "type". A value other than the four listed cases keeps the default "02" and
        // whatever layout visibility the XML declares.
        switch (data_type) {
            case "BloodPressure":
                dataType = "01";
                layout_blood_glucose.setVisibility(View.GONE);
                layout_blood_pressure.setVisibility(View.VISIBLE);
                layout_blood_uric_acid.setVisibility(View.GONE);
                layout_blood_oxygen.setVisibility(View.GONE);
                layout_blood_fat.setVisibility(View.GONE);
                break;
            case "BloodGlucose":
                dataType = "02";
                layout_blood_glucose.setVisibility(View.VISIBLE);
                layout_blood_pressure.setVisibility(View.GONE);
                layout_blood_uric_acid.setVisibility(View.GONE);
                layout_blood_oxygen.setVisibility(View.GONE);
                layout_blood_fat.setVisibility(View.GONE);
                break;
            case "BloodUricAcid":
                dataType = "05";
                layout_blood_glucose.setVisibility(View.GONE);
                layout_blood_pressure.setVisibility(View.GONE);
                layout_blood_uric_acid.setVisibility(View.VISIBLE);
                layout_blood_oxygen.setVisibility(View.GONE);
                layout_blood_fat.setVisibility(View.GONE);
                break;
            case "BloodFat":
                dataType = "04";
                layout_blood_glucose.setVisibility(View.GONE);
                layout_blood_pressure.setVisibility(View.GONE);
                layout_blood_uric_acid.setVisibility(View.GONE);
                layout_blood_oxygen.setVisibility(View.GONE);
                layout_blood_fat.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.selectTime:
                // Opens the picker at the time currently shown, so a second visit starts from the
                // last chosen time rather than from now.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
            case R.id.btn_save:
                // One fresh UpEquData per save press; each branch below fills only the fields of
                // the current data type, and a branch that breaks leaves the object unused.
                UpEquData obj = new UpEquData();
                // A break inside this switch case ends the whole save handling, so a failed check
                // shows its toast and sends nothing.
                if (dataType.equals("02")) {
                    if (StringUtils.isEmpty(blood_glucose_type)) {
                        ToastSimple.show(this, R.string.label_prompt_input_blood_glucose);
                        break;
                    }
                    obj.setfGluType(blood_glucose_type);
                    obj.setfGluValue(scale_blood_glucose.currentScale);
                } else if (dataType.equals("01")) {
                    if (StringUtils.isEmpty(et_heart_rate.getText().toString())) {
                        ToastSimple.show(this, R.string.label_prompt_input_bp_number);
                        break;
                    }
                    // The ruler values are cast to int, which drops any fraction (120.7 becomes
                    // 120). Heart rate is sent as the raw text, and only its emptiness is checked.
                    obj.setFssy((int) ruler_systolic_pressure.currentScale);
                    obj.setFszy((int) ruler_diastolic_blood_pressure.currentScale);
                    obj.setFxl(et_heart_rate.getText().toString());
                } else if (dataType.equals("05")) {
                    obj.setfBuaValue((int) ruler_blood_uric_acid.currentScale);
                } else if (dataType.equals("03") || !dataType.equals("04")) {
                    // other data types are not saved
                    break;
                } else {
                    // All four blood-fat values must have been picked first, because each is
                    // parsed with Float.parseFloat below and a blank text would not parse.
                    if (tv_blood_fat1.getText().equals("") || tv_blood_fat2.getText().equals("") || tv_blood_fat3.getText().equals("") || tv_blood_fat4.getText().equals("")) {
                        ToastSimple.show(this, "请输入值");
                        return;
                    }
                    // Each text was written by the matching picker as String.valueOf of a float,
                    // for example "5.2", so parsing it back yields the picked value.
                    obj.setFzdgc(Float.parseFloat(tv_blood_fat1.getText().toString()));
                    obj.setFgysz(Float.parseFloat(tv_blood_fat2.getText().toString()));
                    obj.setFdmdzdb(Float.parseFloat(tv_blood_fat3.getText().toString()));
                    obj.setFgmdzdb(Float.parseFloat(tv_blood_fat4.getText().toString()));
                }

                // A blank or whitespace-only fuserId means the reading belongs to the logged-in
                // user; otherwise the id and account passed in by the launcher are used together.
                if (StringUtils.isTrimEmpty(fuserId)) {
                    obj.setFuserid(AppManager.getUserId());
                    obj.setFaccount(AppManager.getUserAccount());
                } else {
                    obj.setFuserid(fuserId);
                    obj.setFaccount(fuserAccount);
                }
                // The date is the displayed text, in the picker's "yyyy-MM-dd HH:mm" form, and the
                // data type code goes with it so the server can tell which filled fields to read.
                obj.setFdate(tv_record_time.getText().toString());
                obj.setDataType(dataType);
                saveUpLoadEquData(obj);
                break;
            // The four blood-fat cases differ only in title, range and default. Each builds a new
            // NumberPicker over its own range in steps of 0.1; for example 2.5 to 10.4 here, with
            // 5.2 preselected when nothing was picked yet.
            case R.id.layout_blood_fat1:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_input_value_blood_fat1));
                picker.setRange(2.5d, 10.4d, 0.1d);
                // A value picked earlier is preselected again, so reopening the picker starts at
                // the user's last choice instead of the default.
                if (tv_blood_fat1.getText() != null && !tv_blood_fat1.getText().equals("")) {
                    picker.setSelectedItem(Float.parseFloat(tv_blood_fat1.getText().toString()));
                } else {
                    picker.setSelectedItem(5.2d);
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // The chosen number is stored as text in its float form; this text is both
                        // the form's display and the source parsed again on save.
                        tv_blood_fat1.setText(String.valueOf(item.floatValue()));
                    }
                });
                picker.show();
                break;
            case R.id.layout_blood_fat2:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_input_value_blood_fat2));
                picker.setRange(0.5d, 5.7d, 0.1d);
                if (tv_blood_fat2.getText() != null && !tv_blood_fat2.getText().equals("")) {
                    picker.setSelectedItem(Float.parseFloat(tv_blood_fat2.getText().toString()));
                } else {
                    picker.setSelectedItem(1.7d);
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_blood_fat2.setText(String.valueOf(item.floatValue()));
                    }
                });
                picker.show();
                break;
            case R.id.layout_blood_fat3:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_input_value_blood_fat3));
                picker.setRange(0.1d, 12.0d, 0.1d);
                if (tv_blood_fat3.getText() != null && !tv_blood_fat3.getText().equals("")) {
                    picker.setSelectedItem(Float.parseFloat(tv_blood_fat3.getText().toString()));
                } else {
                    picker.setSelectedItem(3.4d);
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_blood_fat3.setText(String.valueOf(item.floatValue()));
                    }
                });
                picker.show();
                break;
            case R.id.layout_blood_fat4:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_input_value_blood_fat4));
                picker.setRange(0.4d, 3.8d, 0.1d);
                if (tv_blood_fat4.getText() != null && !tv_blood_fat4.getText().equals("")) {
                    picker.setSelectedItem(Float.parseFloat(tv_blood_fat4.getText().toString()));
                } else {
                    picker.setSelectedItem(0.9d);
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_blood_fat4.setText(String.valueOf(item.floatValue()));
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Shared by the four blood-fat cases; each click replaces it with a new picker, so it only
     * ever holds the most recently opened one.
     */
    NumberPicker picker;

    /**
     * 保存数据
     */
    private void saveUpLoadEquData(UpEquData obj) {
        try {
            // The button stays disabled while the request is in flight, which keeps a second press
            // from uploading the same reading twice; both callbacks below enable it again.
            btn_save.setEnabled(false);
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    // The code is turned into a string before comparing, so a numeric 1 or a
                    // string "1" both count as success. Success closes the screen, and any other
                    // code keeps the form filled for another try.
                    if ("1".equals("" + result.code)) {
                        ToastSimple.show(InputMonitorDataActivity.this, R.string.save_success);
                        InputMonitorDataActivity.this.finish();
                    } else {
                        ToastSimple.show(InputMonitorDataActivity.this, R.string.save_failure);
                    }
                    btn_save.setEnabled(true);
                }

                @Override
                public void onFault(String errorMsg) {
                    // A failed request lets the user retry as well.
                    btn_save.setEnabled(true);
                }
            };

            // The bean is flattened into a map of request parameters by MapBeanConvertUtil, and
            // OnSuccessAndFaultSub passes the response on to the listener above.
            MonitorServiceApi.doUpLoadEquData(
                    new OnSuccessAndFaultSub(onSuccessAndFaultListener, this), MapBeanConvertUtil.java2Map(obj));
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed; no toast is
            // shown to the user.
            e.printStackTrace();
        }
    }

}
