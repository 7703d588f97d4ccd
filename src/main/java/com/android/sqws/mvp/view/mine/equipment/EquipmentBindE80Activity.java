/*
 * Runs the watch screen. It scans for Bluetooth watches through YCBTClient, binds one by storing
 * its MAC in the local LoginUserInfo record, and connects to it. It also sends settings chosen in
 * wheel pickers to the watch and uploads the watch's stored health history to the server. The
 * stored MAC is the state that ties these paths together: when it is empty, scans list every
 * device and tapping one binds it; when it is set, scans look only for that watch and tapping
 * connects. SDK connection states 6 and 10 count as connected, and every settings row is gated on
 * them. onResume calls initWatchSetting, which reads the user record and option lists that
 * initData fills, so initData has to run first.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.DeviceE80Adapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.model.PickerBean;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.service.E80NLService;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.update.version_update.utils.UpdateChecker;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.E80WatchUploadUtils;
import com.android.sqws.utils.PermissionUtils;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.MyListView;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.SinglePicker;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.activity.CaptureActivity;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;
import com.lanrovio.ycbtsdk.response.BleConnectResponse;
import com.lanrovio.ycbtsdk.response.BleDataResponse;
import com.lanrovio.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.lanrovio.ycbtsdk.response.BleScanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 设备绑定
 * */
