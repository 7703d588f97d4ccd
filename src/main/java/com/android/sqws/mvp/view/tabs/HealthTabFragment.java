/*
 * Hosts the health tab's grid of entries and opens a screen for each one that is tapped, and
 * reconnects a bound Bluetooth watch whenever the tab resumes. ButterKnife fills the view fields
 * through HealthTabFragment_ViewBinding, and initWidget routes every bound view to onClick, which
 * dispatches on the view id. In onResume, if Bluetooth is on, the watch SDK's connection state
 * decides between two paths: scan for the stored watch MAC and connect, or fetch the watch data
 * right away. The activation-code lookup and onActivityResult share request code 14, so both lead
 * to the same report-list web page.
 */
package com.android.sqws.mvp.view.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseTitleFragment;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Mlzh.ActivationCode;
import com.android.sqws.mvp.view.friend.HealthArchivesActivity;
import com.android.sqws.mvp.view.health.SportsmanAssessActivity;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.hospital.ClinicServiceActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqws.mvp.view.mlzh.RegisterActivationCodeActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataAnimalHeatActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodOxygenActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataBloodPressureActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataECGActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataHeartRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataRespiratoryRateActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSleepActivity;
import com.android.sqws.mvp.view.monitor.HealthMonitorDataSportActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorMZDAActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorTJDAActivity;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorZYDAActivity;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.popupwindow.DailyRecordPopupWindow;
import com.blankj.utilcode.util.ThreadUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;
import com.lanrovio.ycbtsdk.response.BleConnectResponse;
import com.lanrovio.ycbtsdk.response.BleScanResponse;

/**
 * Acts as its own click listener for every bound entry and as a tab-reselect listener for the tab
 * host.
 */
public class HealthTabFragment extends BaseTitleFragment implements OnTabReselectListener, View.OnClickListener {

    
    /**
     * Set only in onAttach, so it is null before attach; onClick and the activation-code flow use
     * it as the Context for dialogs and intents.
     */
    private HomeActivity activity;
    private Fragment mCurFragment;
    private DailyRecordPopupWindow popupWindow;
    
    /**
     * These fields are filled by HealthTabFragment_ViewBinding and reset to null by its unbind, so
     * they are only valid while the view is bound.
     */
    @BindView(R.id.layout_basic_archives)
    LinearLayout layout_basic_archives;
    @BindView(R.id.layout_in_hospital)
    LinearLayout layout_in_hospital;
    @BindView(R.id.layout_outpatient_service)
    LinearLayout layout_outpatient_service;
    @BindView(R.id.layout_health_examination)
    LinearLayout layout_health_examination;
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
    @BindView(R.id.layout_assess6)
    LinearLayout layout_assess6;
    @BindView(R.id.layout_assess_record)
    LinearLayout layout_assess_record;

