/*
 * Keeps a body-fat scale connected in the background. On creation it builds a ScaleManager, wires
 * its connection and measurement callbacks to EventBus posts aimed at ScaleTestActivity, and
 * starts a main-looper heartbeat. Every 5 seconds the heartbeat rechecks the shared static list of
 * products to connect. When SCALE is in that list, it reads the bound address from SpUtil and
 * reconnects a dropped scale, or disconnects when no address is bound. Clients bind through
 * MyBinder to reach the instance and call startScaleConnect, which enlists the scale and connects
 * at once, while onDestroy clears the list, cancels the heartbeat and shuts the manager down.
 */
package com.peldadex.btcomlib.models.bluetooth.blueservices;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlueBackRunService extends Service {

    private final static String TAG = "BlueBackRunService";

    /**
     * Static and public, so it is shared across the process; inits replaces it with a fresh list
     * on every onCreate and exits empties it, while startScaleConnect adds to it and checkConnects
     * reads it.
     */
    public static List<ProductStyle> currentCouldConnectDevice;// 准备要连接的设备集合

    private ScaleManager mScaleManager;


    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.i(TAG,"BlueBackRunService--onCreate()");

        inits();
    }

    /**
     * 初始化
     */
    private void inits() {
        currentCouldConnectDevice = new ArrayList<>();

        initScale();

        myMainHandle = new MyMainHandle(this);

        // The first heartbeat fires 5000 ms after creation; each run of checkConnects schedules
        // the next one, so this single message starts the whole loop.
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART, 5000);

    }

    /**
     * 初始化温枪
     */
    private void initTemperture() {
    }

    /**
     * 初始化血压计
     */
    private void initBpm() {
    }

    /**
     * 初始化体脂秤
     */
    private void initScale() {

        // One manager per service instance, used by the callbacks below, startScaleConnect, the
        // heartbeat checks and exits.
        mScaleManager=new ScaleManager(this,300);
        mScaleManager.setBlueConnectStationCallback(new IConnectStationCallback() {
            @Override
            public void onConnecting(ProductStyle productStyle, BluetoothDevice device) {
            }

            @Override
            public void onConnected(final ProductStyle productStyle, final BluetoothDevice device) {
                // Code 1 carries the connection state text, while log lines from
                // sendLog2ScaleTestActivity use code 3000, so a receiver can tell the two apart by
                // that number.
                CommonEventBus commonEventBus=new CommonEventBus("BlueBackRunService","ScaleTestActivity",1,"已连接");
                EventBus.getDefault().post(commonEventBus);
                sendLog2ScaleTestActivity(device.getAddress()+"--已连接");
                // Asks the scale for its version as the first exchange after each connection.
                mScaleManager.getVersion();
            }

            @Override
            public void onDisConnected(ProductStyle productStyle) {
                CommonEventBus commonEventBus=new CommonEventBus("BlueBackRunService","ScaleTestActivity",1,"已断开");
                EventBus.getDefault().post(commonEventBus);
                sendLog2ScaleTestActivity("-----设备断开了连接");
                mScaleManager.setUpdateFlag(false);


            }

        });

        // Only the wake, sleep and low-power events do anything here; the other measurement
        // callbacks are empty, so results reaching this service go no further.
        mScaleManager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            @Override
            public void dealScaleResponse(int scalehaveResopnse, int functionRs) {

            }

            @Override
            public void onReceiveMeasureResult(ScaleMeasureResult result) {

            }

            @Override
            public void onReceivedynamicMeasureResult(ScaleMeasureResult result) {

            }

            @Override
            public void onWeightOverLoad() {

            }

            @Override
            public void onScaleWake() {
                sendLog2ScaleTestActivity("-----设备醒屏");
            }

            @Override
            public void onScaleSleep() {
                sendLog2ScaleTestActivity("-----设备息屏");
            }

            @Override
            public void onReceiveHistoryRecord(ScaleMeasureResult result) {

            }

            @Override
            public void onFatMeasureError(int errorCode) {

            }

            @Override
            public void onHistoryDownloadDone() {

            }

            @Override
            public void unitChange(String unit) {

            }

            @Override
            public void onLowPower() {
                ToastUtil.show("秤的电量低");
            }

            @Override
            public void setUserInfoSuccess() {

            }

            @Override
            public void receiveTime(long time) {

            }
        });

    }

    /**
     * 发送日志到ScaleTestActivity中
     */
    private void sendLog2ScaleTestActivity(String logMessage){
        // Posted on the default EventBus with source and target names plus code 3000; whoever has
        // registered for CommonEventBus decides what is shown.
        CommonEventBus<String> eventBus = new CommonEventBus<>(
                "BlueBackRunService",
                "ScaleTestActivity",
                3000,
                logMessage);
        EventBus.getDefault().post(eventBus);

    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG,"BlueBackRunService--onBind()");
        // A new MyBinder is returned for each bind; it only hands back this service, so callers
        // then use its public methods directly.
        return new MyBinder();
    }

    //region ************ 连接蓝牙设备快捷方法 **********

    /**
     * 获取体脂秤管理器
     */
    public ScaleManager getScaleManage(){
        return mScaleManager;
    }

    /**
     * 开始连接体脂秤
     */
    public void startScaleConnect(){
        // Same SpUtil key as checkScaleConnect; a null or empty value stops here before the scale
        // is added to the heartbeat list, so nothing retries until an address is stored and this
        // is called again.
        String SCALE_BOND_DEVICE_ADDRESS = SpUtil.readString("BOND_DEVICE_ADDRESS",null);
        if(TextUtils.isEmpty(SCALE_BOND_DEVICE_ADDRESS)){
            LogUtils.i(TAG,"App未绑定体脂秤地址，无法连接");
            return;
        }

        // The contains check keeps SCALE in the list at most once when this is called repeatedly.
        boolean isContain = currentCouldConnectDevice.contains(ProductStyle.SCALE);
        if (!isContain) {
            currentCouldConnectDevice.add(ProductStyle.SCALE);
        }
        // If already connected it returns early; otherwise the connect starts now instead of
        // waiting up to 5 seconds for the heartbeat.
        boolean isContect=mScaleManager.isConnect();

        if (isContect) {
            LogUtils.i(TAG,"体脂秤已经连接,无需重新连接");
            return;
        }
        LogUtils.i(TAG,"准备开始连接体脂秤");
        mScaleManager.connectDevice(SCALE_BOND_DEVICE_ADDRESS);

    }
    //endregion

    public class MyBinder extends Binder {

        /**
         * 获取Service实例
         */
        public BlueBackRunService getServiceInstance() {
            return BlueBackRunService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.i(TAG,"BlueBackRunService---onDestroy()");
        exits();
    }

    /**
     * 退出资源
     */
    private void exits() {
        if (null != currentCouldConnectDevice) {
            currentCouldConnectDevice.clear();
        }

        if(null!=myMainHandle){
            // Removing every pending message ends the heartbeat, since it only continues by
            // rescheduling itself.
            myMainHandle.removeCallbacksAndMessages(null);
        }

        if(null!=mScaleManager){
            mScaleManager.exit();
        }

    }

//#region *****主Handle*******
    private MyMainHandle myMainHandle; // 主Handle

    private final static int WHAT_CHECK_BLUETOOTH_CONNECT_HEART = 1;

    private class MyMainHandle extends Handler {

        //<pre>
        // 持有弱引用Service,GC回收时会被回收掉.
        //</pre>
        private WeakReference<Service> weakReference;

        MyMainHandle(Service fragment) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the weakly held service is gone the message is dropped, and because the
            // reschedule happens inside checkConnects, the heartbeat stops too.
            if (null == weakReference.get()) {
                return;
            }

            int what = msg.what;
            if (WHAT_CHECK_BLUETOOTH_CONNECT_HEART == what) {
                checkConnects();
            }
        }
    }