public class EquipmentBindE80Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG     = EquipmentBindE80Activity.class.getSimpleName();
    /**
     * Device type code. It is taken from the passed EquipmentBean or, when no bean came in, from
     * the "equ_type" extra. bindEquipment refuses to go on for any value other than "09", and the
     * adapter's connect path passes "09" itself.
     */
    private              String equip_type;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_sacn)
    ImageView iv_sacn;
    @BindView(R.id.tv_equip_name)
    TextView tv_equip_name;
    /**
     * Holds the watch MAC shown to the user. onResume rewrites it from the stored record,
     * bindEquipment fills it, unbindEquipment empties it, and the bind button reads it, trimmed,
     * as the code to bind.
     */
    @BindView(R.id.tv_equip_code)
    EditText et_equip_code;
    @BindView(R.id.tv_guide)
    TextView tv_guide;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.btn_scan)
    Button btn_scan;
    @BindView(R.id.btn_disconnect)
    Button btn_disconnect;
    @BindView(R.id.btn_get_data)
    Button btn_get_data;
    @BindView(R.id.btn_update_storage)
    Button btn_update_storage;
    @BindView(R.id.list_view_bluetooth)
    MyListView listview_bluetooth;
    @BindView(R.id.layout_blue)
    RelativeLayout layout_blue;
    @BindView(R.id.img_loading)
    ImageView img_loading;
    @BindView(R.id.btn_upload)
    Button btn_upload;//上传手环数据
    /**
     * Each of these settings rows is routed through onClick. Every row branch first requires a
     * connected watch and returns with a toast otherwise.
     */
    @BindView(R.id.tv_personal_column1)
    LinearLayout tv_personal_column1;
    @BindView(R.id.tv_personal_column2)
    LinearLayout tv_personal_column2;
    @BindView(R.id.tv_personal_column3)
    LinearLayout tv_personal_column3;
    @BindView(R.id.tv_personal_column4)
    LinearLayout tv_personal_column4;
    @BindView(R.id.tv_personal_column5)
    LinearLayout tv_personal_column5;
    @BindView(R.id.tv_personal_column6)
    LinearLayout tv_personal_column6;
    @BindView(R.id.tv_personal_column7)
    LinearLayout tv_personal_column7;
    @BindView(R.id.tv_personal_column8)
    LinearLayout tv_personal_column8;
    @BindView(R.id.tv_personal_column9)
    LinearLayout tv_personal_column9;
    @BindView(R.id.tv_personal_column10)
    LinearLayout tv_personal_column10;
    @BindView(R.id.tv_personal_column11)
    LinearLayout tv_personal_column11;
    @BindView(R.id.tv_personal_column12)
    LinearLayout tv_personal_column12;
    @BindView(R.id.tv_personal_column13)
    LinearLayout tv_personal_column13;
    @BindView(R.id.tv_personal_column15)
    LinearLayout tv_personal_column15;

    /**
     * These labels are redrawn by initWatchSetting from the values stored in loginUserInfo. They
     * are not read back from the watch, so they show what was last saved after a successful
     * setting.
     */
    @BindView(R.id.tv_value_jkjc)
    TextView tv_value_jkjc;
    @BindView(R.id.tv_value_pmld)
    TextView tv_value_pmld;
    @BindView(R.id.tv_value_twlp)
    TextView tv_value_twlp;
    @BindView(R.id.tv_value_pdwz)
    TextView tv_value_pdwz;
    @BindView(R.id.tv_value_txtz)
    TextView tv_value_txtz;
    @BindView(R.id.tv_value_wdyj)
    TextView tv_value_wdyj;
    @BindView(R.id.tv_value_wxxlyj)
    TextView tv_value_wxxlyj;


    private ListView                listView;
    /**
     * Comes from the "equip" extra, or bindEquipment creates it when none was passed.
     * bindEquipment then clears its id and overwrites its type and code with the newly bound
     * watch.
     */
    private EquipmentBean           equipmentBean;
    /**
     * True while the bind button binds and false while it unbinds. initData sets it false when the
     * passed bean already has a code, bindEquipment sets it false, and unbindEquipment sets it
     * back to true; the button text changes each time.
     */
    private boolean                 canBind              = true;
    /**
     * Refreshed on every onResume. A non-blank value stops binding and is inserted into the prompt
     * text.
     */
    private String                  missingInfoText      = "";
    private boolean                 is_auto_connect      = false;
    /**
     * Self reference, set in initWidget before initView uses it as the click listener and as the
     * context for dialogs, toasts and intents.
     */
    private EquipmentBindE80Activity activity;

    /**
     * Backing list handed to deviceAdapter at construction. Scan callbacks grow it only through
     * deviceAdapter.addModel.
     */
    private List<ScanDeviceBean> listModel = new ArrayList<>();
    /**
     * MACs already passed to the adapter, used to drop repeated scan results. Entries are only
     * ever added in this activity, so a device listed once is not added again by later scans on
     * the same screen.
     */
    private List<String>         listVal   = new ArrayList<>();

    /**
     * Built in the field initializer with this activity and listModel, so the adapter exists
     * before initView attaches it to the list view.
     */
    DeviceE80Adapter deviceAdapter = new DeviceE80Adapter(this, listModel);

    /**
     * Passed as the second argument of every startScanBle call. Hiding the spinner runs on its own
     * 5000 ms timer, not on this value.
     */
    private int sacnTime = 6;

    /**
     * Rotation loaded in initView and started on the loading image when the scan button is
     * pressed.
     */
    private Animation operatingAnim;
    /**
     * 自定义加载框
     */
    private ECProgressDialog progressDialog;

    private static final int REQUEST_CODE_OPEN_GPS           = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Record of the logged-in user, loaded in initData. Every change is written back with
     * insertOrReplaceLoginUserInfo. Its stored watch MAC decides how scans filter devices and
     * whether tapping a device connects or binds.
     */
    LoginUserInfo loginUserInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_bind_e80;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        initView();
    }

    /**
     * Wires every button and settings row to onClick, prepares the spinner animation and the
     * progress dialog, and attaches the device list adapter with its connect and disconnect
     * callbacks.
     */
    private void initView() {
        //全屏布局，状态栏字体颜色为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(activity);
        btn_get_data.setOnClickListener(activity);
        btn_update_storage.setOnClickListener(activity);
        btn_scan.setOnClickListener(activity);
        btn_bind.setOnClickListener(activity);
        iv_sacn.setOnClickListener(activity);
        btn_disconnect.setOnClickListener(activity);
        btn_upload.setOnClickListener(activity);

        tv_personal_column1.setOnClickListener(activity);
        tv_personal_column2.setOnClickListener(activity);
        tv_personal_column3.setOnClickListener(activity);
        tv_personal_column4.setOnClickListener(activity);
        tv_personal_column5.setOnClickListener(activity);
        tv_personal_column6.setOnClickListener(activity);
        tv_personal_column7.setOnClickListener(activity);
        tv_personal_column8.setOnClickListener(activity);
        tv_personal_column9.setOnClickListener(activity);
        tv_personal_column10.setOnClickListener(activity);
        tv_personal_column11.setOnClickListener(activity);
        tv_personal_column12.setOnClickListener(activity);
        tv_personal_column13.setOnClickListener(activity);
        tv_personal_column15.setOnClickListener(activity);

        tv_guide.setOnClickListener(activity);

        //启动圈圈动画
        operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        // A linear interpolator keeps the rotation speed constant, so repeated turns join without
        // slowing at each end.
        operatingAnim.setInterpolator(new LinearInterpolator());

        // Created here so the first connect or upload has a dialog ready. dismissPostingDialog
        // later sets it to null, which is why callers recreate it.
        progressDialog = new ECProgressDialog(activity);

        // The adapter's buttons, not list item clicks, drive connection; the item click listener
        // below does nothing.
        listview_bluetooth.setAdapter(deviceAdapter);
        deviceAdapter.setOnDeviceClickListener(new DeviceE80Adapter.OnDeviceClickListener() {
            // Handles a tap on a listed device's connect action. Scanning is stopped and the
            // spinner hidden first, so scan results stop changing the list while the connection is
            // made.
            @Override
            public void onConnect(final ScanDeviceBean bleDevice) {
                try {
                    YCBTClient.stopScanBle();
                    if (img_loading != null) {
                        img_loading.clearAnimation();
                        img_loading.setVisibility(View.GONE);
                    }
                    // States 6 and 10 are the pair getConnectState treats as connected. In that
                    // case the tap only refreshes the list and makes no second connection.
                    int connectState = YCBTClient.connectState();
                    if (connectState == 6 || connectState == 10) {
                        deviceAdapter.notifyDataSetChanged();
                        return;
                    }

                    // With a stored MAC, the tapped device is connected directly. With none, the
                    // else branch hands its MAC to bindEquipment as type "09", so the first tap on
                    // an unbound screen binds the watch.
                    if (!StringUtils.isTrimEmpty( loginUserInfo.getBle_watch_mac() )) {
                        if (progressDialog == null) {
                            progressDialog = new ECProgressDialog(activity);
                        }
                        // The 5000 ms timer closes the dialog even if the SDK never answers. A
                        // reply closes it earlier through the same dismissPostingDialog, and a
                        // second call does nothing.
                        progressDialog.setPressText("正在连接蓝牙...");
                        progressDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissPostingDialog();
                            }
                        }, 5000);

                        // All view work in the reply is posted with runOnUiThread, so the code
                        // does not depend on which thread the SDK answers on.
                        YCBTClient.connectBle(bleDevice.getDeviceMac(), new BleConnectResponse() {
                            @Override
                            public void onConnectResponse(final int code) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissPostingDialog();
                                        // Code 0 shows the disconnect and upload buttons,
                                        // registers toAppDataResponse for data the watch pushes,
                                        // refreshes the list, and sends language setting 1. It
                                        // then starts the notify service.
                                        if (code == 0) {
                                            btn_disconnect.setVisibility(View.VISIBLE);
                                            btn_upload.setVisibility(View.VISIBLE);
                                            YCBTClient.deviceToApp(toAppDataResponse);
                                            deviceAdapter.notifyDataSetChanged();

                                            //---------------------语言类型
                                            YCBTClient.settingLanguage(1, new BleDataResponse() {
                                                @Override
                                                public void onDataResponse(int i, float v, HashMap hashMap) {

                                                }
                                            });

                                            //----------------------启动服务-------------------------------
                                            boolean isStart = SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName());
                                            // The running check avoids a second start. From API 26
                                            // the service is started with startForegroundService,
                                            // which requires the service to call startForeground
                                            // shortly after; older versions use startService.
                                            if (!isStart) {
                                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    startForegroundService(forgroundService);
                                                } else {
                                                    startService(forgroundService);
                                                }
                                            }
                                        } else if (code == 1) {
                                            Toast.makeText(activity, "蓝牙连接失败", Toast.LENGTH_SHORT).show();
                                        }
                                        // Code 10 is only reported as the raw text "i=10" in a
                                        // toast; no state changes.
                                        if (code == 10) {
                                            Toast.makeText(activity, ("i=" + code), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        // First-time path: bindEquipment stores this MAC as the bound watch and
                        // connects. The "09" type is what bindEquipment requires.
                        bindEquipment(bleDevice.getDeviceMac(), "09");
                    }
                } catch (Exception e) {
                    // Any exception thrown in this handler is printed and the tap has no further
                    // effect.
                    e.printStackTrace();
                }
            }

            // Disconnects and stops the notify service if it runs. It hides both connected-only
            // buttons and rescans, so the list is rebuilt under the current stored MAC.
            @Override
            public void onDisConnect(ScanDeviceBean bleDevice) {
                YCBTClient.disconnectBle();
                boolean isStart = SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName());
                if (isStart) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
                btn_disconnect.setVisibility(View.GONE);
                btn_upload.setVisibility(View.GONE);
                startScan();
            }

            @Override
            public void onDetail(ScanDeviceBean bleDevice) {

            }
        });

        listview_bluetooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * Loads the user record and fills the form from the "equip" extra or from the "scan_no" and
     * "equ_type" extras. It then builds the picker option lists, subscribes to connection changes
     * and starts the first scan.
     */
    @Override
    protected void initData() {
        super.initData();
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        equipmentBean = (EquipmentBean) getIntent().getSerializableExtra("equip");
        if (equipmentBean != null) {
            tv_equip_name.setText(equipmentBean.getFname());
            et_equip_code.setText(equipmentBean.getFcode());
            equip_type = equipmentBean.getFtype();
            equipmentBean.setFid(equipmentBean.getFid());
            // A passed bean that already carries a code is treated as bound: the button switches
            // to unbind mode and canBind becomes false.
            if (!StringUtils.isTrimEmpty(equipmentBean.getFcode())) {
                canBind = false;
                btn_bind.setText(R.string.button_cancel_binding);
            }
        }

        Intent intent = getIntent();
        String scan_no = intent.getStringExtra("scan_no");
        if (equipmentBean == null) {
            equip_type = intent.getStringExtra("equ_type");
        }
        // scan_no overwrites the code even when a bean supplied one. A missing extra gives null,
        // which leaves the field empty.
        et_equip_code.setText(scan_no);



        //------------------------实时监测-------------------------------------
        heartMonitorData.add(new PickerBean("0min", 0));
        heartMonitorData.add(new PickerBean("10min", 10));
        heartMonitorData.add(new PickerBean("20min", 20));
        heartMonitorData.add(new PickerBean("30min", 30));
        heartMonitorData.add(new PickerBean("40min", 40));
        heartMonitorData.add(new PickerBean("50min", 50));
        heartMonitorData.add(new PickerBean("60min", 60));
        //------------------------屏幕亮度数据-------------------------------------
        displayBrightnessData.add(new PickerBean("低", 0));
        // With the entry above, positions 0 to 5 hold values 0 to 5. Values 4 and 5 come after 自动
        // rather than between 低 and 高, so a stored value is a position, not a brightness rank.
        displayBrightnessData.add(new PickerBean("中", 1));
        displayBrightnessData.add(new PickerBean("高", 2));
        displayBrightnessData.add(new PickerBean("自动", 3));
        displayBrightnessData.add(new PickerBean("较低", 4));
        displayBrightnessData.add(new PickerBean("较高", 5));
        //------------------------抬腕亮屏数据-------------------------------------
        raiseScreenData.add(new PickerBean("关", 0));
        // The 关/开 lists here and below use position 0 for off and 1 for on, so a stored 0 or 1
        // doubles as the picker index.
        raiseScreenData.add(new PickerBean("开", 1));
        //------------------------消息通知开关数据-------------------------------------
        txtzData.add(new PickerBean("关", 0));
        txtzData.add(new PickerBean("开", 1));
        //------------------------佩戴位置数据-------------------------------------
        handWearData.add(new PickerBean("左", 0));
        handWearData.add(new PickerBean("右", 1));

        // The instance is kept in bleConnectResponse so onDestroy can unregister the same
        // listener. State 3 hides the connected-only buttons and state 6 shows them. Both rescan
        // so the list reflects the new state.
        YCBTClient.registerBleStateChange(bleConnectResponse = new BleConnectResponse() {
            @Override
            public void onConnectResponse(final int state) {
                if (state == 3) {
                    btn_disconnect.setVisibility(View.GONE);
                    btn_upload.setVisibility(View.GONE);
                    startScan();
                } else if (state == 6) {
                    btn_disconnect.setVisibility(View.VISIBLE);
                    btn_upload.setVisibility(View.VISIBLE);
                    startScan();
                }
            }
        });

        // First scan, filtered by the stored MAC that was just loaded.
        startScan();
    }
    /**
     * Holds the state listener registered in initData. onDestroy passes this exact reference to
     * unRegisterBleStateChange.
     */
    BleConnectResponse bleConnectResponse;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YCBTClient.unRegisterBleStateChange(bleConnectResponse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked here so that data entered in PersonalInfoActivity after the bind prompt clears
        // the block on return.
        missingInfoText = CommonUtils.doCheckUserBodyIndex(true);
        int connectState = YCBTClient.connectState();
        // The stored MAC replaces whatever initData or a bind put in the field. With no stored MAC
        // the field shows empty or null text.
        String mac = SqlManagerLoginUserInfo.getDeviceBleWatchMac();
        et_equip_code.setText(mac);
        if (connectState == 6 || connectState == 10) {
            btn_disconnect.setVisibility(View.VISIBLE);
            btn_upload.setVisibility(View.VISIBLE);
            YCBTClient.deviceToApp(toAppDataResponse);
        } else {
            btn_disconnect.setVisibility(View.GONE);
            btn_upload.setVisibility(View.GONE);
        }
        initWatchSetting();
    }


    /**
     * Gate for every settings row: true only for SDK states 6 and 10, the same pair onConnect and
     * onResume treat as connected.
     */
    private boolean getConnectState() {
        int connectState = YCBTClient.connectState();
        if (connectState == 6 || connectState == 10) {
            return true;
        }
        return false;
    }

    /**
     * Builds labels from stored values used as list positions. Each stored value must lie inside
     * its list: 0 to 1 for raise screen, wear position and notifications, 0 to 5 for brightness.
     * Anything outside throws IndexOutOfBoundsException. For example, watch_pmld 3 shows 自动 and
     * watch_pdwz 1 shows 右.
     */
    private void initWatchSetting(){
        // The interval is shown as the stored number followed by 分钟, with no list lookup, so a
        // stored 30 shows 30分钟 and a stored 0 shows 0分钟.
        tv_value_jkjc.setText(loginUserInfo.getWatch_jkjc()+"分钟");
        tv_value_twlp.setText(raiseScreenData.get(loginUserInfo.getWatch_twlp()).getKey());
        tv_value_pdwz.setText(handWearData.get(loginUserInfo.getWatch_pdwz()).getKey());
        tv_value_pmld.setText(displayBrightnessData.get(loginUserInfo.getWatch_pmld()).getKey());
        // The notification label is read from raiseScreenData, whose 关/开 entries sit at the same
        // positions as txtzData, so watch_txtz 1 shows 开.
        tv_value_txtz.setText(raiseScreenData.get(loginUserInfo.getWatch_txtz()).getKey());
        if (loginUserInfo.getWatch_wdyj_switch()){
            tv_value_wdyj.setText("开");
        }else {
            tv_value_wdyj.setText("关");
        }
        if (loginUserInfo.getWatch_wxxlyj_switch()){
            tv_value_wxxlyj.setText("开");
        }else {
            tv_value_wxxlyj.setText("关");
        }
    }

    /**
     * One handler for every registered view, chosen by view id. Rows that need the watch return
     * early with a toast when getConnectState is false.
     */
    @Override
    public void onClick(View v) {
        // Built on each click, but only the notification permission prompt uses this instance; the
        // bind prompt replaces it with its own.
        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_scan:
                // The spinner starts before the checks, and each failed check stops it again. With
                // Bluetooth off, the system enable request opens with request code 3. Without
                // coarse location, the location permissions are requested. Both cases return
                // without scanning.
                img_loading.startAnimation(operatingAnim);
                img_loading.setVisibility(View.VISIBLE);
                //判断蓝牙是否开启
                if (!BluetoothUtils.isOpenBluetooth()) {
                    if (img_loading != null) {
                        img_loading.clearAnimation();
                        img_loading.setVisibility(View.GONE);
                    }
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 3);
                    return;
                }
                //判断定位的权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The user must press scan again after granting; nothing here resumes the scan
                    // once permission arrives.
                    PermissionUtils.requestMultiPermissionsCommon(activity, PermissionUtils.requestPermissionsLocation, null);
                    if (img_loading != null) {
                        img_loading.clearAnimation();
                        img_loading.setVisibility(View.GONE);
                    }
                    return;
                }
                startScan();
                break;
            case R.id.btn_bind:
                if (canBind) {//绑定
                    // A non-empty missingInfoText names the missing body parameters. Binding is
                    // blocked, and confirming opens PersonalInfoActivity with is_bind_equip set.
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        builder = new ConformDialog.Builder(activity);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                                intent.putExtra("is_bind_equip", true);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        //创建Dialog
                        builder.create().show();
                        return;
                    }
                    // The typed code is read only once body data is complete. A blank or
                    // whitespace-only code shows device_label_error_no instead of binding.
                    String strEquCode = et_equip_code.getText().toString();
                    if (StringUtils.isTrimEmpty(strEquCode)) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        return;
                    }
                    // The code is trimmed before binding, and bindEquipment continues only when
                    // equip_type is "09".
                    bindEquipment(et_equip_code.getText().toString().trim(), equip_type);
                } else {//解绑
                    // Unbind mode: resets the stored watch locally and rescans.
                    unbindEquipment(equipmentBean, equip_type);
                }
                break;
            case R.id.btn_disconnect:
                // Disconnects and stops the notify service if it runs, then rescans so the list is
                // rebuilt.
                YCBTClient.disconnectBle();
                boolean isStart = SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName());
                if (isStart) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
                btn_disconnect.setVisibility(View.GONE);
                startScan();
                break;
            case R.id.iv_sacn:
                // Without camera permission this only requests it, with request code 0x3C, and the
                // user must tap again. With permission, CaptureActivity starts for a result under
                // request code 11002.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0x3C);
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                }
                break;
            case R.id.btn_upload://上传手环数据
                // Uploads the watch's stored history with this activity as the context for the
                // upload helpers.
                doGetWatchE80Data(activity);
                break;
            case R.id.tv_guide:
                // Opens a fixed guide page in SingleWebH5Activity, passing the address under "url"
                // and "get" under "send_type".
                String url = "http://video.example:8804/course/smarthealth/video.html";
                Intent intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;

            // Every settings row starts with the same gate: when getConnectState is false it shows
            // request_connecting_watch and returns before any action.
            case R.id.tv_personal_column1:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                break;
            // Rows 2, 5, 6, 7 and 11 only open their own settings screens once the watch is
            // connected; those screens do their own sending.
            case R.id.tv_personal_column2:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }

                Intent intentJTHBSZ = new Intent(activity, WatchSettingJZTXActivity.class);
                startActivity(intentJTHBSZ);
                break;
            case R.id.tv_personal_column3:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                ToastSimple.show(activity,"接入中。。。");
                break;
            case R.id.tv_personal_column4://实时检测设置
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // A new picker is built on each tap. A stored 0 is shown as 60, so jkjc 0 opens on
                // position 6 ("60min"), and jkjc 30 opens on position 3. A value that is not a
                // multiple of 10 lands on the lower option by integer division: 25 gives position
                // 2.
                heartMonitorPicker = new SinglePicker<PickerBean>(activity, heartMonitorData);
                int jkjc = loginUserInfo.getWatch_jkjc();
                if (jkjc==0)jkjc=60;
                heartMonitorPicker.setSelectedIndex(jkjc/10);
                heartMonitorPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerBean>() {
                    @Override
                    public void onItemPicked(int index, PickerBean item) {
                        final PickerBean bean = item;
                        // Only the heart interval reply updates the stored value and labels. The
                        // temperature and blood oxygen monitors below get the same minutes with
                        // enabled true, and their replies are ignored.
                        YCBTClient.settingHeartMonitor(1, bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int code, float heartRate, HashMap hashMap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-zero code shows 设置失败 and leaves the stored value
                                        // and labels unchanged.
                                        if (code != 0) {
                                            ToastSimple.show(activity, "设置失败");
                                            return;
                                        }
                                        ToastSimple.show(activity, "自动监测间隔设置成功");
                                        // Saved only after success. Picking "20min" stores 20, and
                                        // initWatchSetting then shows 20分钟.
                                        loginUserInfo.setWatch_jkjc(bean.getValue());
                                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        initWatchSetting();
                                    }
                                });
                            }
                        });
                        // Sent right after the heart command without waiting for its reply, so all
                        // three commands are queued together.
                        YCBTClient.settingTemperatureMonitor(true, bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(int code, float bloodPressure, HashMap hashMap) {

                            }
                        });
                        YCBTClient.settingBloodOxygenModeMonitor(true, bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(int code, float bloodPressure, HashMap hashMap) {

                            }
                        });
                    }
                });//end of set listener
                heartMonitorPicker.show();
                break;
            case R.id.tv_personal_column5:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                Intent intentPMCZSZ = new Intent(activity, WatchSettingWDYJActivity.class);
                startActivity(intentPMCZSZ);
                break;
            case R.id.tv_personal_column6:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                Intent intentFDSZ = new Intent(activity, WatchSettingFDSZActivity.class);
                startActivity(intentFDSZ);
                break;
            case R.id.tv_personal_column7:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                Intent intentXHGJZD = new Intent(activity, WatchSettingWXXLGJActivity.class);
                startActivity(intentXHGJZD);
                break;
            case R.id.tv_personal_column8://抬腕亮屏
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // Opens on the stored value as the position. The record changes only when the
                // watch answers code 0, and the label is then redrawn.
                raiseScreenPicker = new SinglePicker<PickerBean>(activity, raiseScreenData);
                raiseScreenPicker.setSelectedIndex(loginUserInfo.getWatch_twlp());
                raiseScreenPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerBean>() {
                    @Override
                    public void onItemPicked(int index, PickerBean item) {
                        final PickerBean bean = item;
                        YCBTClient.settingRaiseScreen(bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int code, float bloodPressure, HashMap hashMap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code != 0) {
                                            ToastSimple.show(activity, "设置失败");
                                            return;
                                        }
                                        ToastSimple.show(activity, "抬腕屏幕亮度设置成功");
                                        loginUserInfo.setWatch_twlp(bean.getValue());
                                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        initWatchSetting();
                                    }
                                });
                            }
                        });
                    }
                });//end of set listener
                raiseScreenPicker.show();
                break;
            case R.id.tv_personal_column9://佩戴位置
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // Same pattern for wear position: 左 is 0 and 右 is 1. The stored value changes only
                // on a code 0 reply.
                handWearPicker = new SinglePicker<PickerBean>(activity, handWearData);
                handWearPicker.setSelectedIndex(loginUserInfo.getWatch_pdwz());
                handWearPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerBean>() {
                    @Override
                    public void onItemPicked(int index, PickerBean item) {
                        final PickerBean bean = item;
                        YCBTClient.settingHandWear(bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int code, float bloodPressure, HashMap hashMap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code != 0) {
                                            ToastSimple.show(activity, "设置失败");
                                            return;
                                        }
                                        ToastSimple.show(activity, "佩戴位置设置成功");
                                        loginUserInfo.setWatch_pdwz(bean.getValue());
                                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        initWatchSetting();
                                    }
                                });
                            }
                        });
                    }
                });//end of set listener
                handWearPicker.show();
                break;
            case R.id.tv_personal_column10://屏幕亮度设置
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // Same pattern for brightness. The picked value, 0 to 5, is sent as is and stored
                // as the new position after a code 0 reply.
                displayBrightnessPicker = new SinglePicker<PickerBean>(activity, displayBrightnessData);
                displayBrightnessPicker.setSelectedIndex(loginUserInfo.getWatch_pmld());
                displayBrightnessPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerBean>() {
                    @Override
                    public void onItemPicked(int index, PickerBean item) {
                        final PickerBean bean = item;
                        YCBTClient.settingDisplayBrightness(bean.getValue(), new BleDataResponse() {
                            @Override
                            public void onDataResponse(final int code, float bloodPressure, HashMap hashMap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code != 0) {
                                            ToastSimple.show(activity, "设置失败");
                                            return;
                                        }
                                        ToastSimple.show(activity, "屏幕亮度设置成功");
                                        loginUserInfo.setWatch_pmld(bean.getValue());
                                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        initWatchSetting();
                                    }
                                });
                            }
                        });
                    }
                });//end of set listener
                displayBrightnessPicker.show();
                break;
            case R.id.tv_personal_column11:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }

                Intent intentWRXZ = new Intent(activity, WatchSettingWRActivity.class);
                startActivity(intentWRXZ);
                break;
            // On code 0 the factory reset is followed by language setting 1 again, the same value
            // connect sends. Its reply is ignored.
            case R.id.tv_personal_column12://恢复出厂设置
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                YCBTClient.settingRestoreFactory(new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, float bloodPressure, HashMap hashMap) {
                        if (code != 0) {
                            ToastSimple.show(activity,"设置失败");
                            return;
                        }
                        ToastSimple.show(activity,"设置成功");
                        YCBTClient.settingLanguage(1, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_personal_column13://检查固件版本
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // Reads data.deviceVersion from the reply and turns it into a whole number for
                // UpdateChecker.checkForDialog with the "SMARTHEALTH" key. A reply without "data"
                // or "deviceVersion" does nothing.
                YCBTClient.getDeviceInfo(new BleDataResponse() {
                    @Override
                    public void onDataResponse(int i, float v, HashMap resultMap) {
                        if (resultMap != null) {
                            if (resultMap.containsKey("data")) {
                                HashMap data = (HashMap) resultMap.get("data");
                                if (data.containsKey("deviceVersion")) {
                                    String deviceVersion = (String) data.get("deviceVersion");
                                    // Example: "1.05" parses to 1.05, times 100 gives about
                                    // 105.0000000001, and Math.round yields 105. A version that is
                                    // not a plain decimal number throws NumberFormatException
                                    // inside the callback.
                                    double number = Double.parseDouble(deviceVersion);
                                    int numInt = (int) Math.round(number * 100);
                                    UpdateChecker.checkForDialog(activity,null,"SMARTHEALTH", numInt);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_personal_column15:
                if (!getConnectState()) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.request_connecting_watch);
                    return;
                }
                // Checks whether this app is among the enabled notification listeners. If not, a
                // prompt offers the system listener settings and the picker is not shown.
                Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(activity);
                if (!packageNames.contains(getPackageName())) {
                    builder.setMessage("检测到您没有打开通知权限，是否去打开");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    //创建Dialog
                    builder.create().show();
                    return;
                }

                // The choice is only written to the local record and redrawn; no command goes to
                // the watch in this branch.
                txtzPicker = new SinglePicker<PickerBean>(activity, txtzData);
                txtzPicker.setSelectedIndex(loginUserInfo.getWatch_txtz());
                txtzPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerBean>() {
                    @Override
                    public void onItemPicked(int index, PickerBean item) {
                        final PickerBean bean = item;

                        loginUserInfo.setWatch_txtz(bean.getValue());
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        initWatchSetting();

                    }
                });//end of set listener
                txtzPicker.show();

                break;
            default:
                break;
        }
    }

    /**
     * The pickers are rebuilt on every tap; these fields only hold the latest one.
     */
    SinglePicker heartMonitorPicker;//监测时长设置
    SinglePicker raiseScreenPicker;//抬腕亮屏
    SinglePicker displayBrightnessPicker;//屏亮亮度选择器
    SinglePicker handWearPicker;//佩戴位置
    SinglePicker txtzPicker;

    /**
     * Filled once in initData. In every list the position equals the value, except in
     * heartMonitorData, where the value is ten times the position; initWatchSetting and the
     * pickers rely on this layout.
     */
    List<PickerBean> heartMonitorData           = new ArrayList<>();
    List<PickerBean> raiseScreenData            = new ArrayList<>();
    List<PickerBean> txtzData            = new ArrayList<>();
    List<PickerBean> displayBrightnessData      = new ArrayList<>();
    List<PickerBean> handWearData = new ArrayList<>();//佩戴部位

    /**
     * Same five-category flow as doGetWatchE80Data(Context) minus sleep, but it uploads through
     * this activity's own send methods and its lifecycle binding, and it still deletes each
     * category right after issuing the uploads. Nothing calls it.
     */
    private void doGetWatchE80Data() {
        // Read once and shared by every callback below.
        final String userId = AppManager.getUserId();
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                if (resultMap != null) {
                    // A reply without a "data" list throws NullPointerException in the loop, and
                    // then no delete is sent for that query.
                    ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap map : lists) {
                        long heartStartTime = (long) map.get("heartStartTime");
                        int heartValue = (int) map.get("heartValue");
                        doAISendHeart(userId, heartValue, heartStartTime);
                    }
                    YCBTClient.deleteHealthHistoryData(1346, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {
                        }
                    });
                }
            }
        });


        YCBTClient.healthHistoryData(1282, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                if (resultMap != null) {
                    ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap map : lists) {
                        long sportStartTime = (long) map.get("sportStartTime");
                        long sportEndTime = (long) map.get("sportEndTime");
                        Integer sportStep = (Integer) map.get("sportStep");
                        Integer sportDistance = (Integer) map.get("sportDistance");
                        Integer calorie = (Integer) map.get("sportCalorie");
                        doAISendStep(userId, sportStep, calorie, sportDistance, sportStartTime, sportEndTime);
                    }
                    YCBTClient.deleteHealthHistoryData(1344, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {
                        }
                    });
                }
            }
        });
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                if (resultMap != null) {
                    ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap map : lists) {
                        long bloodStartTime = (long) map.get("bloodStartTime");
                        Integer bloodDBP = (Integer) map.get("bloodDBP");
                        Integer bloodSBP = (Integer) map.get("bloodSBP");
                        aiSendBp(userId, bloodDBP, bloodSBP, bloodStartTime);
                    }
                    YCBTClient.deleteHealthHistoryData(1347, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {
                        }
                    });
                }
            }
        });
        YCBTClient.healthHistoryData(1289, new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float ratio, HashMap resultMap) {
                if (resultMap != null) {
                    ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                    for (HashMap map : lists) {
                        int fheartRate = (int) map.get("heartValue");
                        int blood_oxygen = (int) map.get("OOValue");
                        int tempIntValue = (int) map.get("tempIntValue");
                        int tempFloatValue = (int) map.get("tempFloatValue");
                        int hrv = (int) map.get("hrvValue");
                        int cvrr = (int) map.get("cvrrValue");
                        int respiratoryRateValue = (int) map.get("respiratoryRateValue");
                        int fdbp = (int) map.get("DBPValue");
                        int fsbp = (int) map.get("SBPValue");
                        int fstep = (int) map.get("stepValue");
                        long startTime = (long) map.get("startTime");
                        // temp stays 0 when tempFloatValue is 0x0f, and then no separate
                        // temperature record is sent. Otherwise the two parts are joined as text,
                        // so 36 and 5 give 36.5, and the temperature is sent before the combined
                        // record.
                        double temp = 0D;
                        if (tempFloatValue != 0x0f) {
                            temp = Double.parseDouble(tempIntValue + "." + tempFloatValue);
                            aiSendBodytemp(userId, 0, temp,startTime);
                        }
                        aiSendHealthMonitor(userId, fheartRate, fdbp, fsbp, blood_oxygen, respiratoryRateValue, hrv, cvrr, temp,0,0,0,fstep,0,0,startTime);
                    }
                    YCBTClient.deleteHealthHistoryData(1348, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {
                        }
                    });
                }
            }
        });

    }


    /**
     * 绑定设备
     *
     * @param fSnCode
     */
    private void bindEquipment(final String fSnCode, final String fequType) {
        // There are three outcomes. A wrong type or blank code shows a rescan toast. A code the
        // adapter does not yet list starts a scan and returns, so the user taps again once the
        // watch appears. Otherwise the watch is stored as bound and a connection starts. Any
        // exception is printed.
        try {
            if (!"09".equals(fequType) || StringUtils.isTrimEmpty(fSnCode)) {
                ToastSimple.show(activity, "没有设备号，重新扫描");
                return;
            }
            // deviceAdapter.hasMacDevice(fSnCode) decides which path is taken. The null check only
            // matters if the adapter field is ever cleared, since it is assigned at construction.
            if (deviceAdapter == null || !deviceAdapter.hasMacDevice(fSnCode)) {
                //开始搜索
                YCBTClient.startScanBle(new BleScanResponse() {
                    @Override
                    public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                        // Filtering is the same as in startScan: with no stored MAC every new
                        // device is added, and with one only that watch is added and scanning
                        // stops.
                        if (scanDeviceBean != null) {
                            if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
                                if (!listVal.contains(scanDeviceBean.getDeviceMac())) {
                                    listVal.add(scanDeviceBean.getDeviceMac());
                                    deviceAdapter.addModel(scanDeviceBean);
                                }
                            }else {//连接指定手表
                                if (loginUserInfo.getBle_watch_mac().equals(scanDeviceBean.getDeviceMac())) {
                                    if (!listVal.contains(scanDeviceBean.getDeviceMac())) {
                                        listVal.add(scanDeviceBean.getDeviceMac());
                                        deviceAdapter.addModel(scanDeviceBean);
                                        YCBTClient.stopScanBle();
                                        //end of search
                                        if (img_loading != null) {
                                            img_loading.clearAnimation();
                                            img_loading.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            Log.e("device", "mac=" + scanDeviceBean.getDeviceMac() + ";name=" + scanDeviceBean.getDeviceName()
                                    + "rssi=" + scanDeviceBean.getDeviceRssi());
                        }
                    }
                }, sacnTime);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //end of search
                        if (img_loading != null) {
                            img_loading.clearAnimation();
                            img_loading.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
                // The toast appears at once, before the scan has had time to report anything, and
                // the method returns without binding.
                ToastSimple.show(activity, "没有扫描到手表，重新扫描");
                return;
            }

            // Created when the screen opened without an "equip" extra. The id is cleared so the
            // bean carries only the new type and code.
            if (equipmentBean == null) {
                equipmentBean = new EquipmentBean();
            }
            equipmentBean.setFid(null);
            equipmentBean.setFtype(fequType);
            equipmentBean.setFcode(fSnCode);

            // The bound state is saved before the connection is tried, so the MAC stays stored
            // even if connecting fails. ble_watch_mac_id is reset to empty at the same time.
            btn_bind.setText(R.string.button_cancel_binding);
            canBind = false;
            loginUserInfo.setBle_watch_mac(fSnCode);
            loginUserInfo.setBle_watch_mac_id("");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
            et_equip_code.setText(fSnCode);

            // The notify service is started before connecting, with the same running check and API
            // 26 split as the connect path.
            boolean isStart = SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName());
            if (!isStart) {
                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(forgroundService);
                } else {
                    startService(forgroundService);
                }
            }
            // Recreated because dismissPostingDialog sets the field to null after each close.
            if (progressDialog == null) {
                progressDialog = new ECProgressDialog(activity);
            }
            progressDialog.setPressText("正在连接蓝牙...");
            progressDialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPostingDialog();
                }
            }, 5000);

            // The reply is handled on the UI thread and closes the dialog in every case, whether
            // it arrives before or after the 5000 ms timer.
            YCBTClient.connectBle(fSnCode, new BleConnectResponse() {
                @Override
                public void onConnectResponse(final int code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissPostingDialog();
                            // Code 0 sets the field again, shows the disconnect button, registers
                            // the push listener and sends language 1. The upload button is left as
                            // it was until the next resume or state change.
                            if (code == 0) {
                                et_equip_code.setText(fSnCode);
                                btn_disconnect.setVisibility(View.VISIBLE);
                                YCBTClient.deviceToApp(toAppDataResponse);
                                deviceAdapter.hasMacDeviceOnly(fSnCode);
                                YCBTClient.settingLanguage(1, new BleDataResponse() {
                                    @Override
                                    public void onDataResponse(int i, float v, HashMap hashMap) {

                                    }
                                });

                            }
                            if (code == 10) {
                                Toast.makeText(activity, ("i=" + code), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Exceptions are printed and the screen keeps whatever state was set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 解绑设备
     *
     * @param equ
     */
    private void unbindEquipment(EquipmentBean equ, final String fequType) {
        // Resets everything locally. The success toast comes first, then the button returns to
        // bind mode, and the stored MAC, MAC id and auto-connect value are cleared and saved. The
        // watch is then disconnected, a new scan starts, and the notify service is stopped if it
        // runs.
        try {
            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
            btn_bind.setText(R.string.button_binding);
            btn_disconnect.setVisibility(View.GONE);
            et_equip_code.setText("");
            canBind = true;
            loginUserInfo.setBle_watch_mac("");
            loginUserInfo.setBle_watch_mac_id("");
            loginUserInfo.setBle_auto_connect_watch("");
            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
            // The stored MAC is cleared before startScan runs, so the new scan lists every device
            // instead of looking only for the old watch.
            YCBTClient.disconnectBle();
            btn_disconnect.setVisibility(View.GONE);
            startScan();
            boolean isStart = SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName());
            if (isStart) {
                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                activity.stopService(forgroundService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan filtering follows the stored MAC. With none, every new MAC is added and the list
     * refreshed. With one, only that watch is added and the scan stops as soon as it is found.
     * Earlier entries stay, since nothing here clears listModel or listVal.
     */
    private void startScan() {
        // Refreshes the list first so state changes, such as connect or disconnect, show before
        // new results arrive.
        deviceAdapter.notifyDataSetChanged();
        //开始搜索
        YCBTClient.startScanBle(new BleScanResponse() {
            @Override
            public void onScanResponse(int i, ScanDeviceBean scanDeviceBean) {
                if (scanDeviceBean != null) {
                    // Unbound case: listVal keeps duplicates out, because the same device can
                    // report many times during one scan.
                    if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac()) ) {
                        if (!listVal.contains(scanDeviceBean.getDeviceMac())) {
                            listVal.add(scanDeviceBean.getDeviceMac());
                            deviceAdapter.addModel(scanDeviceBean);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }else {//连接指定手表
                        // Bound case: other devices are ignored. If the bound watch is already in
                        // listVal, nothing is added and the scan runs to its own end.
                        if (loginUserInfo.getBle_watch_mac().equals(scanDeviceBean.getDeviceMac())) {
                            if (!listVal.contains(scanDeviceBean.getDeviceMac())) {
                                listVal.add(scanDeviceBean.getDeviceMac());
                                deviceAdapter.addModel(scanDeviceBean);
                                YCBTClient.stopScanBle();
                                //end of search
                                if (img_loading != null) {
                                    img_loading.clearAnimation();
                                    img_loading.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Logged for every callback, including repeats and ignored devices, because
                    // the log sits outside the filters.
                    Log.e("device", "mac=" + scanDeviceBean.getDeviceMac() + ";name=" + scanDeviceBean.getDeviceName()
                            + "rssi=" + scanDeviceBean.getDeviceRssi());
                }
            }
        }, sacnTime);
        // Hides the spinner after 5000 ms whatever the scan found; an earlier match may already
        // have hidden it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //end of search
                if (img_loading != null) {
                    img_loading.clearAnimation();
                    img_loading.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * 关闭对话框
     */
    private void dismissPostingDialog() {
        // Sets progressDialog to null after closing it, which is why every caller checks for null
        // and builds a new dialog before showing. With no dialog showing it does nothing, so the
        // timed close and the reply close can both run.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * 上传心率数据
     *
     * @param fuserId
     * @param fheartNum
     */
    private void doAISendHeart(String fuserId, int fheartNum, long startTime) {
        try {
            // Uploads one heart record tied to this activity's lifecycle, and each record shows
            // its own toast. The exception handler only covers building and issuing the request.
            OnSuccessAndFaultListener successAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultModel) {
                    // The result code is compared as text, so a numeric 1 and the string "1" both
                    // count as saved; anything else shows save_failure.
                    if ("1".equals("" + baseResultModel.code)) {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_success));
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_failure));
                    }

                }
            };
            MonitorDataServiceApi.aiSendHeart(new OnSuccessAndFaultSub<>(successAndFaultListener, activity, false), bindToLifecycle(), fuserId, fheartNum, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传计步数据
     *
     * @param fuserId 用户id
     * @param fcalo   卡路里
     */
    private void doAISendStep(String fuserId, Integer fstep, Integer fcalo, Integer fdist, long startTime, long endTime) {
        try {
            // Step upload with the same result handling: code "1" shows save_success and anything
            // else shows save_failure.
            OnSuccessAndFaultListener successAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultModel) {
                    if ("1".equals("" + baseResultModel.code)) {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_success));
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendStep(new OnSuccessAndFaultSub<>(successAndFaultListener, activity, false), bindToLifecycle(), fuserId, fstep, fcalo, fdist, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传血压数据
     */
    private void aiSendBp(String fuserId, Integer fdbp, Integer fsbp, long startTime) {
        try {
            // Blood pressure upload with the same result handling. Diastolic is passed before
            // systolic, matching the argument order of MonitorDataServiceApi.aiSendBp.
            OnSuccessAndFaultListener successAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultModel) {
                    if ("1".equals("" + baseResultModel.code)) {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_success));
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendBp(new OnSuccessAndFaultSub<>(successAndFaultListener, activity, false), bindToLifecycle(), fuserId, fdbp, fsbp, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传体温数据
     *
     * @param fuserId
     * @param fmode
     * @param ftemp
     * @param startTime   (时间)
     */
    private void aiSendBodytemp(String fuserId, int fmode, double ftemp, long startTime) {
        try {
            // Temperature upload with the same result handling. fmode is passed through unchanged;
            // the history upload sends 0.
            OnSuccessAndFaultListener successAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultModel) {
                    if ("1".equals("" + baseResultModel.code)) {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_success));
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendBodytemp(new OnSuccessAndFaultSub<>(successAndFaultListener, activity, false), bindToLifecycle(), fuserId, fmode, ftemp,startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传血氧数据
     */
    private void aiSendSpo2(String fuserId, int fmode, double fbloodOxygen, long startTime) {
        try {
            // Blood oxygen upload with the same result handling and argument pattern as the
            // temperature upload.
            OnSuccessAndFaultListener successAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultModel) {
                    if ("1".equals("" + baseResultModel.code)) {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_success));
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendSpo2(new OnSuccessAndFaultSub<>(successAndFaultListener, activity, false), bindToLifecycle(), fuserId, fmode, fbloodOxygen, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void aiSendHealthMonitor(String fuserId, int fheartRate, int fdbp,
                                     int fsbp, int fbloodOxygen, int frespRate, int fhrv, int fcvrr, double ftemp,
                                     int fhumi, int fambientLight, int fsportMode, int fstep,
                                     int fcalo, int fdist, long startTime) {
    }

    /**
     * Registered through YCBTClient.deviceToApp after each successful connection and on resume
     * while connected. It only logs what the watch pushes.
     */
    BleDeviceToAppDataResponse toAppDataResponse = new BleDeviceToAppDataResponse() {
        @Override
        public void onDataResponse(int code, HashMap resultMap) {
            // Data pushed by the watch is logged under the tag "TimeSetActivity" and is not stored
            // or uploaded here.
            Log.e("TimeSetActivity", "被动回传数据。。。");
            Log.e("TimeSetActivity", resultMap.toString());
        }
    };


    /**
     * 批量上传设备数据
     * @param ctx
     */
    private void doGetWatchE80Data(final Context ctx) {
        // Reads five history categories from the watch and uploads each record. A category is
        // deleted from the watch only after every record read from it has been saved (server code
        // "1"); a failed or refused upload leaves it on the watch for the next upload. All five
        // queries are issued back to back without waiting for one another. The progress dialog
        // closes after 7000 ms whether or not the uploads have finished.
        if (progressDialog == null) {
            // Recreated when an earlier dismissPostingDialog set the field to null.
            progressDialog = new ECProgressDialog(activity);
        }
        progressDialog.setPressText("正在上传数据...");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPostingDialog();
            }
        }, 7000);

        // Read once and captured by all five callbacks.
        final String userId = AppManager.getUserId();
        try {


            // Each query key is paired with the delete key given to deleteWhenAllSaved: 1282 with
            // 1344, 1286 with 1346, 1288 with 1347, 1284 with 1345, and 1289 with 1348. Changing
            // one side without the other would delete a different category from the one uploaded.
            YCBTClient.healthHistoryData(1282, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap != null) {
                        // A non-null reply must hold a list under "data". A missing list throws
                        // NullPointerException at lists.size(). Times must be boxed as Long
                        // and counts as Integer; any other boxed type throws ClassCastException
                        // inside the callback, and the category then stays on the watch.
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        // One upload call is made per record; the category is deleted from the
                        // watch when the last of them is saved. An empty list uploads nothing and
                        // is deleted at once.
                        final Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(1344, lists.size());
                        for (HashMap map : lists) {
                            long sportStartTime = (long) map.get("sportStartTime");
                            long sportEndTime = (long) map.get("sportEndTime");
                            Integer sportStep = (Integer) map.get("sportStep");
                            Integer sportDistance = (Integer) map.get("sportDistance");
                            Integer calorie = (Integer) map.get("sportCalorie");
                            E80WatchUploadUtils.doAISendStep(ctx,userId, sportStep, calorie, sportDistance, sportStartTime, sportEndTime, saved);
                        }
                    }
                }
            });

            YCBTClient.healthHistoryData(1286, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap != null) {
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        final Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(1346, lists.size());
                        for (HashMap map : lists) {
                            long heartStartTime = (long) map.get("heartStartTime");
                            int heartValue = (int) map.get("heartValue");
                            E80WatchUploadUtils.doAISendHeart(ctx,userId, heartValue, heartStartTime, saved);
                        }
                    }
                }
            });

            YCBTClient.healthHistoryData(1288, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap != null) {
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        final Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(1347, lists.size());
                        for (HashMap map : lists) {
                            long bloodStartTime = (long) map.get("bloodStartTime");
                            Integer bloodDBP = (Integer) map.get("bloodDBP");
                            Integer bloodSBP = (Integer) map.get("bloodSBP");
                            E80WatchUploadUtils.aiSendBp(ctx,userId, bloodDBP, bloodSBP, bloodStartTime, saved);
                        }
                    }
                }
            });


            // Sleep records need startTime and endTime boxed as Long and the four sleep counts
            // boxed as Integer; the counts and totals are passed in that order.
            YCBTClient.healthHistoryData(1284, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap != null) {
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        final Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(1345, lists.size());
                        for (HashMap map : lists) {
                            long startTime = (long) map.get("startTime");
                            long endTime = (long) map.get("endTime");
                            int fdeepSleepCount = (int) map.get("deepSleepCount");
                            int flightSleepCount = (int) map.get("lightSleepCount");
                            int fdeepSleepTotal = (int) map.get("deepSleepTotal");
                            int flightSleepTotal = (int) map.get("lightSleepTotal");
                            E80WatchUploadUtils.aiSendSleep(ctx,userId, fdeepSleepCount, flightSleepCount, fdeepSleepTotal, flightSleepTotal, startTime, endTime, saved);
                        }
                    }
                }
            });

            // Combined records carry heart rate, blood oxygen, temperature parts, HRV, CVRR,
            // respiratory rate, both pressures, steps and a start time, all read from one map per
            // record.
            YCBTClient.healthHistoryData(1289, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap != null) {
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        final Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(1348, lists.size());
                        for (HashMap map : lists) {
                            int fheartRate = (int) map.get("heartValue");
                            int blood_oxygen = (int) map.get("OOValue");
                            int tempIntValue = (int) map.get("tempIntValue");
                            int tempFloatValue = (int) map.get("tempFloatValue");
                            int hrv = (int) map.get("hrvValue");
                            int cvrr = (int) map.get("cvrrValue");
                            int respiratoryRateValue = (int) map.get("respiratoryRateValue");
                            int fdbp = (int) map.get("DBPValue");
                            int fsbp = (int) map.get("SBPValue");
                            int fstep = (int) map.get("stepValue");
                            long startTime = (long) map.get("startTime");
                            double temp = 0D;
                            // tempFloatValue 0x0f leaves temp at 0. Otherwise the parts are joined
                            // as text: 36 and 5 give 36.5, and 36 and 12 give 36.12. Unlike the
                            // no-argument version, no separate temperature upload is made; temp
                            // travels inside aiSendMultiple.
                            if (tempFloatValue != 0x0f) {
                                temp = Double.parseDouble(tempIntValue + "." + tempFloatValue);
                            }
                            E80WatchUploadUtils.aiSendMultiple(ctx,userId, fstep, fheartRate, fdbp, fsbp, blood_oxygen, respiratoryRateValue, hrv, cvrr, temp, startTime, saved);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }






    /**
     * Disables and then enables E80NLService, in that order, so the component ends up enabled.
     * DONT_KILL_APP keeps the app process alive through both changes.
     */
    private void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        // Both calls use the same ComponentName built from the given context, so the context must
        // belong to this app's package.
        pm.setComponentEnabledSetting(new ComponentName(context, E80NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(context, E80NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * 跳转到通知访问设置页面；在通知使用权页面，手动将本apk的通知使用权限打开
     */
    protected boolean gotoNotificationAccessSetting() {
        // Returns true once a settings screen has started. The standard listener settings action
        // is tried first. If no activity handles it, an explicit settings component is tried, and
        // if that also fails a toast is shown and false is returned.
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {//普通情况下找不到的时候需要再特殊处理找一次
            // The fallback names the settings activity directly and asks it to show its
            // notification access fragment through the ":settings:show_fragment" extra.
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is set on both attempts, so the call also works from a
                // context outside an activity task.
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
                return true;
            } catch (Exception e1) {
                // Both the fallback exception and the first ActivityNotFoundException are printed
                // before false is returned.
                e1.printStackTrace();
                Toast.makeText(this, "对不起，您的手机暂不支持", Toast.LENGTH_SHORT).show();
                System.out.println("-------------对不起，您的手机暂不支持------------->>");
                e.printStackTrace();
            }
            return false;
        }
    }


    /**
     * Returns true when any entry in the secure setting enabled_notification_listeners belongs to
     * this app's package. A null or empty setting gives false.
     */
    public boolean isNotificationListenersEnabled() {
        // 获取可使用NotificationListener类的包名列表
        String pkgName = getPackageName();

        // The setting is a colon-separated list of flattened component names. For example,
        // "pkg.a/pkg.a.Svc:pkg.b/.L" holds two entries.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        System.out.println("-----flat-------->" + flat);
        if (!TextUtils.isEmpty(flat)) {
            // Each part is unflattened on its own. For the example above with package pkg.b, the
            // second entry matches and the loop returns true.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Parts that fail to unflatten give null and are skipped, so a malformed entry
                // cannot end the loop early.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
