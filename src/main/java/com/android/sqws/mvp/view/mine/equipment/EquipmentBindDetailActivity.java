/*
 * Shows one item of equipment for the signed-in user and lets them bind or unbind it, with the
 * screen shaped by a type code taken from the intent or from a scanned QR code. initData and
 * initEquipmentInfo fill the code field, labels and visible views per type; for Bluetooth types
 * they register a receiver and scan with BleManager, which fills DeviceAdapter. Tapping a scanned
 * device or the bind button leads through doAutoConnectBluetoothDevice to bindEquipment, which
 * posts the serial to the server and restarts ReceiveBluetoothNotifyService, while unbindEquipment
 * posts the stored fid. The fields canBind, equip_type and equipmentBean are shared by all these
 * paths, and every Bluetooth setting change is saved through loginUserInfo. Broadcasts carrying
 * device messages then drive dialogs, rescans and automatic unbinding.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.service.ReceiveBluetoothNotifyService;
import com.android.sqws.update.version_update.utils.UpdateChecker;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.PermissionsUtils2;
import com.android.sqws.utils.ScanQRCodeUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.view.nb.Tip1Dialog;
import com.android.sqws.widget.ListView.MyListView;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener: initView registers it on the back icon, the QR icon and
 * the four buttons, and onClick tells them apart by view id.
 */
