/*
 * Builds the common screen setup for subclasses: onCreate hides the title, applies full-screen or
 * translucent status-bar styling, inflates the subclass layout, binds views with ButterKnife and
 * then calls initView and initData. Overridable boolean flags decide whether one receiver is
 * registered for network, time-tick and Bluetooth broadcasts, and whether the Bluetooth background
 * service is started and bound; onDestroy reads the same flags to undo both. Permissions from a
 * fixed list are requested one at a time, and the chain resumes in onRequestPermissionsResult
 * after each prompt. Results reach subclasses through empty hook methods they can override.
 */
package com.peldadex.btcomlib.bases.activity;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.blueservices.BlueBackRunService;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.KeyBoardShowListener;
import com.peldadex.btcomlib.utils.ServiceUtil;
import com.peldadex.btcomlib.utils.StatusBarUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {

    public static final int resultCodeSuccess = 1;
    public static final int resultCodeFailure = 2;
    private StationListener mStationListener;
    protected BlueServiceConn blueServiceConn;
    protected BlueBackRunService.MyBinder myBlueBinder;
    private static final String TAG = "BaseActivity";
    public KeyBoardShowListener keyBoardShowListener;

    {
        // Created when the object is constructed, before onCreate, so the listener exists as soon
        // as the activity does.
        keyBoardShowListener = new KeyBoardShowListener(this);
    }

    /**
     * Static, so it resolves a string resource through the application context held in CommonLib
     * without needing an activity instance.
     */
    public static String getString_(int strRes) {
        return CommonLib.APPContext.getString(strRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isFullScreen()) {
            //全屏显示，不能与 setTranslucent 同时使用
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final int id = loadLayoutById();
        setContentView(id);

        // With the default of true this runs for every subclass, so a subclass returning true from
        // isFullScreen should also return false here, as the comment below warns.
        if (isSetTranslucent()) {
            //设置沉浸式，不能与 setFullScreen 同时使用
            StatusBarUtil.setTranslucent(this, 0);
        }

        StatusBarUtil.setDarkStatusIcon(this,false);

        // Starts the one-at-a-time permission chain at the first entry of permissions.
        checkPermissions(0);
        // Binding has to follow setContentView so the annotated views exist, and precede initView
        // and initData so subclasses can use the bound fields there.
        ButterKnife.bind(this);

        initView();
        initData();

        // A single receiver serves all three kinds of event; it is created only when at least one
        // flag is true, and only the actions of the enabled flags are added to its filter.
        if (isOpenNetStationListener() || isOpenTimeChangeListener() || isOpenBlueStationListener()) {//创建网络状态监听器，蓝牙，时间变化
            mStationListener = new StationListener();
            IntentFilter intentFilter = new IntentFilter();
            // 设置过滤器
            if (isOpenNetStationListener())//网络变化
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            if (isOpenTimeChangeListener())//时间变化
                intentFilter.addAction(Intent.ACTION_TIME_TICK);

            if (isOpenBlueStationListener()//蓝牙变化
            ) {
                //蓝牙连接状态改变，只能通过动态注册
                intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
                intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            }
            // Registered after initView and initData, so the broadcast hooks cannot fire before
            // those have run.
            registerReceiver(mStationListener, intentFilter);
        }

        // The service is started as well as bound, so it keeps running after this activity unbinds
        // in onDestroy; myBlueBinder stays null until BlueServiceConn reports the connection.
        if (isBandBlueService()) {
            runSocketService();
            Intent intent = new Intent(this, BlueBackRunService.class);
            blueServiceConn = new BlueServiceConn();
            bindService(intent, blueServiceConn, Service.BIND_AUTO_CREATE);
        }

    }


    /**
     * The order here is the order in which permissions are asked for, and getNextPermissionIndex
     * relies on each entry appearing once.
     */
    private static final String[] permissions = {
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.BLUETOOTH_ADMIN,
    };

    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.i(TAG, "" + permission + "没有授权成功1");
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        LogUtils.i(TAG, "" + permission + "没有授权成功2--shouldShowRequestPermissionRationale");
                        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                        LogUtils.i(TAG, "" + permission + "没有授权成功3--requestPermissions--" + permission);
                    }
                } else {
                    LogUtils.i(TAG, "" + permission + "");
                }
            }
        }
    }

    /**
     * 是否设置状态栏透明，默认true
     */
    public boolean isSetTranslucent() {
        return true;
    }


    /**
     * 加载socket通讯service
     */
    protected void runSocketService() {
        // Starts the service only when ServiceUtil does not report the named service as running.
        if (!ServiceUtil.isRunning(this.getApplicationContext(), "com.peldadex.btproduces.models.bluetooth.blueservices.BlueBackRunService")) {
            Intent runService = new Intent(this, BlueBackRunService.class);
            startService(runService);
        }
    }

    /**
     * Subclasses return the layout resource that onCreate passes to setContentView.
     */
    protected abstract int loadLayoutById();

    /**
     * Runs once from onCreate right after initView; both are empty hooks for subclasses.
     */
    protected void initData() {

    }

    protected void initView() {

    }

    /**
     * @return true全屏显示，状态栏隐藏；false状态栏显示（default）
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * @return 是否是具有蓝牙后台service的，默认没有
     */
    protected boolean isBandBlueService() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending NetUtils requests that were tagged with this activity.
        NetUtils.getInstance().cancelTag(this);
        // The flag methods must return the same values here as in onCreate; the null check covers
        // the case where no receiver was registered.
        if (isOpenNetStationListener() || isOpenTimeChangeListener() || isOpenBlueStationListener()) {
            if (mStationListener != null) {
                unregisterReceiver(mStationListener);
            }
        }
        // Unbinds whenever isBandBlueService() is true, relying on the bind made in onCreate under
        // the same flag.
        if (isBandBlueService())
            unbindService(blueServiceConn);
    }

    /**
     * @return 是否打开监听时间变化，默认不监听
     */
    public boolean isOpenTimeChangeListener() {
        return false;
    }

    /**
     * @return 是否打开网络状态监听，默认不需要
     */
    protected boolean isOpenNetStationListener() {
        return false;
    }

    /**
     * @return 是否打开蓝牙状态监听，默认不需要
     */
    protected boolean isOpenBlueStationListener() {
        return false;
    }

    /**
     * 网络状态改变
     *
     * @param status 网络状态
     */
    protected void netStationChange(int status) {

    }

    /**
     * 蓝牙状态改变
     */
    protected void bluetoothStationReceive(Intent intent, String action) {
    }

    /**
     * 时间改变
     *
     * @param index 0：代表默认时间改变，其他有需要就自己去设置扩充
     */
    protected void timeChange(int index) {

    }

    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String tip) {
        // One dialog is created lazily and reused; show is skipped if it is already visible, but
        // the tip text is replaced on every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTip(tip);
    }

    /**
     * 取消加载框
     */
    public void dissLoadingDialog() {
        // Does nothing if no dialog has been created yet or it is not showing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.cancel();
        }
    }

    /**
     * 普通界面跳转
     *
     * @param cls
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 界面携带数据跳转
     *
     * @param cls
     * @param bundle
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle travels under the extra key "bundle", which getIntentBundle reads back on the
        // started screen.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * 获取跳转界面携带的数据
     */
    protected Bundle getIntentBundle() {
        // Returns null when the activity was started without a "bundle" extra.
        return getIntent().getBundleExtra("bundle");
    }


    /**
     * 网络、时间、蓝牙状态监听
     */
    private class StationListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            // Intents without an action are ignored; the assignment inside the condition stores
            // the action for the checks below.
            if (intent == null || TextUtils.isEmpty((action = intent.getAction()))) {
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //网络状态改变
                int netWorkState = NetUtils.getNetWorkState(context);
                // Receives the value computed by NetUtils.getNetWorkState for the new
                // connectivity.
                netStationChange(netWorkState);

            } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                // Called with 0 on each ACTION_TIME_TICK broadcast, which the system sends once a
                // minute.
                timeChange(0);

            }
            // Called for every non-empty action, including network and time ones, so subclass
            // overrides must match the action themselves.
            bluetoothStationReceive(intent, action);

        }

    }

    //----------------------------------------------------------service binder获取初始化回调-------start

    class BlueServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG, "-----------------onServiceConnected()");
            // The cast assumes the bound service hands back a BlueBackRunService.MyBinder; the
            // binder and blueBondSuccess are set before the hook so the subclass can use
            // myBlueBinder straight away.
            myBlueBinder = (BlueBackRunService.MyBinder) service;
            blueBondSuccess = true;
            blueServiceConn(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "-----------------onServiceDisconnected()");
            // Disconnection clears the binder, so subclass code must check myBlueBinder for null
            // before using it.
            myBlueBinder = null;
            blueBondSuccess = false;
            blueServiceConn(false);
        }
    }

    /**
     * Mirrors whether myBlueBinder is currently held; written only by BlueServiceConn.
     */
    private boolean blueBondSuccess = false;

    /**
     * Hook called with true when the service connects and with false when it disconnects.
     */
    protected void blueServiceConn(boolean blueBondSuccess) {

    }


    //----------------------------------------------------------service binder获取初始化回调-------end

    //重新定义Android的API权限问题，父类的申请

    /**
     * @param index 改变index作用为下边的递归
     */
    private void checkPermissions(int index) {
        // -1 is the value getNextPermissionIndex returns after the last entry, ending the chain.
        if (index == -1) {
            LogUtils.i(TAG, "---  index==-1  ---  所有权限授权完成");
            return;
        }
        String permission = permissions[index];
        LogUtils.i(TAG, "checkPermissions index = " + index + "---permission = " + permission);
        // Below Android 6.0 permissions are granted at install time, so the chain stops at the
        // first entry without requesting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing permission is requested alone with request code 1 and the chain pauses
            // until onRequestPermissionsResult continues it; both branches make the same request
            // and differ only in their log.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "" + permission + "没有授权成功1");
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    LogUtils.i(TAG, "" + permission + "没有授权成功2--shouldShowRequestPermissionRationale");
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                    LogUtils.i(TAG, "" + permission + "没有授权成功3--requestPermissions--" + permission);
                }
            } else {
                LogUtils.i(TAG, "" + permission + "");
                // Already granted permissions are passed over at once by recursing into the next
                // index.
                int nextPermissionIndex = getNextPermissionIndex(permissions, permission);
                checkPermissions(nextPermissionIndex);
            }
        }
    }


    /**
     * Example: permissions has 8 entries; CAMERA is at index 4, so 5 is returned, while
     * BLUETOOTH_ADMIN at 7 is the last and gives -1. A permission not in the array leaves index at
     * 0 and returns 1.
     */
    private int getNextPermissionIndex(String[] permissions, String permission) {
        int index = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (permission.equals(permissions[i])) {
                index = i;
                break;
            }
        }
        if (index < permissions.length - 1) {
            index += 1;
        } else {
            index = -1;
        }
        return index;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which Android delivers when the request is interrupted, stops the chain
        // without calling the hook.
        if (grantResults.length > 0) {
            // Only the first entry is read because checkPermissions asks for one permission per
            // request; requestCode is not checked.
            String permission = permissions[0];
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                permissionsResultCallback(permission, true);
            } else {
                permissionsResultCallback(permission, false);
            }
            // The chain continues whether the permission was allowed or denied, looking up the
            // position in the static list rather than in the parameter of the same name.
            int nextPermissionIndex = getNextPermissionIndex(BaseActivity.permissions, permission);
            checkPermissions(nextPermissionIndex);
        }
    }

    /**
     * Default only logs; subclasses override it to react to each permission's outcome.
     */
    protected void permissionsResultCallback(String permission, boolean isAllow) {
        LogUtils.i(TAG, "" + permission + "-----isAllow=" + isAllow);
    }


}
