/*
 * Lets the logged-in user bind and unbind equipment codes for four slots through
 * MonitorServiceApi, and find, connect and bind a BLE wrist band shown in a scan list. The
 * adapter, the server's equipment list and any scan number or type passed in the start intent are
 * set up in initData, and onResume refreshes missingInfoText and the connected-device rows. Each
 * slot keeps its server record in an equipmentBind field and a canBind flag that decides whether
 * its button binds or unbinds. Band settings are written to loginInfo and saved through
 * SqlManagerLoginUserInfo after each change. The receiver registered in onCreate feeds Bluetooth
 * state changes and band replies back into the scan, bind and unbind paths until onDestroy
 * unregisters it.
 */
package com.android.sqws.mvp.view.mine;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.DeviceAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.update.version_update.utils.UpdateChecker;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.PermissionUtils;
import com.android.sqws.utils.PermissionsUtils2;
import com.android.sqws.utils.ScanQRCodeUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.MyListView;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定设备
 */
public class EquipmentManageActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static handle to the current instance, set in initWidget. It serves as the Context for
     * dialogs, services, permission checks and toasts raised from callbacks, and as the builder
     * context when the receiver is constructed.
     */
    private static EquipmentManageActivity activityUI;
    private static String TAG = "EquipmentManageActivity";
    /**
     * Custom broadcast action that carries a band reply in the "recrive_msg" extra. It is added to
     * the receiver's filter and handled after the system actions in onReceive.
     */
    public static final String ActionEquipmentManageActivity = "android.bluetooth.receive.msg";

    /**
     * A true flag means the slot has no binding, so its button sends a bind request.
     * bindEquipment's success path and getEquipmentList set it false, which turns the same button
     * into an unbind button. unbindEquipment's success path sets it back to true.
     */
    private boolean canBind1 = true;
    private boolean canBind2 = true;
    private boolean canBind3 = true;
    private boolean canBind5 = true;

    private LoginUserInfo loginInfo;


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_sacn)
    ImageView iv_sacn;

    @BindView(R.id.btnDeviceRegister1)
    Button btnDeviceRegister1;
    @BindView(R.id.btnDeviceRegister2)
    Button btnDeviceRegister2;
    @BindView(R.id.btnDeviceRegister3)
    Button btnDeviceRegister3;
    @BindView(R.id.btnDeviceRegister5)
    Button btnDeviceRegister5;

    @BindView(R.id.btn_scan)
    Button btn_scan;//扫描
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.deviceId1)
    EditText deviceId1;
    @BindView(R.id.deviceId2)
    EditText deviceId2;
    @BindView(R.id.deviceId3)
    EditText deviceId3;
    @BindView(R.id.deviceId5)
    EditText deviceId5;


    @BindView(R.id.tv_receive_data)
    TextView tv_receive_data;
    @BindView(R.id.list_view_bluetooth)
    MyListView listview_bluetooth;

    private DeviceAdapter mDeviceAdapter;
    @BindView(R.id.img_loading)
    ImageView img_loading;
    private Animation operatingAnim;


    /**
     * Holds the code read from whichever slot field was last submitted. It is rewritten in place
     * when padding is applied (see the btnDeviceRegister1 and btnDeviceRegister2 branches).
     */
    private String strEquCode = null;
    /**
     * Set true by getEquipmentList when a band is bound but not connected. onScanFinished,
     * permissionsResult2 and the receiver's custom-action branch each clear it, so at most one
     * automatic connect attempt follows per refresh of the list.
     */
    private boolean is_auto_connect = false;


    private List<UserEquipmentBind> list_quip;


    /**
     * Server records for each slot. Type "04" fills equipmentBind1, types "02" and "03" both fill
     * equipmentBind2, "01" fills equipmentBind3 and "05" fills equipmentBind5. Unbinding needs the
     * record's FID, so a slot whose record is null cannot be unbound from here.
     */
    private UserEquipmentBind equipmentBind1;
    private UserEquipmentBind equipmentBind2;
    private UserEquipmentBind equipmentBind3;
    private UserEquipmentBind equipmentBind5;

    private BluetoothStateBroadcastReceive mReceiveBle;//广播匹配

    private ECProgressDialog progressDialog;//绑定等待框
    /**
     * Text from CommonUtils.doCheckUserBodyIndex(true), refreshed in each onResume. When it is not
     * blank, every bind attempt and every tap on a scanned device shows a prompt built from it
     * instead of binding.
     */
    private String missingInfoText = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_equip;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Sets ble_auto_connect to true and saves it each time the widgets are built. This means an
     * earlier manual disconnect (onDisConnect stores false) is undone when the page is opened
     * again.
     */
    @Override
    protected void initWidget() {
        activityUI = this;
        loginInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        //透明状态栏  @android:color/transparent 黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(this);
        iv_sacn.setOnClickListener(this);


        btnDeviceRegister1.setOnClickListener(this);
        btnDeviceRegister2.setOnClickListener(this);
        btnDeviceRegister3.setOnClickListener(this);
        btnDeviceRegister5.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        // The band button stays hidden until initEquipmentInfo receives a band code, or a bind or
        // the server list shows a band bound. unbindEquipment hides it again.
        btnDeviceRegister5.setVisibility(View.INVISIBLE);

        loginInfo.setBle_auto_connect(true);
        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);

        btn_update.setVisibility(View.GONE);

    }

    /**
     * Registration here pairs with unregisterBluetoothReceiver in onDestroy. Bluetooth state, ACL
     * and band-reply broadcasts are handled for as long as the activity exists, including while it
     * is stopped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBluetoothReceiver();
    }

    @Override
    protected void initData() {
        img_loading = findViewById(R.id.img_loading);
        // Rotation animation for the scan spinner. It is started in onScanStarted and cleared in
        // onScanFinished.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());


        progressDialog = new ECProgressDialog(this);

        // The adapter holds two groups, scanned devices (cleared on each scan start) and connected
        // devices (rebuilt by showConnectedDevice). Most code below depends on it, so it must
        // exist before startScan or showConnectedDevice run.
        mDeviceAdapter = new DeviceAdapter(this);
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        final ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        if (equipmentBind5 != null && bleDevice.getMac().equalsIgnoreCase(equipmentBind5.getFSN())) {
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), false);
                        } else {
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), true);
                        }
                    }
                }
            }

            @Override
            public void onDisConnect(final BleDevice bleDevice) {
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    //主动断开蓝牙，不自动连接蓝牙
                    loginInfo.setBle_auto_connect(false);
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                    BleManager.getInstance().disconnect(bleDevice);
                    //断开蓝牙服务
                    if (SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.this.activityUI, "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.this.activityUI, ReceiveBluetoothNotifyService.class);
                        EquipmentManageActivity.this.activityUI.stopService(forgroundService);
                    }
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                }
            }

            // Detail taps are accepted but have no effect.
            @Override
            public void onDetail(BleDevice bleDevice) {
            }
        });
        listview_bluetooth.setAdapter(mDeviceAdapter);


        //设备列表操作
        getEquipmentList();

        // A scan number and type may arrive from the caller. They pre-fill the matching field, and
        // for type "05" they start a scan filtered on that MAC.
        Intent intent = getIntent();
        String scan_no = intent.getStringExtra("scan_no");
        String equ_type = intent.getStringExtra("equ_type");
        initEquipmentInfo(scan_no, equ_type);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The scan button's label doubles as its state. startScan's callback switches it to
            // stop_scan on start and back to start_scan on finish, so a tap starts or cancels a
            // 5-second scan. A label equal to button_binding submits deviceId5 as type "05".
            case R.id.btn_scan:
                if (BleManager.getInstance().isSupportBle()) {
                    BluetoothUtils.setScanRule(5000, null, null);
                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                        startScan();
                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                        BleManager.getInstance().cancelScan();
                    } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                        bindEquipment(deviceId5.getText().toString(), "05");
                    }
                } else {
                    ToastSimple.show(this, "抱歉，您的设备不支持该蓝牙功能！");
                }
                break;
            case R.id.iv_sacn:
                // With camera permission granted only the label_danger toast appears. Otherwise
                // the permission is requested with code 60, which onRequestPermissionsResult
                // handles the same way.
                if (ContextCompat.checkSelfPermission(EquipmentManageActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 60);
                }
                break;
            case R.id.btnDeviceRegister1:
                // In bind mode the code must be 15, 10 or 8 characters. An 8-character code is
                // accepted only if it starts with "1409" and is then padded with seven zeros, for
                // example "1409ABCD" becomes "1409ABCD0000000" (15 characters). The padded text is
                // written back to the field before binding as type "04". Any other length shows
                // device_label_error_no. In unbind mode the stored record is unbound.
                if (canBind1) {
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        final ConformDialog.Builder builder = new ConformDialog.Builder(this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId1.getText().toString();
                        if (StringUtils.isTrimEmpty(strEquCode) || (strEquCode.length() != 15 && strEquCode.length() != 10 && strEquCode.length() != 8)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        } else if (strEquCode.length() == 8) {
                            if (strEquCode.startsWith("1409")) {
                                strEquCode = strEquCode + "0000000";
                                deviceId1.setText(strEquCode);
                                bindEquipment(deviceId1.getText().toString().trim(), "04");
                            } else {
                                ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                            }
                        } else {
                            bindEquipment(deviceId1.getText().toString().trim(), "04");
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind1, "04");
                }
                break;
            case R.id.btnDeviceRegister2:
                // Accepted lengths are 15, 10 and 9. A 9-character code gets a leading "0", for
                // example "123456789" becomes "0123456789", and is bound as type "02". A 10- or
                // 15-character code typed directly is bound as type "03". Both types share this
                // slot, and unbinding sends "02" whichever type was bound.
                if (canBind2) {
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        final ConformDialog.Builder builder = new ConformDialog.Builder(this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId2.getText().toString();
                        if (StringUtils.isTrimEmpty(strEquCode) || (strEquCode.length() != 15 && strEquCode.length() != 10 && strEquCode.length() != 9)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        } else if (strEquCode.length() == 9) {
                            strEquCode = "0" + strEquCode;
                            deviceId2.setText(strEquCode);
                            bindEquipment(strEquCode, "02");
                        } else {
                            bindEquipment(strEquCode, "03");
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind2, "02");
                }
                break;
            case R.id.btnDeviceRegister3:
                // Only 15- or 13-character codes are accepted for type "01".
                if (canBind3) {
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        final ConformDialog.Builder builder = new ConformDialog.Builder(this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId3.getText().toString();
                        if (StringUtils.isTrimEmpty(strEquCode) || (strEquCode.length() != 15 && strEquCode.length() != 13)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        } else {
                            bindEquipment(strEquCode, "01");
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind3, "01");
                }
                break;
            case R.id.btnDeviceRegister5:
                // In bind mode the band field is treated as a MAC and passed to
                // doAutoConnectBluetoothDevice with a bind order. Nothing happens unless that MAC
                // is in the scanned list. In unbind mode a connected band is unbound on the server
                // and sent the reply built from "FD" on the two characteristic UUIDs.
                if (canBind5) {
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {
                        final ConformDialog.Builder builder = new ConformDialog.Builder(this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId5.getText().toString();
                        if (StringUtils.isTrimEmpty(strEquCode)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        } else {
                            doAutoConnectBluetoothDevice(strEquCode, true);
                        }
                    }
                } else {
                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                        unbindEquipment(equipmentBind5, "05");
                        BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("FD"));
                    } else {
                        // Band bound but not connected: the first dialog's yes starts a scan if
                        // the list is empty. Its no opens a second dialog, whose yes unbinds on
                        // the server without reaching the band, and whose no also falls back to
                        // scanning an empty list.
                        ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                        builder.setMessage(R.string.label_bluetooth_disconnect_warning1);
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Repeats the scan button's label-driven logic, but only when the
                                // device list is empty, so an existing list is not cleared by a
                                // new scan.
                                if (mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) {
                                    if (BleManager.getInstance().isSupportBle()) {
                                        BluetoothUtils.setScanRule(5000, null, null);
                                        if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                            startScan();
                                        } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                            BleManager.getInstance().cancelScan();
                                        } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                            bindEquipment(deviceId5.getText().toString(), "05");
                                        }
                                    }
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                                builder.setMessage(R.string.label_bluetooth_disconnect_warning2);
                                builder.setTitle(R.string.label_prompt);
                                builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        unbindEquipment(equipmentBind5, "05");
                                    }
                                });
                                builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) {
                                            if (BleManager.getInstance().isSupportBle()) {
                                                BluetoothUtils.setScanRule(5000, null, null);
                                                if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                    startScan();
                                                } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                    BleManager.getInstance().cancelScan();
                                                } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                    bindEquipment(deviceId5.getText().toString(), "05");
                                                }
                                            }
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        });
                        builder.create().show();
                    }
                }
                break;
            case R.id.btn_update://升级蓝牙手环
                // Firmware update checks need a band MAC in deviceId5 and a connected
                // DrpApplication.myBleDevice. Either missing stops with a toast before
                // UpdateChecker is called.
                if (StringUtils.isTrimEmpty(deviceId5.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_ble);
                    return;
                }
                if (DrpApplication.myBleDevice == null) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                } else {
                    if (!BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                    } else {
                        UpdateChecker.checkForDialog(EquipmentManageActivity.this, null, "BLUETOOTH", -1);
                    }
                }
                break;
        }
    }


    /**
     * 设置各设备输入框初始文本
     */
    private void initEquipmentInfo(String strDeviceNo, String strFtype) {
        // Nothing happens for a blank number. Otherwise strFtype is compared, so it must be
        // non-null. Types "02" and "03" both fill deviceId2, and an unrecognised type is ignored.
        if (!StringUtils.isTrimEmpty(strDeviceNo)) {
            if (strFtype.equals("04")) {
                deviceId1.setText(strDeviceNo);
                deviceId1.requestFocus();
                deviceId1.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("01")) {
                deviceId3.setText(strDeviceNo);
                deviceId3.requestFocus();
                deviceId3.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("03")) {
                deviceId2.setText(strDeviceNo);
                deviceId2.requestFocus();
                deviceId2.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("02")) {
                deviceId2.setText(strDeviceNo);
                deviceId2.requestFocus();
                deviceId2.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("05")) {
                // A band code is applied only while no band is bound. It then starts a 2-second
                // scan filtered on that MAC and shows the bind button relabelled button_binding.
                if (!canBind5) {
                    ToastSimple.show(EquipmentManageActivity.this, "您已经绑定手环");
                } else {
                    deviceId5.setText(strDeviceNo);
                    deviceId5.requestFocus();
                    deviceId5.setSelection(strDeviceNo.length());
                    BluetoothUtils.setScanRule(2000, strDeviceNo, null);
                    startScan();
                    btnDeviceRegister5.setText(R.string.button_binding);
                    btnDeviceRegister5.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the profile check here means changes made on another screen are seen on
        // return. The connected-device rows are rebuilt as well.
        missingInfoText = CommonUtils.doCheckUserBodyIndex(true);
        showConnectedDevice(1);
    }

    /**
     * 绑定设备
     *
     * @param fSnCode
     */
    private void bindEquipment(final String fSnCode, final String fequType) {
        // For type "05" the MAC must already be in the scanned list. If it is missing, a 2-second
        // scan filtered on it starts, a toast asks for a rescan, and no server request is sent.
        // Other types go straight to the server.
        try {
            if ("05".equals(fequType) && !StringUtils.isTrimEmpty(fSnCode)) {
                if (mDeviceAdapter == null || !mDeviceAdapter.hasMacDevice(fSnCode)) {
                    BluetoothUtils.setScanRule(2000, fSnCode, null);
                    startScan();
                    ToastSimple.show(activityUI, "没有扫描到该手环，请重新扫描");
                    return;
                }
            }

            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // The response code is turned into a string before comparing to "1", so a
                    // numeric code of 1 also counts as success. On success the new record's FID is
                    // taken from entity, and the slot object is created if absent, then filled and
                    // switched to unbind mode.
                    if ("1".equals("" + resultBean.code)) {
                        String fid = resultBean.entity;
                        if ("04".equals(fequType)) {
                            if (equipmentBind1 == null) {
                                equipmentBind1 = new UserEquipmentBind();
                            }
                            equipmentBind1.setFID(fid);
                            equipmentBind1.setFEQU_TYPE(fequType);
                            equipmentBind1.setFSN(fSnCode);

                            btnDeviceRegister1.setText(R.string.button_cancel_binding);
                            canBind1 = false;
                        } else if ("02".equals(fequType)) {
                            if (equipmentBind2 == null) {
                                equipmentBind2 = new UserEquipmentBind();
                            }
                            equipmentBind2.setFID(fid);
                            equipmentBind2.setFEQU_TYPE(fequType);
                            equipmentBind2.setFSN(fSnCode);

                            btnDeviceRegister2.setText(R.string.button_cancel_binding);
                            canBind2 = false;
                        } else if ("03".equals(fequType)) {
                            if (equipmentBind2 == null) {
                                equipmentBind2 = new UserEquipmentBind();
                            }
                            equipmentBind2.setFID(fid);
                            equipmentBind2.setFEQU_TYPE(fequType);
                            equipmentBind2.setFSN(fSnCode);

                            btnDeviceRegister2.setText(R.string.button_cancel_binding);
                            canBind2 = false;
                        } else if ("01".equals(fequType)) {
                            if (equipmentBind3 == null) {
                                equipmentBind3 = new UserEquipmentBind();
                            }
                            equipmentBind3.setFID(fid);
                            equipmentBind3.setFEQU_TYPE(fequType);
                            equipmentBind3.setFSN(fSnCode);

                            btnDeviceRegister3.setText(R.string.button_cancel_binding);
                            canBind3 = false;
                        } else if ("05".equals(fequType)) {
                            if (equipmentBind5 == null) {
                                equipmentBind5 = new UserEquipmentBind();
                            }
                            equipmentBind5.setFID(fid);
                            equipmentBind5.setFEQU_TYPE(fequType);
                            equipmentBind5.setFSN(fSnCode);

                            deviceId5.setText(fSnCode);
                            btnDeviceRegister5.setText(R.string.button_cancel_binding);
                            btnDeviceRegister5.setVisibility(View.VISIBLE);
                            canBind5 = false;
                            //绑定成功后，自动连接
                            loginInfo.setBle_wrist_mac(fSnCode);
                            loginInfo.setBle_auto_connect(true);
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                            //断开蓝牙服务
                            if (SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.this.activityUI, "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.this.activityUI, ReceiveBluetoothNotifyService.class);
                                EquipmentManageActivity.this.activityUI.stopService(forgroundService);
                            }
                            if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.this.activityUI, null)) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.this.activityUI, ReceiveBluetoothNotifyService.class);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    startForegroundService(forgroundService);
                                } else {
                                    startService(forgroundService);
                                }
                            }
                        }
                    } else {
                        // On failure the connection progress dialog is closed. For a band, a
                        // connection to that MAC is dropped and the saved request state reset to
                        // "0" with an empty watch MAC, before the server's desc is shown.
                        EquipmentManageActivity.this.dismissPostingDialog();
                        //绑定失败，手环断开连接
                        if ("05".equals(fequType)
                                && BleManager.getInstance().isConnected(fSnCode) && DrpApplication.myBleDevice != null) {
                            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);

                            loginInfo.setBle_connect_request("0");
                            loginInfo.setBle_watch_mac("");
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                        }
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }
                }
            };
            // Request body: the code, the current user id, a fixed user type "2" and the slot's
            // type. Exceptions thrown while building or sending are only printed.
            Map<String, String> objMap = new HashMap<String, String>();
            objMap.put("fSnCode", fSnCode);
            objMap.put("fuserId", AppManager.getUserId());
            objMap.put("fuserType", "2");
            objMap.put("fequType", fequType);
            MonitorServiceApi.bindEquipment(new OnSuccessAndFaultSub(listener, activityUI, false), objMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解除绑定
     *
     * @param equ
     */
    private void unbindEquipment(UserEquipmentBind equ, final String fequType) {
        // Slot state is reset only when the server reports code "1". A band unbind also clears the
        // saved MAC, sets the request state to "0", rescans for 2 seconds and stops the
        // notification service.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        if (StringUtils.isEmpty(resultBean.desc)) {
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        }
                        if ("04".equals(fequType)) {
                            btnDeviceRegister1.setText(R.string.button_binding);
                            deviceId1.setText("");
                            equipmentBind1 = null;
                            canBind1 = true;
                        } else if ("02".equals(fequType)) {
                            btnDeviceRegister2.setText(R.string.button_binding);
                            deviceId2.setText("");
                            equipmentBind2 = null;
                            canBind2 = true;
                        } else if ("03".equals(fequType)) {
                            btnDeviceRegister2.setText(R.string.button_binding);
                            deviceId2.setText("");
                            equipmentBind2 = null;
                            canBind2 = true;
                        } else if ("01".equals(fequType)) {
                            btnDeviceRegister3.setText(R.string.button_binding);
                            deviceId3.setText("");
                            equipmentBind3 = null;
                            canBind3 = true;
                        } else if ("05".equals(fequType)) {
                            deviceId5.setText("");
                            btnDeviceRegister5.setText(R.string.button_binding);
                            btnDeviceRegister5.setVisibility(View.INVISIBLE);
                            equipmentBind5 = null;
                            canBind5 = true;
                            loginInfo.setBle_wrist_mac("");
                            loginInfo.setBle_connect_request("0");
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);

                            BluetoothUtils.setScanRule(2000, null, null);
                            startScan();
                            if (SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.this.activityUI, "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.this.activityUI, ReceiveBluetoothNotifyService.class);
                                EquipmentManageActivity.this.activityUI.stopService(forgroundService);
                            }
                        }
                    } else {
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }
                }
            };

            // The request is skipped without any message when the record is null or has a blank
            // FID, so the UI stays in unbind mode.
            if (equ != null && !StringUtils.isTrimEmpty(equ.getFID())) {
                MonitorServiceApi.unbindEquipment(new OnSuccessAndFaultSub(listener, activityUI, false), equ.getFID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定设备列表
     */
    private void getEquipmentList() {
        // Fills each slot from the user's server bindings. When several records map to one slot
        // (for example "02" and "03"), the last one in the list wins.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        list_quip = resultBean.entity;
                        if (list_quip != null && list_quip.size() > 0) {
                            for (UserEquipmentBind equipmentBind : list_quip) {
                                if ("04".equals(equipmentBind.getFEQU_TYPE())) {
                                    equipmentBind1 = equipmentBind;
                                    deviceId1.setText(equipmentBind1.getFSN());
                                    btnDeviceRegister1.setText(R.string.button_cancel_binding);
                                    canBind1 = false;
                                } else if ("02".equals(equipmentBind.getFEQU_TYPE())) {
                                    equipmentBind2 = equipmentBind;
                                    deviceId2.setText(equipmentBind2.getFSN());
                                    btnDeviceRegister2.setText(R.string.button_cancel_binding);
                                    canBind2 = false;
                                } else if ("03".equals(equipmentBind.getFEQU_TYPE())) {
                                    equipmentBind2 = equipmentBind;
                                    deviceId2.setText(equipmentBind2.getFSN());
                                    btnDeviceRegister2.setText(R.string.button_cancel_binding);
                                    canBind2 = false;
                                } else if ("01".equals(equipmentBind.getFEQU_TYPE())) {
                                    equipmentBind3 = equipmentBind;
                                    deviceId3.setText(equipmentBind3.getFSN());
                                    btnDeviceRegister3.setText(R.string.button_cancel_binding);
                                    canBind3 = false;
                                } else if ("05".equals(equipmentBind.getFEQU_TYPE())) {
                                    // The band MAC is uppercased for display and storage, while
                                    // equipmentBind5 keeps the server's casing. onConnect compares
                                    // case-insensitively for this reason.
                                    equipmentBind5 = equipmentBind;
                                    deviceId5.setText(equipmentBind5.getFSN().toUpperCase());
                                    btnDeviceRegister5.setText(R.string.button_cancel_binding);
                                    btnDeviceRegister5.setVisibility(View.VISIBLE);
                                    canBind5 = false;
                                    //查询有手环，在当前页面
                                    //如果已经连接，更新列表
                                    loginInfo.setBle_wrist_mac(equipmentBind5.getFSN().toUpperCase());
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);

                                    // A connected band only needs its row refreshed. Otherwise
                                    // is_auto_connect is raised and a 2-second scan started, and
                                    // onScanFinished may then connect to the saved MAC.
                                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        showConnectedDevice(1);
                                    } else {
                                        is_auto_connect = true;
                                        BluetoothUtils.setScanRule(2000, null, null);
                                        startScan();
                                    }
                                }
                            }
                        }
                    } else {
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }
                }
            };
            UserBean obj = new UserBean();
            obj.setFid(AppManager.getUserId());
            MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub(listener, this, false), MapBeanConvertUtil.java2Map(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 60 matches the camera request in onClick. Code 2 is the code passed to
        // chekPermissions in onActivityResult, so those results go back to PermissionsUtils2,
        // which calls permissionsResult or permissionsResult2. Code 100 starts a scan without
        // reading grantResults.
        switch (requestCode) {
            case 60://相机CAMERA
                if (permissions != null && permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意了
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        }
                    }
                }
                break;
            case 2:
                PermissionsUtils2.getInstance().onRequestPermissionsResult(EquipmentManageActivity.this, requestCode, permissions, grantResults);
                break;
            case 100:
                startScan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            //获取扫描结果
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            // The converted scan result is expected as number and type joined by "&". For example
            // "ABC123&04" becomes initEquipmentInfo("ABC123", "04"), which fills deviceId1. A
            // result without "&" shows label_scan_1.
            String deviceNo = ScanQRCodeUtil.toResultPageByCode(EquipmentManageActivity.this, scanResult, "1");
            if (deviceNo.contains("&")) {
                initEquipmentInfo(deviceNo.split("&")[0], deviceNo.split("&")[1]);
            } else {
                ToastSimple.show(EquipmentManageActivity.activityUI, EquipmentManageActivity.activityUI.getString(R.string.label_scan_1));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            String[] permissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtils2.getInstance().chekPermissions(EquipmentManageActivity.activityUI, permissions, permissionsResult, 2);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 32) {
            String[] permissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtils2.getInstance().chekPermissions(EquipmentManageActivity.activityUI, permissions, permissionsResult2, 2);
        }
    }

    /**
     * Once permissions pass, a 5-second unfiltered scan starts only if checkGPSIsOpen reports
     * location enabled.
     */
    PermissionsUtils2.IPermissionsResult permissionsResult = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(EquipmentManageActivity.activityUI)) {
                BluetoothUtils.setScanRule(5000, null, null);
                startScan();
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(EquipmentManageActivity.this, "权限不通过!");
        }
    };

    /**
     * Each branch needs is_auto_connect and clears it after one attempt. The MAC comes from the
     * saved band MAC when no band object exists or the known one is disconnected, and otherwise
     * from deviceId5 when a band record is loaded.
     */
    PermissionsUtils2.IPermissionsResult permissionsResult2 = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(EquipmentManageActivity.activityUI)) {
                if (is_auto_connect && DrpApplication.myBleDevice == null
                        && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else if (is_auto_connect && DrpApplication.myBleDevice != null
                        && !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else if (is_auto_connect && DrpApplication.myBleDevice == null
                        && equipmentBind5 != null && !StringUtils.isTrimEmpty(deviceId5.getText().toString())) {
                    doAutoConnectBluetoothDevice(deviceId5.getText().toString(), false);
                    is_auto_connect = false;
                }
            } else {
                ToastSimple.show(EquipmentManageActivity.this, "请打开GPS定位权限，稍后重试!");
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(EquipmentManageActivity.this, "权限不通过!");
        }
    };

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
            }
        }
    };

    /**
     * Nothing happens when connectBluetooth reports Bluetooth unusable. The scan then uses the
     * rule most recently set through BluetoothUtils.setScanRule, so callers set the timeout and
     * MAC filter first.
     */
    private void startScan() {
        if (!BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Clears only the scanned group at the start of a scan. Connected rows stay until
                // showConnectedDevice rebuilds them.
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();

                img_loading.startAnimation(operatingAnim);
                img_loading.setVisibility(View.VISIBLE);
                btn_scan.setText(getString(R.string.stop_scan));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Only devices with a non-blank name starting with "A01" or "A02" are listed. Each
                // match also rebuilds the connected rows, so a connected band stays visible beside
                // new results.
                if (!StringUtils.isTrimEmpty(bleDevice.getName())
                        && (bleDevice.getName().startsWith("A01") || bleDevice.getName().startsWith("A02"))) {
                    mDeviceAdapter.addDevice(bleDevice);
                    //双手环时，更新蓝牙状态
                    showConnectedDevice(1);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                btn_scan.setText(getString(R.string.start_scan));
                // After the scan, a connect without a bind order is made only if a band MAC is
                // saved, that MAC is not connected, saved auto-connect is on and is_auto_connect
                // is set. The flag is then cleared. Otherwise the connected rows are merged in
                // with flag 2.
                if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac()) && !BleManager.getInstance().isConnected(BlueWristBandUtil.getMyBandWristMac())
                        && BlueWristBandUtil.getAutoConnect() && is_auto_connect) {
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else {
                    showConnectedDevice(2);
                }
            }
        });
    }


    /**
     * The scan is cancelled first in every call. The connect goes ahead only when the MAC is not
     * connected and is present in the scanned list, so a typed MAC that was never scanned does
     * nothing.
     */
    private void doAutoConnectBluetoothDevice(String mac, final boolean isSendBindOrder) {
        BleManager.getInstance().cancelScan();
        if (StringUtils.isTrimEmpty(mac) || !BleManager.getInstance().isConnected(mac)) {
            if (mDeviceAdapter != null && mDeviceAdapter.hasMacDevice(mac)) {
                // A fresh progress dialog replaces the previous one. It is closed by
                // dismissPostingDialog, either on a failed bind or when a band reply broadcast
                // arrives.
                progressDialog = new ECProgressDialog(EquipmentManageActivity.this);
                progressDialog.setPressText("正在连接蓝牙...");
                progressDialog.show();
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                //绑定蓝牙
                if (isSendBindOrder) {
                    //记录发送手环连接请求
                    loginInfo.setBle_connect_request("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                    bindEquipment(mac, "05");
                    //断开蓝牙服务，重新连接手环
                    if (SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        EquipmentManageActivity.activityUI.stopService(forgroundService);
                    }
                    if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForegroundService(forgroundService);
                        } else {
                            startService(forgroundService);
                        }
                    }
                } else {
                    //更新连接状态，连接成功后进行绑定
                    loginInfo.setBle_auto_connect(true);
                    loginInfo.setBle_connect_request("2");
                    loginInfo.setBle_watch_mac(mac);
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                    //断开蓝牙服务，重新连接手环
                    if (SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, "com.android.sqws.service.ReceiveBluetoothNotifyService")) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        EquipmentManageActivity.activityUI.stopService(forgroundService);
                    }
                    if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForegroundService(forgroundService);
                        } else {
                            startService(forgroundService);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate. The null check inside makes
        // repeated calls harmless.
        unregisterBluetoothReceiver();
    }


    /**
     * 蓝牙广播匹配
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        /**
         * builder is reused for every dialog this receiver shows, and dialog keeps the last one
         * created. Each branch closes the previous dialog before showing a new one, so at most one
         * of them is open at a time.
         */
        ConformDialog dialog;
        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.activityUI);

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Bluetooth turned on triggers a 2-second unfiltered scan. Turned off, flag 5
                    // empties the whole device list.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();
                            BluetoothUtils.setScanRule(2000, null, null);
                            startScan();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            showConnectedDevice(5);
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    showConnectedDevice(1);
                    break;
                // Any ACL disconnect, not only the band's, starts a fresh 2-second scan.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    //上位机的蓝牙已经断开 广播
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                    break;
                default:
                    break;
            }

            // The custom action is checked after the switch, where it falls to default. Each reply
            // closes the progress dialog and stops further automatic attempts. The raw text is
            // appended to tv_receive_data before being compared with the fixed reply strings.
            if (ActionEquipmentManageActivity.equals(action)) {
                dismissPostingDialog();
                is_auto_connect = false;
                String recrive_msg = intent.getStringExtra("recrive_msg");
                BlueWristBandUtil.addText(tv_receive_data, recrive_msg);
                if ("FFFE0007FF0003".equals(recrive_msg)) {//成功连接
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_welcome_join);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                    // After this reply the saved request state becomes "1" and a 2-second scan
                    // refreshes the list.
                    loginInfo.setBle_connect_request("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FFFF02".equals(recrive_msg)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning4);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                    //解绑手环
                    if (equipmentBind5 != null)
                        unbindEquipment(equipmentBind5, "05");
                    //更新连接请求状态为：未请求
                    loginInfo.setBle_connect_request("0");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                } else if ("FFFE0007FD0001".equals(recrive_msg)) {//不同意开启,该手环被其他用户绑定
                    //更新连接请求状态为：未请求
                    loginInfo.setBle_connect_request("0");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginInfo);
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FDFF00".equals(recrive_msg)) {//不同意开启,没有绑定手环
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FEFF01".equals(recrive_msg)) {//不同意开启,已绑定其他手环
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning3);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                    //手环连接请求，请求手环，已绑定手环，解绑手环，重新连接
                    if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        unbindEquipment(equipmentBind5, "05");
                    }
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FE0002".equals(recrive_msg)) {//不同意开启,手环已被当前手机绑定
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FB".equals(recrive_msg)) {//固件版本升级，之前固件版本无法识别此回复
                    //当前之前版本不可用，弹出提示更新
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_update);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }


    /**
     * 注册一个蓝牙的广播
     */
    private void registerBluetoothReceiver() {
        if (mReceiveBle == null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        // Listens for adapter state, ACL connect and disconnect, and the custom reply action.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this receiver broadcasts, while the
        // protected system Bluetooth broadcasts still arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        intentFilter.addAction(ActionEquipmentManageActivity);
        ContextCompat.registerReceiver(this, mReceiveBle, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 取消注册蓝牙广播
     */
    private void unregisterBluetoothReceiver() {
        // Setting the field to null after unregistering stops a second unregister from throwing,
        // and lets registerBluetoothReceiver create a new receiver.
        if (mReceiveBle != null) {
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }

    /**
     * 绑定设备，主动断开连接时，dismiss对话框
     */
    private void dismissPostingDialog() {
        // The dialog reference is dropped after dismissal. Later calls do nothing until
        // doAutoConnectBluetoothDevice shows a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * 动作 1、读取已经连接的蓝牙（主要是断开以前 最上层的终端列表） 2、清空设备列表，用于连接蓝牙或关闭蓝牙
     */
    private void showConnectedDevice(int flag) {
        // Must run only after initData has created mDeviceAdapter, since the adapter is used
        // before its null check. The connected group is rebuilt each time, with the app's band
        // first when it is connected.
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        mDeviceAdapter.clearConnectedDevice();
        if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
            mDeviceAdapter.addOnlyDevice(DrpApplication.myBleDevice);
        }
        switch (flag) {
            // Flags 1 and 2 act alike: connected devices from BleManager are added only if the
            // list is already non-empty. For example, with an empty scan list and no connected
            // band, nothing is added. A connected band adds itself first, so the others are then
            // added too.
            case 1://刚开始搜索 手环没有连接前
                if (mDeviceAdapter != null && mDeviceAdapter.getCount() != 0) {
                    for (BleDevice bleDevice : deviceList) {
                        mDeviceAdapter.addDevice(bleDevice);
                    }
                }
                break;
            case 2://搜索完成后 结束 防止设备多个的情况
                if (mDeviceAdapter != null && mDeviceAdapter.getCount() != 0) {
                    for (BleDevice bleDevice : deviceList) {
                        mDeviceAdapter.addDevice(bleDevice);
                    }
                }
                break;
            // Flag 5 empties the whole adapter, including the band row just added above. Other
            // flag values only rebuild the connected group.
            case 5://蓝牙关闭
                mDeviceAdapter.clear();
                break;
        }
        mDeviceAdapter.notifyDataSetChanged();
    }
}