public class EquipmentBindDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Passed to PermissionsUtils2.chekPermissions from onActivityResult and routed back to
     * PermissionsUtils2 in onRequestPermissionsResult. Other request codes in this class are
     * literals: 60 for the camera permission, 11002 for the QR capture screen, 3 and 32 for the
     * two permission paths, and 100 which starts a scan.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    private static final String TAG = EquipmentBindDetailActivity.class.getSimpleName();

    /**
     * Set to this in initWidget and used as the Context for dialogs, toasts and intents, and as
     * the click listener; anything built before initWidget runs would see it as null.
     */
    private EquipmentBindDetailActivity activity;
    @BindView(R.id.img_loading)
    ImageView img_loading;
    /**
     * Rotating animation loaded from R.anim.rotate with a linear interpolator so it spins at a
     * constant rate; startScan starts it on img_loading and onScanFinished clears it.
     */
    private Animation operatingAnim;
    private DeviceAdapter mDeviceAdapter;

    private Tip1Dialog tip1Dialog;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_sacn)
    ImageView iv_sacn;
    @BindView(R.id.tv_equip_name)
    TextView tv_equip_name;
    @BindView(R.id.tv_receive_data)
    TextView tv_receive_data;
    /**
     * Holds the serial or MAC that is scanned for and bound. Its text is read again at many points
     * (scan rules, bind, connect), so whatever the user has typed at that moment is what gets
     * used.
     */
    @BindView(R.id.tv_equip_code)
    EditText et_equip_code;
    @BindView(R.id.layout_blue)
    RelativeLayout layout_blue;

    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.btn_update_storage)
    Button btn_update_storage;
    @BindView(R.id.btn_scan)
    Button btn_scan;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.list_view_bluetooth)
    MyListView listview_bluetooth;

    /**
     * Comes from the "equip" intent extra and may be null. Its fid is what unbindEquipment sends
     * to the server; bindEquipment creates it on success when it is missing, and getEquipmentList
     * writes the server fid into it.
     */
    EquipmentBean equipmentBean;

    /**
     * Type code that selects the layout, the scan filter and every type-specific branch. initData
     * sets it from equipmentBean and initEquipmentInfo overwrites it whenever a scanned or passed
     * serial is not blank.
     */
    private String equip_type;
    /**
     * Refreshed in onResume from CommonUtils.doCheckUserBodyIndex. When it is not blank, binding
     * and connecting are refused and a dialog naming the missing items offers to open
     * PersonalInfoActivity.
     */
    private String missingInfoText = "";

    /**
     * Decides what btn_bind does: true binds, false unbinds. It turns false when the equipment
     * already has a code or a bind succeeds, and back to true when an unbind is done, always
     * together with the button text change.
     */
    private boolean canBind = true;

    /**
     * Replaced with a new dialog by each connect attempt in doAutoConnectBluetoothDevice and set
     * to null by dismissPostingDialog once it has been closed.
     */
    private ECProgressDialog progressDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_bind;
    }

    @Override
    protected void initWidget() {
        // The base class is set up first, then activity and loginUserInfo are assigned before
        // initView, because the listeners built there and every later BLE path read and save
        // loginUserInfo.
        super.initWidget();

        activity = this;

        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        initView();
    }

    private void initView(){
        // Lets the layout extend under the status bar and asks for dark status-bar icons on a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        iv_back.setOnClickListener(activity);
        btn_update.setOnClickListener(activity);
        btn_update_storage.setOnClickListener(activity);
        btn_scan.setOnClickListener(activity);
        btn_bind.setOnClickListener(activity);
        iv_sacn.setOnClickListener(activity);

        operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());

        progressDialog = new ECProgressDialog(activity);

        mDeviceAdapter = new DeviceAdapter(activity);

        // Reacts to taps inside each device row of the Bluetooth list; onDetail is left with no
        // action.
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // Only a device that is not connected yet is handled; a tap on a connected
                // device's connect action does nothing.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();

                    // An incomplete profile blocks connecting: the dialog's confirm button opens
                    // PersonalInfoActivity with is_bind_equip set, and onResume recomputes
                    // missingInfoText when the user comes back.
                    if (!StringUtils.isTrimEmpty(missingInfoText)) {

                        ConformDialog.Builder builder= new ConformDialog.Builder(activity);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params,missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                                intent.putExtra("is_bind_equip", true);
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
                    } else {

                        // A tapped MAC equal to the stored fcode is the device already bound, so
                        // it is only reconnected; any other MAC is connected with a bind order.
                        // For example, fcode "AA:BB" and a tap on "AA:BB" passes false, while a
                        // tap on "CC:DD" passes true and binds it on the server.
                        if (equipmentBean != null && bleDevice.getMac().equals(equipmentBean.getFcode())) {
                            doAutoConnectBluetoothDevice(bleDevice.getMac(),false);
                        } else {
                            doAutoConnectBluetoothDevice(bleDevice.getMac(),true);
                        }
                    }
                }
            }

            @Override
            public void onDisConnect(final BleDevice bleDevice) {
                // Auto-connect is switched off and saved before disconnecting, so the stored
                // setting no longer asks for this device; the notify service is then stopped and a
                // new short scan (2000) starts with the current code and type.
                if (BleManager.getInstance().isConnected(bleDevice)) {

                    loginUserInfo.setBle_auto_connect(false);
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                    BleManager.getInstance().disconnect(bleDevice);

                    // 服务启动，需要停止掉
                    if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                        Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                        activity.stopService(forgroundService);
                    }

                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {
            }
        });

        listview_bluetooth.setAdapter(mDeviceAdapter);
    }

    @Override
    protected void initData(){
        super.initData();

        // With no "equip" extra the type switch below is skipped and only the scan_no and equ_type
        // extras can set up the screen.
        equipmentBean = (EquipmentBean) getIntent().getSerializableExtra("equip");

        if (equipmentBean != null) {
            tv_equip_name.setText(equipmentBean.getFname());
            et_equip_code.setText(equipmentBean.getFcode());
            equip_type = equipmentBean.getFtype();
            equipmentBean.setFid(equipmentBean.getFid());

            // A non-blank fcode means the item is already bound, so the screen starts in unbind
            // mode.
            if (!StringUtils.isTrimEmpty(equipmentBean.getFcode())) {
                canBind = false;
                btn_bind.setText(R.string.button_cancel_binding);
            }

            // Types "02", "03", "04", "07" and "10" hide the Bluetooth list and received-data
            // text; "10" also sets TYPE_NULL so the code field cannot be typed into. Types "05",
            // "06" and "08" keep the Bluetooth views and register the receiver. An unlisted type
            // leaves the layout as inflated.
            switch (equip_type) {
                case "04":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "03":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "02":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "07":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "10":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    et_equip_code.setInputType(InputType.TYPE_NULL);
                    break;
                case "06":
                    btn_update.setVisibility(View.GONE);
                    btn_update_storage.setVisibility(View.GONE);

                    registerBluetoothReceiver();

                    if (!StringUtils.isTrimEmpty(equipmentBean.getFcode())) {
                        btn_bind.setText(R.string.button_cancel_binding);
                        canBind = false;
                    }
                    break;
                case "08":
                    btn_update.setVisibility(View.GONE);
                    btn_update_storage.setVisibility(View.GONE);

                    registerBluetoothReceiver();

                    if (!StringUtils.isTrimEmpty(equipmentBean.getFcode())) {
                        btn_bind.setText(R.string.button_cancel_binding);
                        canBind = false;
                    }
                    break;
                // For "05" the stored fcode is saved, upper-cased, as the wrist MAC with
                // auto-connect on, so the code must be non-null here; the saved value is what
                // BlueWristBandUtil and the scan-finish logic look up.
                case "05":
                    btn_update_storage.setVisibility(View.GONE);
                    registerBluetoothReceiver();

                    btn_bind.setVisibility(View.INVISIBLE);

                    btn_update_storage.setVisibility(View.GONE);

                    btn_bind.setVisibility(View.VISIBLE);

                    loginUserInfo.setBle_auto_connect(true);
                    loginUserInfo.setBle_wrist_mac(equipmentBean.getFcode().toUpperCase());
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                    /**************如果手环已经连接，就不用扫描了****************/
                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                        showConnectedDevice();
                    } else {
                        is_auto_connect = true;
                        BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                        startScan(); // 直接开始扫描穿戴手环
                    }
                    break;
                default:
                    break;
            }
        }

        Intent intent = getIntent();
        // Extras from a screen that already knows a serial and type; initEquipmentInfo ignores
        // them when scan_no is blank, so the setup from "equip" stays in place.
        String scan_no = intent.getStringExtra("scan_no");
        String equ_type = intent.getStringExtra("equ_type");

        initEquipmentInfo(scan_no,equ_type);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the Bluetooth receiver if one was registered; unregisterBluetoothReceiver
        // returns without action when mReceiveBle is null.
        super.onDestroy();

        unregisterBluetoothReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 检查个人信息是否完整
        missingInfoText = CommonUtils.doCheckUserBodyIndex(true);

        showConnectedDevice();
    }

    /**
     * Chooses the device-name prefix from the type: "AMSU_E" for "08", "A0" for every other type.
     * When either the xlxd MAC or the stored wrist MAC is set, the first connected device with the
     * same MAC as DrpApplication.myBleDevice and a matching prefix is shown alone in the list. For
     * example, type "08" with a connected "AMSU_E" device at that MAC replaces the list with just
     * that device.
     */
    private void showConnectedDevice() {
        String device_code = "A0";
        if ("05".equals(equip_type)) {
            device_code = "A0";
        } else if ("08".equals(equip_type)) {
            device_code = "AMSU_E";
        } else {
            device_code = "A0";
        }

        /**************展示已连接的设备****************/
        if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_equ_xlxd_mac()) || !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
            List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
            if (deviceList != null && deviceList.size() > 0) {
                for (BleDevice bleDevice : deviceList) {
                    // DrpApplication.myBleDevice must be non-null once a connected device is being
                    // checked, as its MAC is read for each entry.
                    if (bleDevice.getMac().equals(DrpApplication.myBleDevice.getMac()) && bleDevice.getName().startsWith(device_code))
                    {
                        mDeviceAdapter.clearConnectedDevice();
                        mDeviceAdapter.addOnlyDevice(bleDevice);
                        mDeviceAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        // Reached when nothing matched; it only refreshes the list so scanned devices stay
        // visible.
        mDeviceAdapter.notifyDataSetChanged();
    }

    private void startScan() {
        // BluetoothUtils.connectBluetooth must return true before a scan is started; when it
        // returns false no scan runs and the button text is not changed.
        if (!BluetoothUtils.connectBluetooth(activity,equip_type)) {
            return;
        }

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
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
            public void onScanning(BleDevice result) {

                if (equip_type.equals("05") && !StringUtils.isTrimEmpty(result.getName()) && (result.getName().startsWith("A01") || result.getName().startsWith("A02"))) {
                    mDeviceAdapter.addDevice(result);
                } else {
                    mDeviceAdapter.addDevice(result);
                }

                // Every result refreshes the list and then reapplies showConnectedDevice, so a
                // connected device keeps being shown alone while results arrive.
                mDeviceAdapter.notifyDataSetChanged();

                showConnectedDevice();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (img_loading != null) {
                    img_loading.clearAnimation();
                    img_loading.setVisibility(View.INVISIBLE);

                    // Resetting the text to start_scan makes the next tap on btn_scan begin a scan
                    // rather than cancel one.
                    btn_scan.setText(getString(R.string.start_scan));
                }

                if (equip_type.equals("05")) {

                    // For "05", a connection is made at scan end only when a wrist MAC is stored,
                    // that MAC is not connected, BlueWristBandUtil reports auto-connect on and
                    // is_auto_connect is armed; clearing the flag afterwards limits this to one
                    // attempt per arming. Otherwise the connected device, if any, is shown.
                    if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac()) && !BleManager.getInstance().isConnected(BlueWristBandUtil.getMyBandWristMac()) && BlueWristBandUtil.getAutoConnect() && is_auto_connect) {

                        doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);
                        is_auto_connect = false;
                    } else {
                        showConnectedDevice();
                    }
                } else {
                    showConnectedDevice();
                }
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 60 comes from the QR icon in onClick; with that single CAMERA request, index 0
        // of grantResults is the camera grant, and a grant opens the capture screen for result
        // 11002.
        if (requestCode == 60) {

            if (permissions != null && permissions.length > 0) {

                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            Intent intent = new Intent(this, CaptureActivity.class);
                            startActivityForResult(intent, 11002);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) { // 位置管理权限

            // Location results are handed to PermissionsUtils2, which reports back through the
            // callback object that was given to chekPermissions.
            PermissionsUtils2.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else if (requestCode == 100) {

            // Request 100 starts a scan directly when its permission result arrives.
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The QR capture screen returns its text under "qr_scan_result", and ScanQRCodeUtil turns
        // it into "serial&type". For example "123456789&02" leads to
        // initEquipmentInfo("123456789", "02"), which pads the serial to "0123456789"; text
        // without "&" only shows the label_scan_1 toast.
        if (requestCode == 11002 && resultCode == RESULT_OK) { // 扫描二维码 进入结果页面
            String result_code = data.getExtras().getString("qr_scan_result");

            String device_no = ScanQRCodeUtil.toResultPageByCode(activity,result_code,"1");

            if (device_no.contains("&")) { // 设备序列号

                initEquipmentInfo(device_no.split("&")[0],device_no.split("&")[1]);
            } else {

                ToastSimple.show(activity, activity.getString(R.string.label_scan_1));
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

            PermissionsUtils2.getInstance().chekPermissions(activity, permissions, permissionsResult, REQUEST_CODE_PERMISSION_LOCATION);
        } else if (resultCode == RESULT_OK && requestCode == 32) {
            String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

            PermissionsUtils2.getInstance().chekPermissions(activity, permissions, permissionsResult2, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * Once permissions pass and GPS is on, scans with the longer 5000 setting and a null type, so
     * the scan rule is given no type filter.
     */
    PermissionsUtils2.IPermissionsResult permissionsResult = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {

            if (BluetoothUtils.checkGPSIsOpen(activity)) {
                BluetoothUtils.setScanRule(5000,et_equip_code.getText().toString(),null);

                startScan();
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(activity, "权限不通过!");
        }
    };

    /**
     * Armed when a "05" screen starts scanning for a stored band, and cleared by the first connect
     * attempt it triggers or by any received device message.
     */
    private boolean is_auto_connect = false;
    PermissionsUtils2.IPermissionsResult permissionsResult2 = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {

            // The first branch that matches connects and disarms the flag: no current device but a
            // stored wrist MAC; a current device that is not connected (again using the stored
            // wrist MAC); or no current device, an equipment bean and a non-blank code field,
            // which uses the code field.
            if (BluetoothUtils.checkGPSIsOpen(activity)) {
                if (is_auto_connect && DrpApplication.myBleDevice == null && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                    // 取消扫描 连接手环
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);

                    is_auto_connect = false;
                } else if(is_auto_connect && DrpApplication.myBleDevice != null && !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                    // 取消扫描 连接手环
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);

                    is_auto_connect = false;
                } else if (is_auto_connect && DrpApplication.myBleDevice == null && equipmentBean != null && !StringUtils.isTrimEmpty(et_equip_code.getText().toString())) {
                    // 取消扫描 连接手环
                    doAutoConnectBluetoothDevice(et_equip_code.getText().toString(),false);

                    is_auto_connect = false;
                }
            } else {

                ToastSimple.show(activity, "请打开GPS定位权限，稍后重试!");
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(activity, "权限不通过!");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sacn:

                // Without the camera permission the request is made with code 60 and the capture
                // screen is opened later from onRequestPermissionsResult; with it, the capture
                // screen opens at once.
                if (ContextCompat.checkSelfPermission(EquipmentBindDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EquipmentBindDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 60);

                    return;
                } else{

                    Intent intent = new Intent(EquipmentBindDetailActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                }
                break;
            case R.id.btn_scan:
                if (BleManager.getInstance().isSupportBle()) {
                    // The scan rule is reset on every tap with the longer 5000 setting; the button
                    // text then selects the action: start_scan starts, stop_scan cancels and
                    // button_binding binds the code in the field.
                    BluetoothUtils.setScanRule(5000,et_equip_code.getText().toString(),equip_type);

                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {

                        startScan();
                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {

                        BleManager.getInstance().cancelScan();
                    } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {

                        bindEquipment(et_equip_code.getText().toString(),equip_type);
                    }
                } else {

                    ToastSimple.show(activity,"抱歉，您的设备不支持该蓝牙功能！");
                }

                break;
            case R.id.btn_update:
                // Update needs a code in the field, a current device in DrpApplication and a live
                // connection to it, checked in that order with a toast at each failed step.
                if (StringUtils.isTrimEmpty(et_equip_code.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(),R.string.device_label_no_ble);
                    return;
                }

                if (DrpApplication.myBleDevice == null) {
                    ToastSimple.show(DrpApplication.getInstance(),R.string.device_label_no_connect_ble);
                    return;
                }

                /****检查是否连接了设备*******/
                if (BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                    UpdateChecker.checkForDialog(activity,null,"BLUETOOTH",-1);
                } else {
                    ToastSimple.show(DrpApplication.getInstance(),R.string.device_label_no_connect_ble);
                }
                break;
            case R.id.btn_bind: // 绑定

                // In bind mode an incomplete profile first triggers the same PersonalInfoActivity
                // prompt used by the device list.
                if (canBind) {

                    if (!StringUtils.isTrimEmpty(missingInfoText)) {

                        ConformDialog.Builder builder= new ConformDialog.Builder(activity);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params,missingInfoText));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                                intent.putExtra("is_bind_equip", true);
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
                    } else {

                        // Type "10" is not bound from this button; it only shows the tip dialog.
                        if (equip_type.equals("10")) {
                            showTipDialog();

                            return;
                        }

                        String strEquCode = et_equip_code.getText().toString();

                        if (!StringUtils.isTrimEmpty(strEquCode)) {

                            // Types "05" and "08" are bound by connecting with a bind order, which
                            // does nothing unless the serial matches a MAC found by a scan.
                            if (equip_type.equals("05") || equip_type.equals("08")) {
                                doAutoConnectBluetoothDevice(strEquCode,true);
                            } else {
                                // A 9-character serial of type "02" gets a leading zero, so
                                // "123456789" becomes "0123456789"; it is written back to the
                                // field because the bind call reads the field again.
                                if (equip_type.equals("02")) { // 序列号需要补充0
                                    String equ_code = et_equip_code.getText().toString().trim();
                                    if (equ_code.length() == 9) {
                                        equ_code = "0" + equ_code;

                                        et_equip_code.setText(equ_code);
                                    }
                                }

                                bindEquipment(et_equip_code.getText().toString().trim(),equip_type);
                            }
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(),R.string.device_label_error_no);
                        }
                    }
                } else { // 解除绑定

                    // Unbinding "05" while the band is connected unbinds on the server and also
                    // writes the reply built from "FD" to the band through BlueWristBandUtil with
                    // the two UUID strings shown.
                    if (equip_type.equals("05")) { // 手环解绑

                        /*********如果手环已经连接*******/
                        if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                            unbindEquipment(equipmentBean,"05");

                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,"6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",BlueWristBandUtil.funReplyInfo("FD"));
                        } else{

                            // With the band not connected, a yes answer rescans when the list is
                            // empty, and a no answer asks a second question: yes there unbinds on
                            // the server without the band, no rescans when the list is empty.
                            ConformDialog.Builder builder= new ConformDialog.Builder(activity);
                            builder.setMessage(R.string.label_bluetooth_disconnect_warning1);
                            builder.setTitle(R.string.label_prompt);
                            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    if (mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) {
                                        if (BleManager.getInstance().isSupportBle()) {
                                            BluetoothUtils.setScanRule(5000,et_equip_code.getText().toString(),equip_type);

                                            if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                startScan();
                                            } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                BleManager.getInstance().cancelScan();
                                            } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                bindEquipment(equipmentBean.getFcode(),"05");
                                            }
                                        }
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    ConformDialog.Builder builder= new ConformDialog.Builder(activity);
                                    builder.setMessage(R.string.label_bluetooth_disconnect_warning2);
                                    builder.setTitle(R.string.label_prompt);
                                    builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            unbindEquipment(equipmentBean,"05");
                                        }
                                    });
                                    builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            if (mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) {
                                                if (BleManager.getInstance().isSupportBle()) {
                                                    BluetoothUtils.setScanRule(5000,et_equip_code.getText().toString(),equip_type);

                                                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                        startScan();
                                                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                        BleManager.getInstance().cancelScan();
                                                    } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                        bindEquipment(equipmentBean.getFcode(),"05");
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
                    } else {

                        // Other types only need the server unbind with the current type.
                        unbindEquipment(equipmentBean,equip_type);
                    }
                }
                break;
        }
    }

    /**
     * Local row of the signed-in user, loaded in initWidget; each BLE setting change in this class
     * is made on this object and then saved with insertOrReplaceLoginUserInfo.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Cancels any scan, then returns at once if the MAC is already connected. A connect is only
     * attempted when the MAC is in the scanned list; otherwise nothing happens, so a device has to
     * appear in a scan first. With isSendBindOrder it binds on the server; without it, for "05" it
     * stores the wrist MAC with auto-connect, and for "04" it stores the MAC in the xtnsy field.
     */
    private void doAutoConnectBluetoothDevice(final String mac,final boolean isSendBindOrder) {

        BleManager.getInstance().cancelScan();

        if (!StringUtils.isTrimEmpty(mac) && BleManager.getInstance().isConnected(mac)) {
            return;
        }

        if (mDeviceAdapter != null && mDeviceAdapter.hasMacDevice(mac)) { // 如果该设备在扫描的设备列表中

            progressDialog = new ECProgressDialog(activity);
            progressDialog.setPressText("正在连接蓝牙...");
            progressDialog.show();

            // The progress dialog is closed after 5000 ms even if no device message arrives; a
            // received message closes it sooner through the receiver.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPostingDialog();
                }
            }, 5000);

            if (isSendBindOrder) { // 绑定设备

                // Connect request "1" is saved before binding; the receiver later checks this
                // value to decide whether a device refusal should also unbind on the server.
                loginUserInfo.setBle_connect_request("1");
                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                bindEquipment(mac,equip_type);

                // The notify service is stopped if running and then started again when
                // BluetoothUtils.connectBluetooth allows, so it restarts with the settings just
                // saved.
                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {

                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }

                if (BluetoothUtils.connectBluetooth(activity,equip_type)) {

                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    // From API 26 (Android O) on, the service is started with
                    // startForegroundService; older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        startForegroundService(forgroundService);
                    } else {

                        startService(forgroundService);
                    }
                }
            } else {

                if (equip_type.equals("05")) {
                    loginUserInfo.setBle_connect_request("2");
                    loginUserInfo.setBle_auto_connect(true);
                    loginUserInfo.setBle_wrist_mac(mac);
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                } else if (equip_type.equals("04")) {
                    loginUserInfo.setBle_equ_xtnsy_mac(mac);
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                }

                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {

                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }

                if (BluetoothUtils.connectBluetooth(activity,equip_type)) {

                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        startForegroundService(forgroundService);
                    } else {

                        startService(forgroundService);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a blank serial. Otherwise the type and serial replace the current ones, the
     * cursor goes to the end of the code field, and the label and views are set per type; strFtype
     * must be non-null whenever a serial is given.
     */
    private void initEquipmentInfo(String strDeviceNo, String strFtype) {

        if (!StringUtils.isTrimEmpty(strDeviceNo)) { // 设备序列号

            equip_type = strFtype;

            et_equip_code.setText(strDeviceNo);
            et_equip_code.requestFocus();//获取焦点 光标出现
            et_equip_code.setSelection(strDeviceNo.length());

            if (strFtype.equals("04")) { // 血糖仪
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);

                tv_equip_name.setText(R.string.device_label_equipment_glucometer);
            } else if (strFtype.equals("03")) { // 血压计
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);

                tv_equip_name.setText(R.string.device_label_blood_pressure);
            } else if (strFtype.equals("02")) {
                // Same padding as the bind button: a 9-character "02" serial gains a leading zero,
                // for example "123456789" to "0123456789".
                if (strDeviceNo.length() == 9) {
                    strDeviceNo = "0" + strDeviceNo;

                    et_equip_code.setText(strDeviceNo);
                }

                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);

                tv_equip_name.setText(R.string.device_label_xyxt);
            } else if (strFtype.equals("07")) {
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);

                tv_equip_name.setText(R.string.device_label_dgn);
            } else if (strFtype.equals("06")) {// 血糖尿酸仪
                btn_update.setVisibility(View.GONE);
                btn_update_storage.setVisibility(View.GONE);

                registerBluetoothReceiver();

                tv_equip_name.setText(R.string.device_label_glucose_uric);
            } else if (strFtype.equals("08")) {
                btn_update.setVisibility(View.GONE);
                btn_update_storage.setVisibility(View.GONE);

                registerBluetoothReceiver();

                tv_equip_name.setText(R.string.device_label_xlxdy);
            } else if (strFtype.equals("01")) {// 腕表
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);

                tv_equip_name.setText("腕表");
            } else if (strFtype.equals("05")) { // 手环
                tv_equip_name.setText(R.string.device_label_bluetooth_wristband);

                btn_update_storage.setVisibility(View.GONE);

                // A band that is already bound is not scanned for again; only the toast is shown
                // and the receiver is not registered on this path.
                if (!canBind) {
                    ToastSimple.show(activity,"您已经绑定手环");
                    return;
                }

                registerBluetoothReceiver();

                // Scans with the short 2000 setting for this serial and sets the button text to
                // button_binding, so a later tap on that button binds rather than starts a scan.
                BluetoothUtils.setScanRule(2000,strDeviceNo,equip_type);
                startScan();

                btn_bind.setText(R.string.button_binding);
            }
        }
    }

    /**
     * dismiss post dialog
     */
    private void dismissPostingDialog() {
        // Only a dialog that exists and is showing is closed, and the reference is then cleared,
        // so further calls, including the delayed one, do nothing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Desc: 绑定设备
     */
    private void bindEquipment(final String fSnCode, final String fequType) {
        try {
            // Types "05" and "08" can only be bound after the serial has been seen in a scan;
            // otherwise a new scan starts, a toast asks for a rescan and no request is sent.
            if ("05".equals(fequType) && !StringUtils.isTrimEmpty(fSnCode)) {
                if (mDeviceAdapter == null || !mDeviceAdapter.hasMacDevice(fSnCode)) {

                    BluetoothUtils.setScanRule(2000,fSnCode,equip_type);
                    startScan();

                    ToastSimple.show(activity,"没有扫描到该手环，请重新扫描");
                    return;
                }
            } else if ("08".equals(fequType) && !StringUtils.isTrimEmpty(fSnCode)) {
                if (mDeviceAdapter == null || !mDeviceAdapter.hasMacDevice(fSnCode)) {
                    BluetoothUtils.setScanRule(2000,fSnCode,equip_type);
                    startScan();

                    ToastSimple.show(activity,"没有扫描到该设备，请重新扫描");
                    return;
                }
            }
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    // The code is joined to an empty string before comparing, so a numeric 1 and a
                    // string "1" both count as success; on success the entity holds the new fid.
                    if ("1".equals("" + result.code)) {
                        String fid = result.entity;

                        if (equipmentBean == null ) {
                            equipmentBean = new EquipmentBean();
                        }

                        equipmentBean.setFid(fid);
                        equipmentBean.setFtype(fequType);
                        equipmentBean.setFcode(fSnCode);

                        // 绑定设备成功后 修改按钮状态为 解除绑定
                        btn_bind.setText(R.string.button_cancel_binding);
                        canBind = false;

                        if ("05".equals(fequType)) {
                            et_equip_code.setText(fSnCode);

                            btn_bind.setVisibility(View.VISIBLE);

                            // For "05" the wrist MAC and auto-connect are saved before the notify
                            // service is restarted, so the service starts with the new band
                            // stored.
                            loginUserInfo.setBle_wrist_mac(fSnCode);
                            loginUserInfo.setBle_auto_connect(true);
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                            /*************连接手环*****************/
                            if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                activity.stopService(forgroundService);
                            }

                            if (BluetoothUtils.connectBluetooth(activity,equip_type)) {
                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                    startForegroundService(forgroundService);
                                } else {

                                    startService(forgroundService);
                                }
                            }
                        } else if ("08".equals(fequType)) {
                            // For "08" the MAC is saved in the xlxd field, which
                            // showConnectedDevice also checks before looking for a connected
                            // device.
                            loginUserInfo.setBle_equ_xlxd_mac(fSnCode);
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                            et_equip_code.setText(fSnCode);
                            btn_bind.setText(R.string.button_cancel_binding);
                            btn_bind.setVisibility(View.VISIBLE);

                            ToastSimple.show(activity,result.desc);
                        }
                    } else {

                        dismissPostingDialog();

                        // On a refused "05" bind a connected band is disconnected and the stored
                        // request and wrist MAC are reset, so it is not reconnected automatically.
                        if ("05".equals(fequType) && BleManager.getInstance().isConnected(fSnCode) && DrpApplication.myBleDevice != null) {
                            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);

                            loginUserInfo.setBle_connect_request("0");
                            loginUserInfo.setBle_wrist_mac("");
                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        }

                        ToastSimple.show(activity, result.desc);
                    }
                }
            };
            // The request carries the serial, the user id from AppManager, a user type of "2" and
            // the equipment type; any exception while building or sending it is only printed.
            Map<String,String> param = new HashMap<>();
            param.put("fSnCode", fSnCode);
            param.put("fuserId", AppManager.getUserId());
            param.put("fuserType", "2");
            param.put("fequType", fequType);

            MonitorServiceApi.bindEquipment(new OnSuccessAndFaultSub(onSuccessAndFaultListener, activity,false),param);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Desc: 解绑设备
     */
    private void unbindEquipment(EquipmentBean equ,final String fequType) {
        try {
            // For "08" and "04" the device is disconnected, its stored MAC cleared, the screen put
            // back in bind mode and the service stopped before the server is asked, so these
            // changes stand whatever the server answers.
            if ("08".equals(fequType)) {
                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);

                loginUserInfo.setBle_equ_xlxd_mac("");
                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                et_equip_code.setText("");
                btn_bind.setText(R.string.button_binding);

                canBind = true;
                btn_bind.setVisibility(View.VISIBLE);

                // 服务启动，需要停止掉
                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
            } else if ("04".equals(fequType)) {
                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);

                loginUserInfo.setBle_equ_xtnsy_mac("");
                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                et_equip_code.setText("");
                btn_bind.setText(R.string.button_binding);

                canBind = true;
                btn_bind.setVisibility(View.VISIBLE);

                // 服务启动，需要停止掉
                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
            }
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    // On success the screen returns to bind mode and the stored fields for that
                    // type are cleared; for "05" the band's MAC, id and request are reset, the
                    // list is refreshed and a new scan starts.
                    if ("1".equals("" + result.code)) {

                        if (StringUtils.isEmpty(result.desc)) {
                            ToastSimple.show(DrpApplication.getInstance(),getString(R.string.device_label_unbinding_successfully));
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(),getString(R.string.device_label_unbinding_successfully));
                        }

                        btn_bind.setText(R.string.button_binding);

                        et_equip_code.setText("");
                        canBind = true;

                        if ("05".equals(fequType)) { // 手环
                            loginUserInfo.setBle_wrist_mac("");
                            loginUserInfo.setBle_wrist_mac_id("");
                            loginUserInfo.setBle_connect_request("0");

                            showConnectedDevice();

                            startScan();

                            // 服务启动，需要停止掉
                            if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                activity.stopService(forgroundService);
                            }
                        } else if ("04".equals(fequType)) {
                            loginUserInfo.setEqu_xty("");
                            loginUserInfo.setEqu_xty_id("");
                        } else if ("03".equals(fequType)) {
                            loginUserInfo.setEqu_xyj("");
                            loginUserInfo.setEqu_xyj_id("");
                        } else if ("02".equals(fequType)) {
                            loginUserInfo.setEqu_ytj("");
                            loginUserInfo.setEqu_ytj_id("");
                        } else if ("07".equals(fequType)) {
                            loginUserInfo.setEqu_dgnytj("");
                            loginUserInfo.setEqu_dgnytj_id("");
                        } else if ("06".equals(fequType)) {
                            loginUserInfo.setBle_equ_xtnsy_mac("");
                            loginUserInfo.setBle_equ_xtnsy_mac_id("");
                        } else if ("08".equals(fequType)) {
                            loginUserInfo.setBle_equ_xlxd_mac("");
                            loginUserInfo.setBle_equ_xlxd_mac_id("");
                        }

                        // Saving once after the type-specific changes covers every branch above,
                        // including the "05" fields set before the rescan.
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                    } else {

                        ToastSimple.show(activity, result.desc);
                    }
                }
            };

            // The server is only called when the bean has a non-blank fid; with no fid only the
            // local teardown above, if any, takes place.
            if (equ != null && !StringUtils.isTrimEmpty(equ.getFid())) {
                MonitorServiceApi.unbindEquipment(new OnSuccessAndFaultSub(onSuccessAndFaultListener, activity,false), equ.getFid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's bound equipment, built from a UserBean with only its fid set, and applies
     * the first matching entry whose FEQU_TYPE equals equip_type: its serial goes in the field,
     * the screen switches to unbind mode and its FID is written into equipmentBean, which must
     * therefore be non-null.
     */
    private void getEquipmentList() {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> result) {
                    if ("1".equals("" + result.code)) {
                        List<UserEquipmentBind> list_quip = result.entity;
                        if (list_quip != null && list_quip.size() > 0) {
                            for (UserEquipmentBind equipmentBind: list_quip) {
                                if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "04".equals(equipmentBind.getFEQU_TYPE())) { // 血糖仪
                                    btn_update_storage.setVisibility(View.GONE);
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText(R.string.device_label_equipment_glucometer);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "03".equals(equipmentBind.getFEQU_TYPE())) { // 血压计
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText("血压计");

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "02".equals(equipmentBind.getFEQU_TYPE())) {
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText(R.string.device_label_xyxt);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "07".equals(equipmentBind.getFEQU_TYPE())) {
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText(R.string.device_label_dgn);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "06".equals(equipmentBind.getFEQU_TYPE())) { // 血糖尿酸
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText(R.string.device_label_glucose_uric);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "08".equals(equipmentBind.getFEQU_TYPE())) {
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText(R.string.device_label_xlxdy);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "01".equals(equipmentBind.getFEQU_TYPE())) { // 腕表
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);

                                    tv_equip_name.setText("腕表");

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                } else if (equip_type.equals(equipmentBind.getFEQU_TYPE()) && "05".equals(equipmentBind.getFEQU_TYPE())) { // 手环
                                    tv_equip_name.setText(R.string.device_label_bluetooth_wristband);

                                    et_equip_code.setText(equipmentBind.getFSN());

                                    // 绑定设备成功后 修改按钮状态为 解除绑定
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    btn_update_storage.setVisibility(View.GONE);

                                    canBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());

                                    btn_bind.setVisibility(View.VISIBLE);

                                    // For "05" the serial is stored upper-cased as the wrist MAC,
                                    // so FSN must be non-null; the same connected-or-scan choice
                                    // as in initData follows.
                                    loginUserInfo.setBle_wrist_mac(equipmentBind.getFSN().toUpperCase());
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                    /**************如果手环已经连接，就不用扫描了****************/
                                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                                        showConnectedDevice();
                                    } else {
                                        is_auto_connect = true;
                                        BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                                        startScan(); // 直接开始扫描穿戴手环
                                    }
                                }
                            }
                        }
                    } else {

                        ToastSimple.show(activity, result.desc);
                    }
                }
            };

            UserBean userBean =new UserBean();
            userBean.setFid(AppManager.getUserId());

            //获取设备列表
            MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub(onSuccessAndFaultListener, this,false), MapBeanConvertUtil.java2Map(userBean));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BluetoothStateBroadcastReceive mReceiveBle;
    private void registerBluetoothReceiver() {
        // One receiver object is reused across calls. It is registered as not exported, so other
        // apps cannot send broadcasts to it, and the custom "android.bluetooth.receive.msg" action
        // carries the device messages handled in onReceive.
        if (mReceiveBle == null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        intentFilter.addAction("android.bluetooth.receive.msg");
        ContextCompat.registerReceiver(this, mReceiveBle, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterBluetoothReceiver() {
        if (mReceiveBle != null) {
            // The reference is cleared after unregistering so a second call, such as from
            // onDestroy, does not unregister again.
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }

    /**
     * Turns adapter and link events into list refreshes or rescans, and turns device messages into
     * dialogs, stored request changes and unbinds. The builder is made from activity when the
     * receiver is built, so registerBluetoothReceiver must run after initWidget.
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {

        ConformDialog.Builder builder= new ConformDialog.Builder(activity);
        ConformDialog dialog;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // A missing state extra yields 0, which matches neither STATE_OFF nor
                    // STATE_ON, so the event is ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF: {
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();

                            showConnectedDevice();
                        }
                        break;
                        case BluetoothAdapter.STATE_ON: {
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();

                            BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                            startScan();
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;

                case BluetoothDevice.ACTION_ACL_CONNECTED: // 蓝牙连接
                    showConnectedDevice();
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED: // 蓝牙断开
                    // A dropped link starts a short rescan with the current code and type, which
                    // lets onScanFinished reconnect when auto-connect is armed.
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                    break;
                default:
                    break;
            }

            if ("android.bluetooth.receive.msg".equals(action)) {

                // Any device message closes the connect progress dialog and disarms
                // is_auto_connect before the message is read.
                dismissPostingDialog();

                is_auto_connect = false;

                // The text is read from "recrive_msg" when the intent has that key, otherwise from
                // "receive_msg"; a blank message stops here.
                String receive_msg = intent.getStringExtra(intent.hasExtra("recrive_msg") ? "recrive_msg" : "receive_msg");
                if (StringUtils.isTrimEmpty(receive_msg)) return;

                // Every non-blank message is added to tv_receive_data through BlueWristBandUtil
                // before its branch runs.
                BlueWristBandUtil.addText(tv_receive_data, receive_msg);

                // The branches below are chosen by exact text match. Each one that shows a dialog
                // first closes the previous one, so only one of these dialogs is visible. This
                // branch shows the welcome dialog, saves request "1" and rescans.
                if ("FFFE0007FF0003".equals(receive_msg)) { // 连接成功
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

                    loginUserInfo.setBle_connect_request("1");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                } else if ("FFFE0007FFFF02".equals(receive_msg)) {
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

                    if (equipmentBean != null && "1".equals(loginUserInfo.getBle_connect_request())) {
                        unbindEquipment(equipmentBean,"05");
                    }

                    loginUserInfo.setBle_connect_request("0");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                } else if ("FFFE0007FD0001".equals(receive_msg)) {

                    loginUserInfo.setBle_connect_request("0");
                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                } else if ("FFFE0007FDFF00".equals(receive_msg)) {

                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                } else if ("FFFE0007FEFF01".equals(receive_msg)) {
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

                    if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        unbindEquipment(equipmentBean,"05");
                    }

                    BluetoothUtils.setScanRule(2000,null,equip_type);
                    startScan();
                } else if ("FFFE0007FE0002".equals(receive_msg)) {

                    BluetoothUtils.setScanRule(2000,null,equip_type);
                    startScan();
                } else if ("FB".equals(receive_msg)) { // 手环固件升级提示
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
     * show Tip dialog
     */
    private void showTipDialog() {
        if (tip1Dialog == null) {
            String deviceCertify = "图上所示体脂秤设备上的“网络图标”亮起即可绑定";
            tip1Dialog = new Tip1Dialog(this, deviceCertify);
            tip1Dialog.setListener(new Tip1Dialog.ICancelOkBtListener() {
                @Override
                public void ok(Dialog dialogView) {
                    tip1Dialog.dismiss();
                }
            });
        }
        tip1Dialog.show();
    }
}