//#endregion


    /**
     * 检测连接
     */
    private void checkConnects() {
        LogUtils.i(TAG,"checkConnects()---开始检测连接");

        // Rescheduled before any check, so the loop keeps running every 5 seconds even while the
        // list is empty or null; only exits stops it.
        myMainHandle.sendEmptyMessageDelayed(WHAT_CHECK_BLUETOOTH_CONNECT_HEART,5000);

        if(null==currentCouldConnectDevice || currentCouldConnectDevice.size()==0){
            LogUtils.i(TAG,"checkConnects()---检测的集合里面没有要连接的设备");
            return;
        }else{

            // Only SCALE is acted on; other ProductStyle values in the list are ignored here.
            if (currentCouldConnectDevice.contains(ProductStyle.SCALE)) {
                checkScaleConnect();
            }
        }

    }

    /**
     * 检测体脂秤 连接
     */
    private void checkScaleConnect() {
        LogUtils.i(TAG,"checkScaleConnect()---开始检测--体脂秤--是否连接");

        String SCALE_BOND_DEVICE_ADDRESS = SpUtil.readString("BOND_DEVICE_ADDRESS", null);
        if(TextUtils.isEmpty(SCALE_BOND_DEVICE_ADDRESS)){
            LogUtils.i(TAG,"checkScaleConnect()---App未绑定--体脂秤地址，无法连接,请先绑定体脂秤");
            // With no bound address, any live connection is dropped rather than kept.
            mScaleManager.disConnect();// 如果没有绑定,还要判断是否连接着,如果连接着请断开连接
            return;
        }
        boolean isConnect = mScaleManager.isConnect();
        if (!isConnect) {
            LogUtils.i(TAG,"checkScaleConnect()---检测到--体脂秤--没有连接中,准备重新连接");
            // Retried on every heartbeat, that is every 5 seconds, for as long as the scale stays
            // disconnected.
            mScaleManager.connectDevice(SCALE_BOND_DEVICE_ADDRESS);
        }else{
            LogUtils.i(TAG,"checkScaleConnect()---检测到--体脂秤--连接中");
        }
    }

}
