/*
 * Lists and charts the blood-pressure readings of one account for the date shown in tv_date, and
 * sends three settings (calibration, level, skin) to a paired watch. initWidget wires the clicks,
 * list callbacks and date picker, and initData builds the picker choices and fires the first
 * request. Date changes, pull-to-refresh and load-more all go through doGetMonitorDataRecord. On
 * success its listener fills the adapter and the min/max texts, and calls doRenderUIMonitorData to
 * build or extend the chart. The shared field start decides whether a reply replaces or extends
 * what is shown and whether a load-more sends anything. Before a watch picker opens, the watch
 * buttons check Bluetooth, location permission, a bound watch and a live connection, in that
 * order.
 */
package com.android.sqws.mvp.view.monitor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataBpAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.model.MonitorBean.AiHeartBp;
import com.android.sqws.mvp.model.PickerBean;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindE80Activity;
import com.android.sqws.mvp.view.protocol.AgreementActivity;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.utils.PermissionUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.DoublePicker;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.SinglePicker;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 数据管理-血压
 */

public class HealthMonitorDataBloodPressureActivity extends BaseActivity
        implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener{

    /**
     * Shows one day's records as a list and a two-line chart. They come whole in one reply, so the
     * list's load-more or scrolling the chart to its last point fetches nothing. btn_check,
     * btn_level and btn_skin send settings to the watch through YCBTClient.
     */
    public static final String TAG = "MonitorBloodPressure";

    /**
     * Same object as this; the anonymous listeners and dialogs use it because inside them this
     * would mean the inner class.
     */
    HealthMonitorDataBloodPressureActivity activity;
    /**
     * Read once from the local database in initWidget. The watch pickers read its stored settings
     * to preselect an entry, and after a success reply they change it in place and write it back.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Chooses the account for the request: true uses the logged-in user's id, false uses the
     * contact id of patientInfo, so patientInfo must be in the intent whenever this is false.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;

    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;

    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;

    @BindView(R.id.rl_right)
    RelativeLayout rl_right;

    @BindView(R.id.btn_check)
    Button btn_check;

    @BindView(R.id.btn_level)
    Button btn_level;

    @BindView(R.id.btn_skin)
    Button btn_skin;

    @BindView(R.id.tv_value)
    TextView tv_value;

    @BindView(R.id.tv_time1)
    TextView tv_time1;

    @BindView(R.id.tv_value2)
    TextView tv_value2;

    @BindView(R.id.tv_time2)
    TextView tv_time2;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * Reports load-more through onLoad and pull-to-refresh through onRefresh, both registered in
     * initWidget.
     */
    @BindView(R.id.list_view)
    LoadListView listView;
    /**
     * Rebuilt from the reply on each successful request made with start 0, then set on the list in
     * place of the old one.
     */
    private MonitoringDataBpAdapter mAdapter;


    @BindView(R.id.chart_monitor_data)
    LineChartView chart_monitor_data;

    /**
     * Value text and time of the lowest and highest reading for the current date. minData and
     * maxData are cleared when a date's first non-empty reply arrives, and the texts are updated
     * only when one of them is set again.
     */
    private String minData, minTime, maxData, maxTime;

    /**
     * Entity list of the latest successful reply; the extremes and chart points are computed by
     * scanning it.
     */
    private List<AiHeartBp> list_data;
    /**
     * Formats today as yyyy-MM-dd for the initial date text, the picker's upper bound and the
     * picker's fallback date; Locale.CHINA keeps the output independent of the device locale.
     */
    private SimpleDateFormat sdf;
    /**
     * Built once in initWidget. Its result handler is the only path by which a picked date reaches
     * tv_date.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Each watch picker is created anew on every button press; these fields only hold the one most
     * recently shown.
     */
    DoublePicker picker;
    SinglePicker bloodRangePicker;
    SinglePicker skinPicker;


    /**
     * Fixed Y tick labels, parsed to ints for the tick positions. Their count (6, so 5 gaps) also
     * sets the headroom above maxValue in the viewport.
     */
    private String[] str_axis_y = {"0", "32", "64", "96", "128", "160"};
    //纵坐标第一格代表最小值
    private int minValue = 0;
    //纵坐标最后一格代表最大值
    private int maxValue = 165;
    private int xAxisWidth = 6;

    /**
     * Number of x slots visible at once. It is recomputed from the chart width on each first-load
     * render and capped at 7, so the default 5 holds only until then.
     */
    private int xAxisNum = 5;
    //默认坐标间隔
    private int unit_length = 120;

    /**
     * Checked only in the first-load render; when false, the chart data gets no axes.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    private int limit = 50;
    /**
     * Set to 0 before each fresh request (date change, date picker, refresh). onSuccess reads it
     * to choose between rebuilding and resetting, and doGetMonitorDataRecord reads it to skip
     * load-more requests.
     */
    private int start = 0;

    /**
     * Choices for the calibration picker: firstData holds 40 to 250 (211 entries) and secondData
     * 40 to 150 (111 entries), so an entry's index is its value minus 40.
     */
    List<String> firstData = new ArrayList<>();
    List<String> secondData = new ArrayList<>();

    /**
     * Named options for the level and skin pickers. Each carries the int value that is sent to the
     * watch and stored locally.
     */
    List<PickerBean> rangeData = new ArrayList<>();
    List<PickerBean> skinData = new ArrayList<>();

    /**
     * Built by the first-load render and reused by the append branch, which adds x labels to axisX
     * and reattaches both axes to the new chart data.
     */
    private Axis axisX;
    private Axis axisY;

    /**
     * These extremes are fields, reset when the first non-empty page of a date arrives. Later
     * pages of the same date change the shown text only when a reading goes beyond them.
     */
    private int maxPressure = 0;
    private int minPressure = 200;

    /**
     * Holds the parsed getFdbp value of the record being scanned, which is compared with both
     * extremes.
     */
    private int tempPressure = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_blood_pressure;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        // Loaded before any click can happen, because every watch button and the dialog callbacks
        // dereference it.
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        layout_back.setOnClickListener(this);

        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);
        btn_check.setOnClickListener(this);
        // activity is this same object, so all three watch buttons arrive in onClick below.
        btn_level.setOnClickListener(activity);
        btn_skin.setOnClickListener(activity);

        // The list calls onLoad on load-more and onRefresh on pull-down; both end in
        // doGetMonitorDataRecord.
        listView.setInterface(this);
        listView.setonRefreshListener(this);

        rl_right.setOnClickListener(this);

        Intent intent = getIntent();
        // Missing extras give false and null, which select patientInfo as the account source.
        is_oneself = intent.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");


        // sdf is also used by the date button when tv_date is blank.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker runs from a fixed start date up to today. On a pick, the date part of the
        // returned text becomes tv_date, which is what the request reads, and start is reset so
        // the reply replaces the list and chart.
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);

        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        tv_date.setText(now);

        // Horizontal zoom and container scrolling let the chart pan sideways inside its parent.
        // Value selection is needed because the lines show labels only for a selected point.
        chart_monitor_data.setInteractive(true);
        chart_monitor_data.setZoomType(ZoomType.HORIZONTAL);
        chart_monitor_data.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_monitor_data.setValueSelectionEnabled(true);
        // Shifts the chart view 20 pixels right and 20 pixels down from its laid-out position.
        chart_monitor_data.offsetLeftAndRight(20);
        chart_monitor_data.offsetTopAndBottom(20);


    }

    @Override
    protected void initData() {
        super.initData();
        // Index equals value minus 40, so value 120 is at index 80 and 250 is the last entry, at
        // index 210.
        for(int i=40; i<=250; i++) {
            firstData.add(i+"");
        }

        for(int i=40; i<=150; i++) {
            secondData.add(i+"");
        }

        // Values 0 to 4 equal their positions, so btn_level can use the stored level directly as
        // the selected index.
        rangeData.add(new PickerBean("偏低", 0));
        rangeData.add(new PickerBean("正常", 1));
        rangeData.add(new PickerBean("轻微偏高", 2));
        rangeData.add(new PickerBean("中度偏高", 3));
        rangeData.add(new PickerBean("重度高", 4));

        skinData.add(new PickerBean("白", 0));
        skinData.add(new PickerBean("白间黄", 1));
        skinData.add(new PickerBean("黄", 2));
        skinData.add(new PickerBean("棕色", 3));
        skinData.add(new PickerBean("褐色", 4));
        skinData.add(new PickerBean("黑", 5));
        skinData.add(new PickerBean("其他", 7));

        // First request, for today's date as set into tv_date in initWidget. isFirstLoad true
        // makes the render build a fresh chart.
        doGetMonitorDataRecord(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_last_day:
                // DateUtil.getPastDate gets 1 here and -1 for the next-day button. start is reset
                // so the reply is handled as a new date.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_next_day:
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_select_date:
                // Opens the picker on the shown date, or on today if the text is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ?
                        sdf.format(new Date()) : tv_date.getText().toString());
                break;
            case R.id.rl_right: //预警准则
                // Opens the warning rules screen, passing its title and agreement type as extras.
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.warning_rule));
                intent.putExtra("ftype", Constants.A_WARING_AGREEMENT);
                startActivity(intent);
                break;
            case R.id.btn_check:
                //手机蓝牙是否打开
                if(!BluetoothUtils.isOpenBluetooth()){ //未打开开启蓝牙
                    // Asks the system to turn Bluetooth on, using request code 3; nothing else
                    // happens on this press.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 3);
                } else {
                    //检查定位权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The press ends right after the location request, so no dialog or picker
                        // opens on this press.
                        PermissionUtils.requestMultiPermissionsCommon(activity, PermissionUtils.requestPermissionsLocation, null);
                        return;
                    }
                    // A blank watch MAC is taken as no bound watch. Confirming opens the bind
                    // screen with the stored MAC and id packed into an EquipmentBean.
                    if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未绑定手表，是否前去绑定？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    // Any state other than 10 shows a dialog leading to the same bind screen, and
                    // no setting is sent.
                    int bleState = YCBTClient.connectState();  //10 为已连接
                    if(bleState != 10) { //手表未连接
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未连接手表，是否前去连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }

                    // A new two-column picker over firstData and secondData, built after all four
                    // checks have passed.
                    picker = new DoublePicker(activity, firstData, secondData);

                    picker.setFirstLabel("收缩压", "");
                    picker.setSelectedIndex(80, 50);
                    int xyjz_ssy = loginUserInfo.getWatch_xyjz_ssy();
                    if(xyjz_ssy == 0) xyjz_ssy = 120;
                    int xyjz_szy = loginUserInfo.getWatch_xyjz_szy();
                    if(xyjz_szy == 0) xyjz_szy = 90;
                    // The index is the value minus 40 in both lists. A stored 0 counts as never
                    // calibrated and falls back to 120 and 90, which gives indexes 80 and 50. A
                    // stored 135/85 selects 95 and 45.
                    picker.setSelectedIndex(xyjz_ssy - 40, xyjz_szy - 40);
                    picker.setSecondLabel("舒张压", "");
                    picker.setOnPickListener(new DoublePicker.OnPickListener() {
                        @Override
                        public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                            // Maps the picked indexes back to their numbers and sends them to the
                            // watch; the picker itself stores nothing.
                            final String firstText = firstData.get(selectedFirstIndex);
                            final String secondText = secondData.get(selectedSecondIndex);
                            YCBTClient.appBloodCalibration(Integer.parseInt(firstText), Integer.parseInt(secondText), new BleDataResponse() {
                                @Override
                                public void onDataResponse(final int i, float v, HashMap hashMap) {
                                    // runOnUiThread runs the toast and the save on the main
                                    // thread, and posts them there if the reply arrives on another
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A status of 0 counts as success. Any other value
                                            // shows the failure toast and leaves the stored values
                                            // unchanged.
                                            if (i != 0) {
                                                ToastSimple.show(activity, "校准失败");
                                                return;
                                            }
                                            ToastSimple.show(activity, "校准成功");
                                            // The calibration is stored only after success, so the
                                            // next press preselects the values the watch accepted.
                                            loginUserInfo.setWatch_xyjz_ssy(Integer.parseInt(firstText));
                                            loginUserInfo.setWatch_xyjz_szy(Integer.parseInt(secondText));
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.btn_level:
                //手机蓝牙是否打开
                if(!BluetoothUtils.isOpenBluetooth()){ //未打开开启蓝牙
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 3);
                } else {
                    //检查定位权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.requestMultiPermissionsCommon(activity, PermissionUtils.requestPermissionsLocation, null);
                        return;
                    }
                    if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未绑定手表，是否前去绑定？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    int bleState = YCBTClient.connectState();  //10 为已连接
                    if(bleState != 10) { //手表未连接
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未连接手表，是否前去连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }

                    // The stored level is used as the index directly, which works because the
                    // rangeData values match their positions.
                    bloodRangePicker = new SinglePicker<>(activity, rangeData);
                    bloodRangePicker.setSelectedIndex(loginUserInfo.getWatch_xysp());
                    bloodRangePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                        @Override
                        public void onItemPicked(int index, Object item) {
                            final PickerBean bean = (PickerBean) item;
                            // Sends the picked entry's value, not its position, to the watch.
                            YCBTClient.settingBloodRange(bean.getValue(), new BleDataResponse() {
                                @Override
                                public void onDataResponse(final int i, float v, HashMap hashMap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (i != 0) {
                                                ToastSimple.show(activity, "血压水平设置失败");
                                                return;
                                            }
                                            ToastSimple.show(activity, "血压水平设置成功");
                                            // Saved locally only on a 0 status, mirroring the
                                            // calibration flow.
                                            loginUserInfo.setWatch_xysp(bean.getValue());
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    bloodRangePicker.show();
                }
                break;
            case R.id.btn_skin:
                //手机蓝牙是否打开
                if(!BluetoothUtils.isOpenBluetooth()){ //未打开开启蓝牙
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 3);
                } else {
                    //检查定位权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.requestMultiPermissionsCommon(activity, PermissionUtils.requestPermissionsLocation, null);
                        return;
                    }
                    if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未绑定手表，是否前去绑定？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    int bleState = YCBTClient.connectState();  //10 为已连接
                    if(bleState != 10) { //手表未连接
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未连接手表，是否前去连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    // The skin picker is rebuilt on every press, like the other two.
                    skinPicker = new SinglePicker<>(activity, skinData);
                    // The stored value is matched against the entry values to find the picker
                    // position, because the last entry has value 7 at position 6.
                    int skinIndex = 0;
                    for (int i = 0; i < skinData.size(); i++) {
                        // If no entry matches the stored value, the index stays 0 and the first
                        // entry is preselected.
                        if (skinData.get(i).getValue() == loginUserInfo.getWatch_fs()) skinIndex = i;
                    }
                    skinPicker.setSelectedIndex(skinIndex);
                    skinPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                        @Override
                        public void onItemPicked(int index, Object item) {
                            final PickerBean bean = (PickerBean) item;
                            // Sends the picked entry's value to the watch and, on success, stores
                            // that same value for the next preselection.
                            YCBTClient.settingSkin(bean.getValue(), new BleDataResponse() {
                                @Override
                                public void onDataResponse(final int i, float v, HashMap hashMap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (i != 0) {
                                                ToastSimple.show(activity, "肤色设置失败");
                                                return;
                                            }
                                            ToastSimple.show(activity, "肤色设置成功");
                                            loginUserInfo.setWatch_fs(bean.getValue());
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    skinPicker.show();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 查询记录
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        // isFirstLoad is passed through to the chart render: true builds a new chart and false
        // appends to the existing one. A load-more while start is still 0, for example after an
        // empty reply, does send a request.
        if (!isFirstLoad && start != 0) {
            // The day's readings come whole in one reply and are already shown, so a load-more
            // has nothing new to fetch.
            listView.loadComplete();
            isLoadingMore = false;
            return;
        }
        try {
            // Runs only on a successful reply; whether the list and chart change depends on the
            // reply code and on start.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiHeartBp>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiHeartBp>> resultBean) {

                    // Only code 1 updates the list and the chart. Any other code only ends the
                    // refresh and load state.
                    if ("1".equals(resultBean.code + "")) {

                        // A request is only sent with start 0 (a load-more sends none), so a
                        // new adapter is built and drops the old rows.
                        if (mAdapter != null && start != 0) {
                            mAdapter.onListDataChange(resultBean.entity, true);
                        } else {
                            // Built from the reply's list with the application context.
                            mAdapter = new MonitoringDataBpAdapter(resultBean.entity,
                                    DrpApplication.getInstance());
                            listView.setAdapter(mAdapter);
                        }

                        // Closes the pull-to-refresh header only for a fresh load. The loading
                        // footer is closed either way on the next line.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }

                        // Closes the loading footer whether or not the reply held any rows.
                        listView.loadComplete();

                        // Scanned below for the extremes and chart points.
                        list_data = resultBean.entity;
                        // isLoadingMore is cleared on any response, so the viewport listener can
                        // request again. After a failed request it stays set.
                        isLoadingMore = false;
                        // A null or empty list takes the else branch, where the no-record text
                        // appears only for a fresh load.
                        if (resultBean.entity != null && !resultBean.entity.isEmpty() &&
                                resultBean.entity.size() > 0) {
                            // The reset runs before start is incremented, so only the first
                            // non-empty reply for a date clears the extremes and hides the
                            // no-record text.
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                                maxPressure = 0;
                                minPressure = 200;
                                minData = null;
                                maxData = null;
                            }
                            // start counts non-empty pages loaded for the current date. The
                            // request sends only account and date, so start works here as the
                            // flag that the day is shown and a load-more has nothing to fetch.
                            start++;

                            // bottomDataList gets one x label per charted record, and dataList1
                            // and dataList2 get that record's two values at the same position, so
                            // all three stay equal in length.
                            ArrayList<String> bottomDataList = new ArrayList<String>();

                            ArrayList<Integer> dataList1 = new ArrayList<Integer>();
                            ArrayList<Integer> dataList2 = new ArrayList<Integer>();
                            ArrayList<Integer> dataList3 = new ArrayList<Integer>();

                            // Date of the last label that was written as a full date; a later
                            // record on the same date gets only its time as its label.
                            String patentDate = "";

                            try {

                                String currentDate, currentTime, currentDateAll;
                                // Records whose getFdbp fails NumUtil.isNumber are skipped
                                // completely. Example after a reset (max 0, min 200): readings 80,
                                // 95, 70 give max 95 and min 70. On a tie the earlier record keeps
                                // the spot because both comparisons are strict.
                                for (AiHeartBp item : list_data) {

                                    if(NumUtil.isNumber(item.getFdbp())) {

                                        currentDateAll = item.getFstartTime();

                                        // The extremes are ranked by getFdbp alone; the shown text
                                        // pairs it with getFsbp.
                                        tempPressure = Integer.parseInt(item.getFdbp());

                                        if(maxPressure < tempPressure) {
                                            maxPressure = tempPressure;
                                            maxData = item.getFdbp() + "/" + item.getFsbp();
                                            // This runs before the empty check below; a value
                                            // without a time part shows its date part.
                                            maxTime = timePart(currentDateAll);
                                        }

                                        if (minPressure > tempPressure) {
                                            minPressure = tempPressure;
                                            minData = item.getFdbp() + "/" + item.getFsbp();
                                            minTime = timePart(currentDateAll);
                                        }

                                        // A blank start time keeps the record in the extremes but
                                        // leaves it out of the chart.
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {

                                            String[] tempDate = currentDateAll.split(" ");
                                            // The first record of a date is labelled with the date
                                            // minus its first two characters (yyyy-MM-dd becomes
                                            // yy-MM-dd), and later records of that date with the
                                            // part after the space. A value without a space always
                                            // gets the shortened date and resets patentDate.
                                            if (tempDate.length < 2) {
                                                currentDate = tempDate[0];
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            } else {
                                                currentDate = tempDate[0];
                                                currentTime = tempDate[1];
                                                if (patentDate.equals(currentDate)) {
                                                    bottomDataList.add(currentTime);
                                                } else {
                                                    bottomDataList.add(currentDate.substring(2));
                                                    patentDate = currentDate;
                                                }
                                            }

                                            // getFdbp is numeric here because of the check above,
                                            // so the 0 fallback can only apply to getFsbp. A
                                            // non-numeric getFsbp throws NumberFormatException,
                                            // which is caught below and stops the scan before the
                                            // texts and chart are set.
                                            dataList1.add(StringUtils.isTrimEmpty(item.getFdbp()) ? 0
                                                    : Integer.parseInt(item.getFdbp()));
                                            dataList2.add(StringUtils.isTrimEmpty(item.getFsbp()) ? 0
                                                    : Integer.parseInt(item.getFsbp()));

                                        }
                                    }
                                }

                                // Each text changes only when its extreme was found; otherwise the
                                // previous text stays.
                                if (!StringUtils.isTrimEmpty(minData)) {
                                    tv_value.setText(minData);
                                    tv_time1.setText(minTime);
                                }

                                if (!StringUtils.isTrimEmpty(maxData)) {
                                    tv_value2.setText(maxData);
                                    tv_time2.setText(maxTime);
                                }

                                // Receives the lists built above; with isFirstLoad true the chart
                                // is rebuilt from them alone.
                                doRenderUIMonitorData(chart_monitor_data, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty reply for a load with start above 0 changes nothing on
                            // screen.
                            if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                                // The chart is cleared only when the first page is empty.
                                chart_monitor_data.setLineChartData(null);
                            }

                        }
                    } else {
                        // For any other code only the refresh header, footer and isLoadingMore are
                        // reset; the list, texts and chart keep what they show.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                        isLoadingMore = false;
                    }

                }
            };
            // The account follows is_oneself as read from the intent.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }
            // tv_date's text is the date sent. Every date change writes it before calling here.
            String fdate = tv_date.getText().toString();

            // Sends only the account and date; there is no paging parameter, which is why start is
            // never sent.
            MonitorDataServiceApi.aiListBp(new OnSuccessAndFaultSub(
                            listener, this, true), bindToLifecycle(),
                    faccount, fdate);

        } catch (Exception e) {
            // Any exception while preparing the request, such as a NullPointerException from a
            // missing patientInfo, is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the chart's viewport listener from firing a second request while one is pending. The
     * listener sets it; a skipped load-more or a successful reply clears it.
     */
    private boolean isLoadingMore;

    /**
     * Returns the piece after the first space, or the whole string when there is no space.
     * Example: "<date> <time>" gives "<time>" and "<date>" gives "<date>".
     */
    private String timePart(String dateTime) {
        String[] parts = dateTime.split(" ");
        return parts.length > 1 ? parts[1] : parts[0];
    }

    @Override
    public void onLoad() {
        Handler handler = new Handler();
        // Waits one second, then closes the loading footer; the day's records are already all
        // shown. The Handler posts to the looper of the calling thread.
        handler.postDelayed(() -> {
            // With isFirstLoad false and start above 0, this only closes the footer and clears
            // isLoadingMore.
            doGetMonitorDataRecord(false);
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Reloads the same date as a fresh load, rebuilding the adapter, the extremes and the
        // chart.
        start = 0;
        doGetMonitorDataRecord(true);
    }


    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad,
                                       ArrayList<String> bottomDataList,
                                       ArrayList<Integer> data1List1,
                                       ArrayList<Integer> data1List2,
                                       ArrayList<Integer> data1List3) {

        //折线
        if (isFirstLoad) {

            // First load: builds both lines and both axes from scratch, replacing whatever the
            // chart held.
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();

            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_szy = new ArrayList<PointValue>();

            for (int j = 0; j < bottomDataList.size(); j++) {

                // x is the record's position, so x runs from 0 to n-1 and matches the axis label
                // built at the same index.
                int newIndex = j * 1;
                //其中j是x轴的值，也是数据的index,data[j]
                Log.i(TAG, "generateData: newIndex=" + newIndex);

                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));

                values_szy.add(new PointValue(newIndex, data1List2.get(j)));

                // 设置x轴数据
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // Both lines share one style: white, straight segments, circle points of radius 3 and
            // stroke width 1, with labels only on the selected point.
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);

            Line line1 = new Line(values_szy);
            line1.setColor(DrpApplication.getInstance().getResources().getColor(R.color.white));
            line1.setShape(ValueShape.CIRCLE);
            line1.setCubic(false);
            line1.setFilled(false);
            line1.setHasLabels(false);
            line1.setHasLabelsOnlyForSelected(true);
            line1.setHasLines(true);
            line1.setHasPoints(true);
            line1.setStrokeWidth(1);
            line1.setPointRadius(3);
            lines.add(line1);

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {

                axisX = new Axis();  //X轴

                axisX.setHasLines(true);

                axisX.setTextColor(getResources().getColor(R.color.white));

                //Y轴使用固定刻度
                axisY = new Axis().setHasLines(true);

                axisY.setTextColor(getResources().getColor(R.color.white));

                // Leaves room for Y labels of up to six characters.
                axisY.setMaxLabelChars(6);

                // Y ticks sit at 0, 32, 64, 96, 128 and 160, each labelled with its own string.
                List<AxisValue> valuesY = new ArrayList<AxisValue>();

                for (int j = 0; j < str_axis_y.length; j++) {

                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[j]));

                    String label = str_axis_y[j];
                    valueY.setLabel(label);

                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // Slots shown at once are the chart width divided by unit_length (120 px), capped at
            // 7. Example: a 600 px chart gives 5 slots, and a 1080 px chart gives 9, cut to 7.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) xAxisNum = 7;

            // With fewer records than slots, both viewports span 0 to xAxisNum-1, so the points
            // sit at the left and there is nothing to scroll.
            if (data1List1.size() < xAxisNum) {
                final Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // The top leaves half a tick of headroom: 165/5 = 33 and 33/2 = 16 in int
                // arithmetic, so top is 181 and bottom is 0.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // Otherwise the maximum viewport is set while v still has the chart's full
                // horizontal extent, and v is then narrowed to the first xAxisNum slots for the
                // current view. Example: 12 records and 5 slots show x 0 to 4 of 0 to 11.
                final Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            Line line_temp = lineChartView.getLineChartData().getLines().get(0);

            List<PointValue> values = line_temp.getValues();
            // x of the last point, or NaN when there are no points. NaN never equals
            // viewport.right, so the listener below then never fires.
            final float lastXValue = values.isEmpty() ? Float.NaN : values.get(values.size() - 1).getX();


            //监听视图变化
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    //当视图改变时会调用此方法
                    if (!isLoadingMore&&viewport.right == lastXValue) {
                        // Reached only when the visible right edge lands exactly on the last
                        // point. With start above 0 the call returns at once and clears the flag
                        // again.
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });

        } else {

            //图表中已经存在的线条
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            // Append path, taken when isFirstLoad is false; it extends the two existing lines and
            // keeps the axes built on first load.
            List<PointValue> values_ssy = line_ssy.getValues();

            Line line_szy = lineChartView.getLineChartData().getLines().get(1);
            List<PointValue> values_szy = line_szy.getValues();

            //新数据的起始index
            int startIndex = values_ssy.size();

            //获取x轴的值
            List<AxisValue> axisValues = axisX.getValues();

            // New points continue after the old ones: with 10 points already drawn, the first new
            // point gets x 10 and its label is appended to the kept x values.
            for (int j = 0; j < bottomDataList.size(); j++) {

                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);

                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                values_szy.add(new PointValue(newIndex, data1List2.get(j)));

                // 设置x轴数据
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));

            }

            // A new LineChartData wraps the same two line objects and the kept axes.
            List<Line> lines = new ArrayList<Line>();

            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            line_szy.setValues(values_szy);
            lines.add(line_szy);

            LineChartData data = new LineChartData(lines);


            axisX.setValues(axisValues);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);

            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // The view is placed so its right edge is startIndex, the first new point. Example:
            // startIndex 10 and 5 slots give left 6 and right 10.
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);


            Line line_temp = lineChartView.getLineChartData().getLines().get(0);

            List<PointValue> values_temp = line_temp.getValues();
            // Read after the append, so the listener fires again only when the view reaches the
            // new last point.
            final float lastXValue = values_temp.get(values_temp.size() - 1).getX();

            //监听视图变化
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    //当视图改变时会调用此方法
                    if (!isLoadingMore&&viewport.right == lastXValue) {
                        // Same guard as on first load: set before the call so further viewport
                        // changes don't send a second request.
                        isLoadingMore = true;
                        doGetMonitorDataRecord(false);
                    }
                }
            });

            // Centres the current view on the window just computed.
            lineChartView.moveTo(v.centerX(), v.centerY());

        }
    }

}