    /**
     * Declared as an ImageView; the binding looks it up with that type, so changing the view class
     * in the layout means changing it here too.
     */
    @BindView(R.id.tv_consult)
    ImageView tv_consult;
    @BindView(R.id.tv_service)
    TextView tv_service;
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hjk_health_tab;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a HomeActivity makes this cast throw ClassCastException at attach
        // time.
        this.activity = (HomeActivity) context;
    }
    
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Lets content draw under the status bar and asks for dark status-bar icons; onResume sets
        // the same flags again each time the fragment resumes.
        this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Entries without their own listener do nothing when tapped, so any new bound view needs a
        // line here and a case in onClick.
        layout_basic_archives.setOnClickListener(this);
        layout_in_hospital.setOnClickListener(this);
        layout_outpatient_service.setOnClickListener(this);
        layout_health_examination.setOnClickListener(this);
        layout_assess1.setOnClickListener(this);
        layout_assess2.setOnClickListener(this);
        layout_assess3.setOnClickListener(this);
        layout_assess4.setOnClickListener(this);
        layout_assess5.setOnClickListener(this);
        layout_assess6.setOnClickListener(this);
        layout_assess_record.setOnClickListener(this);
        tv_consult.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        
        
    }
    
    @Override
    protected void initData() {
        super.initData();
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // With Bluetooth off, nothing is scanned or fetched.
        if (BluetoothUtils.isOpenBluetooth()) {
            int state = YCBTClient.connectState();
            // Scan for the bound watch unless the SDK reports state 6 or 10
            if (state != 6 && state != 10) {
                YCBTClient.startScanBle(new BleScanResponse() {
                    @Override
                    public void onScanResponse(int scanSuccess, ScanDeviceBean scanDeviceBean) {
                        // A null device from the scan callback is ignored.
                        if (scanDeviceBean != null) {
                            // The match is exact, case-sensitive string equality, so the stored
                            // MAC must use the same format the SDK reports. Devices that do not
                            // match are only logged.
                            if (SqlManagerLoginUserInfo.getDeviceBleWatchMac().equals(scanDeviceBean.getDeviceMac())) {
                                // The connect result can arrive on a thread other than the UI
                                // thread, so the follow-up work is posted to the UI thread.
                                YCBTClient.connectBle(SqlManagerLoginUserInfo.getDeviceBleWatchMac(), new BleConnectResponse() {
                                    @Override
                                    public void onConnectResponse(final int code) {
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only result code 0 leads to the data fetch; any
                                                // other code is dropped without a message.
                                                if (code == 0) {
                                                    //0：连接成功
                                                    DrpApplication.getInstance().doGetWatchE80Data(getActivity());
                                                }
                                            }
                                        });
                                    }
                                });
                                // Stopping the scan right after the connect call keeps later scan
                                // results for the same MAC from starting another connection.
                                YCBTClient.stopScanBle();
                            }
                            
                            // Logs every device the scan reports, matching or not, at error level
                            // under the tag "device".
                            Log.e("device", "mac=" + scanDeviceBean.getDeviceMac() + ";name=" + scanDeviceBean.getDeviceName() + "rssi=" + scanDeviceBean.getDeviceRssi());
                        }
                    }
                }, 5);
            } else {
                // In state 6 or 10 no scan is made and the watch data is requested directly.
                DrpApplication.getInstance().doGetWatchE80Data(getActivity());
            }
        }
    }
    
    @Override
    protected int getTitleRes() {
        return R.string.tabs_my_health2;
    }
    
    /**
     * The zeros from here, getBgColor, getBgDrawable and getIconRes are not resource ids; how
     * BaseTitleFragment treats a zero decides whether those title parts are shown.
     */
    @Override
    protected int getRightTitleRes() {
        return 0;
    }
    
    @Override
    protected int getBgColor() {
        return 0;
    }
    
    @Override
    protected int getTitleColor() {
        return R.color.normal_text_color;
    }
    
    @Override
    protected int getBgDrawable() {
        return 0;
    }
    
    @Override
    protected int getRightTitleColor() {
        return R.color.app_main_color;
    }
    
    @Override
    protected int getRightTitleSize() {
        return R.dimen.font_16;
    }
    
    @Override
    protected int getIconRes() {
        return 0;
    }
    
    @Override
    public void fetchData() {
        
    }
    
    @Override
    public void onTabReselect() {
        if (mCurFragment != null && mCurFragment instanceof OnTabReselectListener) {
            OnTabReselectListener listener = (OnTabReselectListener) mCurFragment;
            listener.onTabReselect();
        }
    }
    
    @Override
    public void onClick(View v) {
        final ConformDialog.Builder builder = new ConformDialog.Builder(activity);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_bluetooth:
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                // Passes an empty "scan_no" extra to the equipment list.
                intent.putExtra("scan_no", "");
                startActivity(intent);
                break;
            case R.id.layout_basic_archives:
                intent = new Intent(getActivity(), HealthArchivesActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_monitor_more:
                // Shows a prompt dialog with a fixed message; its confirm button only dismisses
                // it, and no screen is opened.
                builder.setMessage("等待数据对接中，敬请期待");
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ConformDialog dlg1 = builder.create();
                dlg1.show();
                break;
            case R.id.layout_basis_monitor:
                // HealthMonitorDataActivity serves several metrics; the "type" extra picks the
                // data and the "title" extra sets its heading. For example, this entry sends
                // "BasicPhysiology" with no "is_input_data".
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_base_index));
                intent.putExtra("type", "BasicPhysiology");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_sport:
                intent = new Intent(getActivity(), HealthMonitorDataSportActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sport));
                intent.putExtra("type", "Sport");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_sleep:
                // The sleep, blood-oxygen, ECG and AI metric screens each have their own activity,
                // so they receive only "is_oneself".
                intent = new Intent(getActivity(), HealthMonitorDataSleepActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_bmi:
                builder.setMessage("等待数据对接中，敬请期待");
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ConformDialog dlg3 = builder.create();
                dlg3.show();
                break;
            case R.id.layout_diet:
                // MonitorDietActivity is reused for three record kinds, chosen by the "type"
                // extra: "Diet" here, "Medication" and "Laboratory" below.
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Diet");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_medical_records:
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Medication");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_check_record:
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Laboratory");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_pressure:
                // Blood pressure, blood sugar, blood fat and uric acid all go to
                // HealthMonitorDataActivity with "is_input_data" true, and differ only in title
                // and type.
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                intent.putExtra("type", "BloodPressure");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_oxygen_single:
                intent = new Intent(getActivity(), HealthMonitorDataBloodOxygenActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_sugar:
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                intent.putExtra("type", "BloodGlucose");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_xlxd:
                intent = new Intent(getActivity(), HealthMonitorDataECGActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_fat:
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_fat));
                intent.putExtra("type", "BloodFat");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_uric_acid:
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                intent.putExtra("type", "BloodUricAcid");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_ai_blood_pressure:
                intent = new Intent(getActivity(), HealthMonitorDataBloodPressureActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_ai_heart_rate:
                intent = new Intent(getActivity(), HealthMonitorDataHeartRateActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_ai_respiratory_rate:
                intent = new Intent(getActivity(), HealthMonitorDataRespiratoryRateActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_ai_animal_heat:
                intent = new Intent(getActivity(), HealthMonitorDataAnimalHeatActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_in_hospital:
                // The three archive entries open their activities with no extras.
                intent = new Intent(getActivity(), MonitorZYDAActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_outpatient_service:
                intent = new Intent(getActivity(), MonitorMZDAActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_health_examination:
                intent = new Intent(getActivity(), MonitorTJDAActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_assess1:
                // Assessments 1 to 5 share one web page, and the "ptype" extra picks the
                // assessment. The mapping is not in view order: assess1 sends "1", assess2 "3",
                // assess3 "2", assess4 "4", assess5 "5".
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                // The first three assessments take their title from the activity's resources and
                // share the same string; assess4 and assess5 have titles of their own.
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "1");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess2:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "3");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess3:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "2");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess4:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess4));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "4");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess5:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess5));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "5");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess6:
                // The sixth assessment is a native screen, not the shared web page.
                intent = new Intent(getActivity(), SportsmanAssessActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_assess_record:
                // The record page gets no "ptype", so it is not tied to a single assessment.
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toAssessRecord");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.tv_consult:
                intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_service:
                intent = new Intent(getActivity(), ClinicServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.lv_report_monthy:
                // Shows a toast instead of opening a screen.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_jiankangtaocan:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_4));
                // Unlike the other web entries, no "send_type" extra is set here, so
                // SingleWebHtmlActivity uses whatever it does when that extra is absent.
                intent.putExtra("url", "http://www.app-server.example:8804/hospital/toHealthPackage");
                startActivity(intent);
                break;
            case R.id.layout_store:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.health_label_store));
                intent.putExtra("url", "http://shop.example/?scene=126&clicktime=1576900943");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Adds nothing to the base class's receiver handling.
        super.handleReceiver(context, intent);
        
    }
    
    /**
     * Asks the server whether the current user has an activation code. On code "1" it opens the
     * report-list page; otherwise it opens the registration screen for a result, and
     * onActivityResult then opens the same page. Comparing "1" with "" + result.code works whether
     * code is a number or a string; a null code becomes "null" and takes the registration branch.
     */
    private void searchActivationCode() {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ActivationCode>>() {
                @Override
                public void onSuccess(BaseResultBean<ActivationCode> result) {
                    if ("1".equals("" + result.code)) {
                        // The returned entity is read but not used; only the result code decides
                        // the branch.
                        ActivationCode entity = result.entity;
                        String url = "http://www.app-server.example:8804/mlzh/toReportList?userid=" + AppManager.getUserId();
                        Intent intent = new Intent(activity, SingleWebH5Activity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isSupportZoom", true);
                        intent.putExtra("send_type", "get");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, RegisterActivationCodeActivity.class);
                        startActivityForResult(intent, REQUEST_ACTIVATION_CODE);
                    }
                }
            };
            // The response comes back through the listener wrapped by OnSuccessAndFaultSub; an
            // exception thrown while sending is only printed, and no screen opens.
            CooperatingAgencyApi.searchActivationCode(new OnSuccessAndFaultSub(mListener, getActivity()), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * onActivityResult matches the literal 14, not this field, so changing the value here also
     * means changing that case.
     */
    private static int REQUEST_ACTIVATION_CODE = 14;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed registration returns a code other than RESULT_OK and opens
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14: {
                    // Builds the same report-list URL as the success branch of
                    // searchActivationCode, with the user id from AppManager appended as the
                    // userid query value.
                    String url = "http://www.app-server.example:8804/mlzh/toReportList?userid=" + AppManager.getUserId();
                    Intent intent = new Intent(activity, SingleWebH5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isSupportZoom", true);
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                }
            }
        }
    }
    
}
