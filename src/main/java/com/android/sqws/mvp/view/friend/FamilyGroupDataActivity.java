/*
 * Shows a family-group contact's profile and latest health readings, and sends taps on to monitor,
 * record, assessment, chat, call or mini-program screens. initData reads the ContactBean from the
 * launching intent and fetches that person's user model for avatar, sex and age. It also writes
 * the contact id into the stored LoginUserInfo, may jump straight to a detail screen chosen by the
 * fdatatype extra, and then requests the newest AI readings. The title bar popup sets
 * per-measurement flags on that same stored LoginUserInfo, and onDestroy resets the contact id and
 * all three flags. Both network callbacks write their results into the bound TextViews and
 * ImageView.
 */
package com.android.sqws.mvp.view.friend;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.MonitorBean.AiLastRecord;
import com.android.sqws.mvp.model.UserModel.UserModel;
import com.android.sqws.mvp.model.UserModel.UserPatientInfo;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataAnimalHeatActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodOxygenActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodPressureActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataECGRecordActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataHeartRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataRespiratoryRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSleepActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSportActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorSleepActivity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.ImageLoader;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.popupwindow.ChooseMonitorTypePopupWindow;
import com.android.sqws.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 家庭组成员数据查看
 */
public class FamilyGroupDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self reference that inner listeners, the popup and runOnUiThread use as the Activity; it is
     * assigned in initWidget, so it holds nothing before that method runs.
     */
    private FamilyGroupDataActivity activity;
    /**
     * Butter Knife fills the fields below from the ids in activity_family_group_data, and every
     * click handler and network callback here reads or writes them.
     */
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.tv_consult_name)
    TextView tv_consult_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_btn_agree)
    LinearLayout layout_btn_agree;
    @BindView(R.id.layout_btn_im)
    LinearLayout layout_btn_im;
    @BindView(R.id.title_monitor)
    SubTitleBar title_monitor;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    /**
     * Tiles for manually recorded measurements; each one opens HealthMonitorDataActivity with its
     * own title and type string, and the contact goes in the patient_info extra.
     */
    @BindView(R.id.layout_blood_sugar)
    FrameLayout layout_blood_sugar;
    @BindView(R.id.layout_blood_pressure)
    FrameLayout layout_blood_pressure;
    @BindView(R.id.layout_blood_uric_acid)
    FrameLayout layout_blood_uric_acid;
    @BindView(R.id.layout_blood_fat)
    FrameLayout layout_blood_fat;
    @BindView(R.id.layout_diet_jc)
    FrameLayout layout_diet_jc;
    @BindView(R.id.layout_monitor_more)
    FrameLayout layout_monitor_more;
    /**
     * Tiles for device readings; each one opens its own dedicated data activity and passes only
     * patientInfo, except the ECG tile, which also passes the shown age and sex.
     */
    @BindView(R.id.layout_ai_sport)
    LinearLayout layout_ai_sport;
    @BindView(R.id.layout_ai_heart_rate)
    LinearLayout layout_ai_heart_rate;
    @BindView(R.id.layout_ai_animal_heat)
    LinearLayout layout_ai_animal_heat;
    @BindView(R.id.layout_ai_blood_oxygen_single)
    LinearLayout layout_ai_blood_oxygen_single;
    @BindView(R.id.layout_ai_respiratory_rate)
    LinearLayout layout_ai_respiratory_rate;
    @BindView(R.id.layout_ai_sleep)
    LinearLayout layout_ai_sleep;
    @BindView(R.id.layout_ai_blood_pressure)
    LinearLayout layout_ai_blood_pressure;
    @BindView(R.id.layout_ai_ecg)
    LinearLayout layout_ai_ecg;
    /**
     * Assessment entries; all open the same web page in SingleWebHtmlActivity and differ only in
     * title and the ptype extra.
     */
    @BindView(R.id.layout_assess1)
    LinearLayout layout_assess1;
    @BindView(R.id.layout_assess2)
    LinearLayout layout_assess2;
    @BindView(R.id.layout_assess3)
    LinearLayout layout_assess3;
    @BindView(R.id.layout_assess4)
    LinearLayout layout_assess4;
    @BindView(R.id.layout_assess5)
    LinearLayout layout_assess5;
    @BindView(R.id.layout_assess_record)
    LinearLayout layout_assess_record;
    /**
     * Record entries; some open activities and others only show a toast, as handled in onClick.
     */
    @BindView(R.id.layout_basic_archives)
    LinearLayout layout_basic_archives;
    @BindView(R.id.layout_medical_records)
    LinearLayout layout_medical_records;
    @BindView(R.id.layout_check_record)
    LinearLayout layout_check_record;
    @BindView(R.id.layout_in_hospital)
    LinearLayout layout_in_hospital;
    @BindView(R.id.layout_outpatient_service)
    LinearLayout layout_outpatient_service;
    @BindView(R.id.layout_health_examination)
    LinearLayout layout_health_examination;
    @BindView(R.id.layout_record_more)
    LinearLayout layout_record_more;
    @BindView(R.id.layout_store)
    LinearLayout layout_store;
    /**
     * Value labels that doGetLastData fills; a label keeps its layout text when the matching
     * reading is missing or blank.
     */
    @BindView(R.id.tv_steps)
    TextView tv_steps;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_animal_heat)
    TextView tv_animal_heat;
    @BindView(R.id.tv_blood_oxygen)
    TextView tv_blood_oxygen;
    @BindView(R.id.tv_hxl)
    TextView tv_hxl;
    @BindView(R.id.tv_sleep)
    TextView tv_sleep;
    @BindView(R.id.tv_bp)
    TextView tv_bp;
    /**
     * Popup created again on each tap on the title bar's right side; itemsOnClick dismisses it, so
     * it must have been shown before any of its items can be clicked.
     */
    private ChooseMonitorTypePopupWindow mPopwindow;
    /**
     * Contact being viewed, taken from the patient_info extra in initData; most handlers and both
     * requests read its account or contact id.
     */
    private ContactBean patientInfo;
    /**
     * Optional code from the launching intent that picks a detail screen to open at once; it is
     * null or blank when the caller passes nothing.
     */
    private String fdatatype;

    /**
     * Supplies the layout resource id that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_family_group_data;
    }

    /**
     * Sets the title, stores the self reference and registers this activity as the click listener
     * for every tile and button, so all taps go through the single switch in onClick.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR switches
        // the status bar icons to a dark colour for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;
        tv_title.setText("家庭组好友信息");
        btn_back.setOnClickListener(this);
        layout_btn_agree.setOnClickListener(this);
        layout_btn_im.setOnClickListener(this);
        layout_blood_sugar.setOnClickListener(this);
        layout_blood_pressure.setOnClickListener(this);
        layout_blood_uric_acid.setOnClickListener(this);
        layout_blood_fat.setOnClickListener(this);
        layout_monitor_more.setOnClickListener(this);
        layout_ai_sport.setOnClickListener(this);
        layout_ai_heart_rate.setOnClickListener(this);
        layout_ai_animal_heat.setOnClickListener(this);
        layout_ai_blood_oxygen_single.setOnClickListener(this);
        layout_ai_respiratory_rate.setOnClickListener(this);
        layout_ai_sleep.setOnClickListener(this);
        layout_ai_blood_pressure.setOnClickListener(this);
        layout_ai_ecg.setOnClickListener(this);
        layout_assess1.setOnClickListener(this);
        layout_assess2.setOnClickListener(this);
        layout_assess3.setOnClickListener(this);
        layout_assess4.setOnClickListener(this);
        layout_assess5.setOnClickListener(this);
        layout_assess_record.setOnClickListener(this);
        layout_basic_archives.setOnClickListener(this);
        layout_medical_records.setOnClickListener(this);
        layout_check_record.setOnClickListener(this);
        layout_in_hospital.setOnClickListener(this);
        layout_outpatient_service.setOnClickListener(this);
        layout_health_examination.setOnClickListener(this);
        layout_record_more.setOnClickListener(this);
        layout_store.setOnClickListener(this);
        // The title bar's right area reaches onClick too; the R.id.layout_right case there opens
        // the measurement-type popup.
        title_monitor.setRightLayoutOnClickListener(this);
    }

    /**
     * Reads the contact, starts the profile request, records the contact id in the stored login
     * info, may open one detail screen at once, then always asks for the latest readings.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The extra is a Serializable ContactBean put by the caller; the cast is unchecked beyond
        // the class check done at runtime.
        ContactBean patient_info = (ContactBean) intent.getSerializableExtra("patient_info");
        patientInfo = patient_info;
        // The name is shown at once from the extra, while avatar, sex and age arrive later in
        // doGetUserModelByFaccount's callback.
        if (patient_info != null) {
            tv_consult_name.setText(patient_info.getUser_name());
            doGetUserModelByFaccount(patientInfo.getFaccount());
        }
        // The stored LoginUserInfo is shared state: this call writes the viewed contact's id into
        // ble_data_second_userid, and onDestroy blanks it again.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setBle_data_second_userid(patientInfo.getContact_id());
        //数据接收方式
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

        // Codes are matched as exact strings, so "1" or " 01" fall to the default branch and open
        // nothing.
        fdatatype = intent.getStringExtra("fdatatype");
        if (!StringUtils.isTrimEmpty(fdatatype)) {
            //fdatatype: 01 血压 02 血糖 03 血氧 05 尿酸
            switch (fdatatype) {
                case "01":
                    // This case and cases 02 and 05 also put is_input_data true, and the opened
                    // screen sits on top of this one, so going back returns here.
                    intent = new Intent(this, HealthMonitorDataActivity.class);
                    intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                    intent.putExtra("type", "BloodPressure");
                    intent.putExtra("patient_info", patientInfo);
                    intent.putExtra("is_input_data", true);
                    startActivity(intent);
                    break;
                case "02":
                    intent = new Intent(this, HealthMonitorDataActivity.class);
                    intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                    intent.putExtra("type", "BloodGlucose");
                    intent.putExtra("patient_info", patientInfo);
                    intent.putExtra("is_input_data", true);
                    startActivity(intent);
                    break;
                // Unlike cases 01, 02 and 05, this case puts no is_input_data extra.
                case "03":
                    //血氧
                    intent = new Intent(this, HealthMonitorDataActivity.class);
                    intent.putExtra("title", getString(R.string.monitor_index_blood_oxygen));
                    intent.putExtra("type", "BloodOxygenSingle");
                    intent.putExtra("patient_info", patientInfo);
                    startActivity(intent);
                    break;
                case "05":
                    intent = new Intent(this, HealthMonitorDataActivity.class);
                    intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                    intent.putExtra("type", "BloodUricAcid");
                    intent.putExtra("patient_info", patientInfo);
                    intent.putExtra("is_input_data", true);
                    startActivity(intent);
                    break;
                // Code 04 and any unlisted code open nothing, so the user stays on this screen.
                case "04":
                default:

                    break;
            }
        }
        // Runs whatever fdatatype was, so the readings load here even while a detail screen opened
        // above covers this one.
        doGetLastData();
    }

    /**
     * Dispatches on the clicked view's id. Detail screens get the contact either as patientInfo
     * or, for the MonitorSleepActivity cases, as other_account together with a dataType code.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                // A fresh popup is built on every tap and stored in mPopwindow, so itemsOnClick
                // always dismisses the one currently shown.
                mPopwindow = new ChooseMonitorTypePopupWindow(activity, itemsOnClick);
                mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_diet:
                intent = new Intent(this, MonitorDietActivity.class);
                intent.putExtra("type", "Diet");
                intent.putExtra("is_oneself", false);
                // Reads the contact from the launching intent again rather than from patientInfo;
                // both hold the same extra, so either gives the same contact.
                ContactBean patient_info = (ContactBean) getIntent()
                        .getSerializableExtra("patient_info");
                intent.putExtra("patient_info", patient_info);
                startActivity(intent);
                break;
            case R.id.layout_medical_records:
                // Reuses MonitorDietActivity and selects the medication view through the type
                // string; is_oneself false marks the data as another person's.
                intent = new Intent(this, MonitorDietActivity.class);
                intent.putExtra("type", "Medication");
                intent.putExtra("is_oneself", false);
                patient_info = (ContactBean) getIntent()
                        .getSerializableExtra("patient_info");
                intent.putExtra("patient_info", patient_info);
                startActivity(intent);
                break;
            case R.id.layout_check_record:
                // Same screen as the diet and medication cases, with type Laboratory.
                intent = new Intent(this, MonitorDietActivity.class);
                intent.putExtra("type", "Laboratory");
                intent.putExtra("is_oneself", false);
                patient_info = (ContactBean) getIntent()
                        .getSerializableExtra("patient_info");
                intent.putExtra("patient_info", patient_info);
                startActivity(intent);
                break;
            case R.id.layout_basis_monitor:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_base_index));
                intent.putExtra("type", "BasicPhysiology");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_blood_oxygen_single:
                // MonitorSleepActivity takes the contact's account under other_account, and
                // dataType "1" goes with the blood oxygen type here, while the sleep case uses
                // "2".
                intent = new Intent(this, MonitorSleepActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_oxygen));
                intent.putExtra("type", "BloodOxygenSingle");
                intent.putExtra("other_account", patientInfo.getFaccount());
                intent.putExtra("dataType", "1");
                startActivity(intent);
                break;
            case R.id.layout_blood_sugar:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                intent.putExtra("type", "BloodGlucose");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_blood_pressure:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                intent.putExtra("type", "BloodPressure");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_blood_uric_acid:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                intent.putExtra("type", "BloodUricAcid");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_blood_fat:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_fat));
                intent.putExtra("type", "BloodFat");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_monitor_more:
                // Shows a toast only and opens no screen.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_ai_animal_heat:
                intent = new Intent(activity, HealthMonitorDataAnimalHeatActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_blood_oxygen_single:
                intent = new Intent(activity, HealthMonitorDataBloodOxygenActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_heart_rate:
                intent = new Intent(activity, HealthMonitorDataHeartRateActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_ecg:
                intent = new Intent(activity, HealthMonitorDataECGRecordActivity.class);
                intent.putExtra("patient_info", patientInfo);
                // Passes the text now shown for age and sex; if the profile request has not
                // finished yet, these are still the layout's default texts.
                intent.putExtra("age", tv_age.getText().toString());
                intent.putExtra("sex", tv_sex.getText().toString());
                startActivity(intent);
                break;
            case R.id.layout_ai_sleep:
                intent = new Intent(activity, HealthMonitorDataSleepActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_respiratory_rate:
                intent = new Intent(activity, HealthMonitorDataRespiratoryRateActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_sport:
                intent = new Intent(activity, HealthMonitorDataSportActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_ai_blood_pressure:
                intent = new Intent(activity, HealthMonitorDataBloodPressureActivity.class);
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_sport:
                intent = new Intent(this, HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sport));
                intent.putExtra("type", "Sport");
                intent.putExtra("patient_info", patientInfo);
                startActivity(intent);
                break;
            case R.id.layout_sleep:
                // Same screen as the single blood oxygen case, with type Sleep and dataType "2".
                intent = new Intent(this, MonitorSleepActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sleep));
                intent.putExtra("type", "Sleep");
                intent.putExtra("other_account", patientInfo.getFaccount());
                intent.putExtra("dataType", "2");
                startActivity(intent);
                break;
            case R.id.layout_record_more:
                // The record-more, health examination, inpatient and outpatient entries only show
                // a toast.
                ToastSimple.show(DrpApplication.getInstance(), "该服务暂未开通");
                break;
            case R.id.layout_health_examination:
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            case R.id.layout_in_hospital:
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            case R.id.layout_outpatient_service:
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            case R.id.layout_basic_archives:
                // Starts the archives screen with no extras, so no contact is passed to it.
                intent = new Intent(this, HealthArchivesActivity.class);
                startActivity(intent);
                break;
            // Each assessment entry sends the contact id as userId and a GET request type; the
            // ptype values run 1, 3, 2, 4, 5 for assess1 to assess5 in that order.
            case R.id.layout_assess1:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("ptype", "1");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess2:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("ptype", "3");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess3:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("ptype", "2");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess4:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess4));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("ptype", "4");
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess5:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess5));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("ptype", "5");
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            // The record entry sends no ptype, unlike the five assessment entries.
            case R.id.layout_assess_record:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("userId", patientInfo.getContact_id());
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_store:
                // Builds a WeChat API handle from the app id, with signature checking off (the
                // third argument), and then checks that the WeChat app is installed before
                // offering the jump.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                if (api.isWXAppInstalled()) {
                    //跳转微信商城小程序
                    final IWXAPI finalApi = api;
                    ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                    builder.setMessage("是否跳转到微信小程序？");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_yes, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Builds the mini-program launch request; in the WeChat SDK, a
                            // miniprogramType of 0 selects the release build.
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                            finalApi.sendReq(req);
                        }
                    });
                    builder.setNegativeButton(R.string.btn_no, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    ToastSimple.show("微信未安装");
                    // Returns instead of breaking; since the switch is the last statement, both
                    // end the method the same way.
                    return;
                }
                break;
            case R.id.layout_btn_agree:
                // Asks for confirmation first, with the contact's nickname looked up from their
                // account in the message, before opening the dialer.
                final ConformDialog.Builder callBuilder = new ConformDialog.Builder(this);
                callBuilder.setMessage(getString(R.string.label_calling,
                        AppManager.getContactNick(patientInfo.getFaccount())), true);
                callBuilder.setTitle(R.string.label_prompt);
                callBuilder.setPositiveButton(R.string.btn_yes,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // ACTION_DIAL only fills in the dialer with the number, here the
                                // contact's account string, and places no call, so no call
                                // permission is needed.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                dialIntent.setData(Uri.parse("tel:" + patientInfo.getFaccount()));
                                startActivity(dialIntent);
                            }
                        });
                callBuilder.setNegativeButton(R.string.btn_no,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                callBuilder.create().show();
                break;
            case R.id.layout_btn_im:
                // Opens a chat with the contact, keyed by account and titled with the user name.
                AppManager.startChattingAction(patientInfo.getFaccount(), patientInfo.getUser_name(), false);
                break;
            default:
                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the popup and resets the window alpha to 1f (fully opaque) before handling
            // the chosen item.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(activity, 1f);

            LoginUserInfo loginUserInfo;
            // Each item sets its own flag to "1" and saves the record at once; tapping an item
            // again writes "1" again and changes nothing. Nothing here sets a flag back to "0",
            // only onDestroy does.
            loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
            switch (v.getId()) {
                case R.id.blood_glucose:
                    //开通血糖测量功能
                    loginUserInfo.setBle_data_second_xt("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                    break;
                case R.id.pressure_blood:
                    //开通血压测量功能
                    loginUserInfo.setBle_data_second_xy("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                    break;
                case R.id.blood_uric_acid:
                    //开通尿酸测量功能
                    loginUserInfo.setBle_data_second_ns("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Undoes what initData and the popup wrote to the stored login info: the contact id becomes ""
     * and the three flags "0", so the next screen starts with none of them set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        loginUserInfo.setBle_data_second_userid("");
        loginUserInfo.setBle_data_second_xt("0");
        loginUserInfo.setBle_data_second_xy("0");
        loginUserInfo.setBle_data_second_ns("0");
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
    }


    /**
     * Requests the user model for an account and, on success, fills avatar, sex and age. Any
     * exception thrown while building or sending the request is caught and only printed.
     */
    public void doGetUserModelByFaccount(String faccount) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> userPationInfoBaseResultBean) {
                    // Prefixing "" turns code into a string whatever its type, so a code of 1
                    // gives "1" and matches; any other code shows the server's desc as a toast.
                    if ("1".equals("" + userPationInfoBaseResultBean.code)) {
                        UserModel userModel = userPationInfoBaseResultBean.entity;
                        // When the fetched account is the logged-in user's own account, the method
                        // returns before any view changes, so name, avatar, sex and age stay as
                        // they were.
                        if (userModel.getAccount() != null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            return;//对方为当前登录账号时不更新资料
                        }
                        if (userModel.getPatientInfo() != null) {
                            UserPatientInfo patientInfo = userModel.getPatientInfo();

                            // Avatar, sex and age share one try block, so an exception from the
                            // image load or date parse stops the fields after it from being set
                            // and is only printed.
                            try {
                                ImageLoader.loadImage(getImgLoader(),
                                        FamilyGroupDataActivity.this.iv_head_portrait, patientInfo.getFicon(),
                                        R.mipmap.avater_user_p, R.mipmap.avater_user_p);
                                // Sex code "1" shows label_patient_prompt_22 and "2" shows
                                // label_patient_prompt_23; a blank, missing or other code shows
                                // label_unknown.
                                if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "1".equals(patientInfo.getFsex())) {
                                    tv_sex.setText(R.string.label_patient_prompt_22);
                                } else if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "2".equals(patientInfo.getFsex())) {
                                    tv_sex.setText(R.string.label_patient_prompt_23);
                                } else {
                                    tv_sex.setText(R.string.label_unknown);
                                }

                                // With no birth date the age label keeps its layout text;
                                // otherwise the parsed date's age is shown followed by 岁, for
                                // example 35 gives "35岁".
                                if (!StringUtils.isTrimEmpty(patientInfo.getFbdate())) {
                                    tv_age.setText(DateUtil.getAge(DateUtil.strToDateLong(patientInfo.getFbdate())) + "岁");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), userPationInfoBaseResultBean.desc);
                    }
                }
            };
            // The subscriber wraps the listener with this activity as context; the response comes
            // back only through onSuccess above.
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub<BaseResultBean<UserModel>>(listener, this, true), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询最新一次的数据
    private void doGetLastData() {
        // Fetches the contact's newest reading of each kind by contact id and fills the labels.
        // Each reading is shown only when its group is present and its key field is not blank.
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<AiLastRecord>>() {
            @Override
            public void onSuccess(BaseResultBean<AiLastRecord> resultBean) {
                //1代表成功
                if ("1".equals(resultBean.code + "")) {
                    //成功
                    final AiLastRecord result = resultBean.entity;
                    //更新UI界面需要主线程
                    activity.runOnUiThread(new Runnable() {
                        // Each block below checks its own group for null, so one missing reading
                        // leaves only that label as it was.
                        @Override
                        public void run() {
                            // Step count and duration come from one group: the count is shown as
                            // soon as fstep is set, while the minutes depend on both time strings
                            // parsing.
                            if (result.getStep() != null && !StringUtils.isTrimEmpty(result.getStep().getFstep())) {
                                tv_steps.setText(result.getStep().getFstep() + "步");
                                Calendar cs = Calendar.getInstance();
                                Calendar ce = Calendar.getInstance();
                                try {
                                    cs.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getStep().getFstartTime()));
                                    ce.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.getStep().getFendTime()));
                                    // Whole minutes between end and start, cut down twice by
                                    // integer division, for example 08:00:00 to 08:45:30 is 2730
                                    // seconds, which gives 45 minutes.
                                    int min = (int) (((ce.getTimeInMillis() - cs.getTimeInMillis()) / 1000) / 60);
                                    tv_min.setText(min + "分");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (result.getHeart() != null && !StringUtils.isTrimEmpty(result.getHeart().getFheartNum())) {
                                tv_heart_rate.setText(result.getHeart().getFheartNum() + "次/分");
                            }
                            if (result.getTemp() != null && !StringUtils.isTrimEmpty(result.getTemp().getFtemp())) {
                                tv_animal_heat.setText(result.getTemp().getFtemp() + "℃");
                            }
                            if (result.getSpo2() != null && !StringUtils.isTrimEmpty(result.getSpo2().getFbloodOxygen())) {
                                tv_blood_oxygen.setText(result.getSpo2().getFbloodOxygen() + "%");
                            }
                            if (result.getBreathe() != null && !StringUtils.isTrimEmpty(result.getBreathe().getFrespiratoryRate())) {
                                tv_hxl.setText(result.getBreathe().getFrespiratoryRate() + "Bpm");
                            }
                            // The stored value is split by 60 into hours and a remainder, for
                            // example 135 gives "2小时15分钟"; a non-numeric value makes parseInt
                            // throw a NumberFormatException inside this Runnable.
                            if (result.getSleep() != null && !StringUtils.isTrimEmpty(result.getSleep().getFdeepSleepTotal())) {
                                int sec = Integer.parseInt(result.getSleep().getFdeepSleepTotal());
                                tv_sleep.setText((sec / 60) + "小时" + (sec % 60) + "分钟");
                            }
                            // Only fdbp is checked, so an empty fsbp still prints, as "fdbp/"
                            // followed by whatever fsbp holds.
                            if (result.getBp() != null && !StringUtils.isTrimEmpty(result.getBp().getFdbp())) {
                                tv_bp.setText(result.getBp().getFdbp() + "/" + result.getBp().getFsbp());
                            }
                        }
                    });
                }
            }
        };
        // Passes bindToLifecycle so the request is tied to this activity's lifecycle, keyed by the
        // contact id.
        MonitorDataServiceApi.aiGetLastRecord(new OnSuccessAndFaultSub<BaseResultBean<AiLastRecord>>(mListener, false),
                this.bindToLifecycle(), patientInfo.getContact_id());
    }
}
