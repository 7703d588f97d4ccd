/*
 * Keeps one Bluetooth LE health device linked to the app from a foreground service and turns its
 * data into broadcasts, server uploads and local records. onCreate arms an exact alarm. Each time
 * alarmReceiver fires it runs executeBleState, which picks a device type from the MAC fields of
 * the stored LoginUserInfo and then either connects through BleManager and subscribes to
 * notifications, or pulls history from the watch through YCBTClient. The notify callbacks decode
 * frames, answer the wrist band's bind, unbind and firmware-update messages, and start
 * DownloadManager for update packages. They share DrpApplication.myBleDevice, which the connect
 * callbacks set and clear, and the static mContext, which onStartCommand must set first.
 */
package com.android.sqws.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.bluetooth.comm.ObserverManager;
import com.android.sqws.database.SportSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.http.service.RequestImStatistics;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.SportMotionHeart;
import com.android.sqws.mvp.model.MonitorBean.UpEquData;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.mvp.view.mine.EquipUpdateBlueToothActivity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.peldadex.btcomlib.utils.VerifyUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Works only as a started service. Every receiver, alarm and player it creates in onCreate or
 * onStartCommand is released again in onDestroy, so any new resource added here needs a matching
 * release there.
 */
public class ReceiveBluetoothNotifyService extends Service implements LifecycleOwner {

    /**
     * Action of the broadcast that openNotifyXlxd3 sends for each single-byte reading, carrying
     * the value as a string under the extra receive_xl.
     */
    public static final String ActionEquipmentManageXlActivity = "android.bluetooth.receive.msgxl";
    /**
     * Action given to receiveData in onStartCommand; receiveData goes out after wrist band frames
     * of type 05, 02 and 01 when a second user id is stored.
     */
    public static final String ActionReceiveData = "android.bluetooth.receive.data";
    public static String TAG = ReceiveBluetoothNotifyService.class.getSimpleName();
    /**
     * Rebuilt on every onStartCommand and passed to startForeground, so the visible notification
     * always comes from the latest call.
     */
    Notification notification;
    /**
     * One Intent instance shared by all sends. Its action is set once in onStartCommand and its
     * receive_type extra is overwritten before each broadcast, so any listener should read the
     * extra as soon as it arrives.
     */
    private Intent receiveData = new Intent();
    /**
     * Set to this service on each onStartCommand and used by every notify callback, including the
     * static openNotifyXlxd3, to send broadcasts, show toasts and start activities. Until the
     * first onStartCommand it is null.
     */
    private static Context mContext;
    /**
     * Holds the type code picked by executeBleState. It starts empty and keeps its last value
     * between alarm ticks.
     */
    private String equi_type = "";
    /**
     * Result codes mapped to short labels. The keys are "0" to "10" and "14" to "17", so a lookup
     * of "11", "12" or "13" gives null.
     */
    HashMap<String, String> mapResult = new HashMap();
    /**
     * Uses the same keys as mapResult and gives the longer description text for each code.
     */
    HashMap<String, String> map = new HashMap<>();

    /**
     * Action carried by pendingIntent; alarmReceiver is registered for exactly this action in
     * onCreate.
     */
    private static final String ALARM_ACTION = "SAVE_HISTORY_DATA_ACTION";
    private AlarmManager alarmManager;
    /**
     * The same PendingIntent is used to arm the alarm in onCreate and alarmReceiver and to cancel
     * it in onDestroy, and cancel only works because the instances match.
     */
    private PendingIntent pendingIntent;
    /**
     * At most one download receiver is registered at a time; registerBroadcast replaces it, and
     * onDestroy unregisters it and sets it back to null.
     */
    private BroadcastReceiver downLoadBroadcast;

    /**
     * Created once on the first onStartCommand and released in onDestroy; the null check keeps
     * later start commands from creating a second player.
     */
    private MediaPlayer bgmediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The two lookup maps are filled first. The alarm receiver is registered before the alarm
        // is armed, because the first alarm is set for the current elapsed time and can fire at
        // once.
        super.onCreate();
        mapResult.put("0", "心房颤动");
        mapResult.put("1", "正常");
        mapResult.put("2", "心室扑动");
        mapResult.put("3", "交界性早搏");
        mapResult.put("4", "交界性逸搏");
        mapResult.put("5", "室性早搏");
        mapResult.put("6", "室性逸搏");
        mapResult.put("7", "左束支传导阻滞");
        mapResult.put("8", "右束支传导阻滞 ");
        mapResult.put("9", "房性早搏");
        mapResult.put("10", "房性逸搏");
        mapResult.put("14", "异常心电图(波形不正常)");
        mapResult.put("15", "heart<= 50  疑似心动过缓");
        mapResult.put("16", "heart>= 120 疑似心动过速");
        mapResult.put("17", "hrv >= 125  疑似窦性心律不齐");
        map.put("0", "QRS波形正常，正常P波消失，出现f波，R-R间距不规则。");
        map.put("1", "QRS波形形态时限振幅正常，P-R间期正常，ST-T无改变，Q-T间期正常。");
        map.put("2", "QRS-T波形异常, 正常P波消失，出现f波。");
        map.put("3", "QRS波群正常，P波倒置，P-R?<?0.12秒。");
        map.put("4", "QRS波群正常，有窦性P波。");
        map.put("5", "QRS-T波形宽大变形，?QRS波形前无相关P波，QRS时限?>?0.12秒，T波方向与主波相反，完全性代偿间歇。");
        map.put("6", "QRS波形宽大畸形，逸博周期>0.15秒。");
        map.put("7", "QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS主波方向相反。");
        map.put("8", "QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS波终末向量方向相反，出现R波。");
        map.put("9", "QRS波形正常，变异P波提前出现，P-R?>?0.12秒，代偿间歇不完全。");
        map.put("10", "P波在Ⅰ、Ⅱ、aVF导联直立，aVR倒置,?P-R间期0.12～0.20秒。");
        map.put("14", "抱歉！本次测量信号欠佳，可能是皮肤干燥造成，请清洁或者润湿测试部位的皮肤后重新测试，测试过程中保持安静。");
        map.put("15", "QRS波形正常，R-R间距偏长。");
        map.put("16", "QRS波形正常，R-R间距偏短。");
        map.put("17", "QRS波形正常，R-R间距变化偏大。");

        IntentFilter intentFilter = new IntentFilter(ALARM_ACTION);
        registerReceiver(alarmReceiver, intentFilter);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Request code 0 and an action-only Intent identify this PendingIntent, so the same values
        // rebuilt elsewhere refer to the same alarm.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ALARM_ACTION), 0);
        // On M and later setExactAndAllowWhileIdle fires even in Doze, and on KitKat and later
        // setExact is used. Both are one-shot, which is why alarmReceiver arms the next one
        // itself. Below KitKat a repeating alarm with TIME_INTERVAL is set here instead, and the
        // receiver does not arm it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), TIME_INTERVAL, pendingIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run before any BLE callback, because those callbacks send through this static
        // field; the connects started by the alarm can only call back after this assignment in
        // normal start order.
        mContext = this;
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // This local PendingIntent hides the alarm field of the same name. FLAG_UPDATE_CURRENT
        // lets repeated start commands reuse one intent that opens HomeActivity from the
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From O on, the notification is bound to the channel id patient_chat_1. Before O,
        // priority is set on the notification itself with PRIORITY_MAX instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(mContext, "patient_chat_1")
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("蓝牙手环已连接")
                    .setContentTitle("蓝牙数据接收服务")
                    .setContentText("蓝牙数据接收")
                    .setOngoing(true)
                    .setContentIntent(pendingIntent).setAutoCancel(false).build();
        } else {
            notification = new Notification.Builder(mContext)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("蓝牙手环已连接")
                    .setContentTitle("蓝牙数据接收服务")
                    .setContentText("蓝牙数据接收")
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent).setAutoCancel(false).build();
        }
        // Uses notification id 1; onDestroy removes it again through stopForeground(true).
        startForeground(1, notification);
        // Gives the shared receiveData intent its action. Broadcasts of receiveData sent before
        // this line would carry no action.
        receiveData.setAction(ActionReceiveData);
        Log.d("ServiceIm", "-----------------MyService: onStartCommand(BandWrist)-----------------------");

        // Starts the silent raw resource looping for as long as the service lives; the guard makes
        // sure only one player is ever created.
        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.silent);
            bgmediaPlayer.setLooping(true);//单曲循环
            bgmediaPlayer.start();
        }
        // START_STICKY asks the system to restart the service after it is killed. A restart can
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * Broadcasts msg under the action com.android.sqws.bledata. The alarm tick sends an empty
     * string through it every time it fires.
     */
    private void sendMsg(String msg) {
        Intent intent = new Intent("com.android.sqws.bledata");
        intent.putExtra("msg", msg);
        sendBroadcast(intent);
    }

    /**
     * Delay in milliseconds between alarm ticks; it is used both when re-arming in alarmReceiver
     * and by the repeating alarm below KitKat.
     */
    private static final int TIME_INTERVAL = 5000;
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("HistoryDataService", "onReceive: 执行保存历史数据");
            // Each tick checks and restores the device link first, then sends the empty bledata
            // broadcast, then arms the next alarm TIME_INTERVAL ms ahead, so ticks come about
            // every 5000 ms for as long as the receiver stays registered.
            executeBleState();
            sendMsg("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIME_INTERVAL, pendingIntent);
            }
        }
    };

    private void executeBleState() {
        // Reads the stored user record again on every tick, so a MAC saved or cleared elsewhere
        // takes effect on the next alarm.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        //开始查询蓝牙设备连接类型
        if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
            equi_type = "09";
        } else if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_equ_xtnsy_mac())) {
            equi_type = "06";
        } else if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_equ_xlxd_mac())) {
            equi_type = "08";
        } else if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_wrist_mac())) {
            equi_type = "05";
        }
        //连接蓝牙手环
        if (equi_type.equals("05")) {
            String mac_ = loginUserInfo.getBle_wrist_mac();
            // Connects only if neither the shared device nor the stored MAC is already connected.
            // A live link is therefore left alone, and a new connect is started every tick while
            // the band stays away.
            if (!StringUtils.isTrimEmpty(mac_) && (null == DrpApplication.myBleDevice || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice))
                    && !BleManager.getInstance().isConnected(mac_)) {
                doAutoConnectBluetoothDevice(mac_);
            }
        }
        //连接心率心电设备
        if (equi_type.equals("08")) {
            String mac_ = loginUserInfo.getBle_equ_xlxd_mac();
            if (!StringUtils.isTrimEmpty(mac_)) {
                // A MAC that fails VerifyUtils.isBlueToothAddress stops the whole service, not
                // just this branch, and the alarm is cancelled in onDestroy.
                if (!VerifyUtils.isBlueToothAddress(mac_)) {
                    stopSelf();
                    return;
                }
                // A new connect starts only when no shared device is connected and the stored MAC
                // is not already connected.
                if ((null == DrpApplication.myBleDevice || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) &&
                        (StringUtils.isTrimEmpty(mac_) || !BleManager.getInstance().isConnected(mac_))) {
                    doAutoConnectBluetoothDeviceXlxd(mac_);
                }
            }
            //连接血糖尿酸仪
        } else if (equi_type.equals("06")) {
            String mac_ = loginUserInfo.getBle_equ_xtnsy_mac();
            if (!StringUtils.isTrimEmpty(mac_)) {
                // Same check as the Xlxd branch: an invalid address stops the service before any
                // connect is tried.
                if (!VerifyUtils.isBlueToothAddress(mac_)) {
                    stopSelf();
                    return;
                }
                if ((null == DrpApplication.myBleDevice || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) &&
                        (StringUtils.isTrimEmpty(mac_) || !BleManager.getInstance().isConnected(mac_))) {
                    doAutoConnectBluetoothDeviceXtnsy(mac_);
                }
            }
            //连接E80手表
        } else if (equi_type.equals("09")) {
            int ble_connetstate = YCBTClient.connectState();
            // Any watch connect state other than 6 or 10 stops the service. For those two states
            // the watch history is fetched on every tick.
            if (ble_connetstate != 6 && ble_connetstate != 10) {
                stopSelf();
                return;
            }
            doGetWatchE80Data();
        }
    }

    public void doAutoConnectBluetoothDevice(String device_mac) {
        // BleManager calls back on the stages of the connect. Only success, failure and disconnect
        // change state here.
        BleManager.getInstance().connect(device_mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Clearing the shared device on failure lets the next alarm tick try to connect
                // again.
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Publishes the connected device app-wide; openNotify and every wrist band reply
                // below read it from here.
                DrpApplication.myBleDevice = bleDevice;
                final Handler handler = new Handler();
                // The runnable posts itself 100 ms later and then removes that post before it
                // returns, so openNotify runs once right away and is not repeated.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(this, 100);
                        openNotify(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();
                try {
                    // Waits 100 ms before reading the connect request and writing any reply. For
                    // request "1" the stored wrist MAC is cleared and persisted before the FF
                    // reply goes out; for "2" an FE reply is written. Any other value sends
                    // nothing.
                    Thread.sleep(100);
                    if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        loginUserInfo.setBle_wrist_mac("");
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                BlueWristBandUtil.funReplyInfo("FF"));
                    } else if ("2".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                BlueWristBandUtil.funReplyInfo("FE"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Any disconnect clears the shared device so the next tick can reconnect. Only
                // disconnects the app did not start itself are passed on to ObserverManager
                // observers.
                DrpApplication.myBleDevice = null;
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(bleDevice);
                }
            }
        });
    }

    public void doAutoConnectBluetoothDeviceXlxd(String device_mac) {
        // Same connect flow as the wrist band, but on success two subscriptions are made on this
        // device.
        BleManager.getInstance().connect(device_mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = bleDevice;
                // Subscribes first to the 20-byte sample stream through openNotifyXlxd. Like the
                // wrist band runnable, the delayed post is removed at once, so the call runs only
                // once and right away.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(this, 200);
                        openNotifyXlxd(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();

                // Then subscribes to the single-byte value stream through openNotifyXlxd3, again
                // running once right away.
                final Handler handler3 = new Handler();
                final Runnable runnable3 = new Runnable() {
                    @Override
                    public void run() {
                        handler3.postDelayed(this, 300);
                        openNotifyXlxd3(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler3.removeCallbacks(this);
                    }
                };
                runnable3.run();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Clears the shared device whether or not the app ended the link; only passive
                // disconnects reach ObserverManager.
                DrpApplication.myBleDevice = null;
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(bleDevice);
                }
            }
        });
    }


    public void doAutoConnectBluetoothDeviceXtnsy(String device_mac) {
        // Same connect flow with one subscription, made through openNotifyXtnsy on success.
        BleManager.getInstance().connect(device_mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                DrpApplication.myBleDevice = null;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = bleDevice;
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(this, 200);
                        openNotifyXtnsy(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
                        handler.removeCallbacks(this);
                    }
                };
                runnable.run();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                DrpApplication.myBleDevice = null;
                if (!isActiveDisConnected) {
                    ObserverManager.getInstance().notifyObserver(bleDevice);
                }
            }
        });
    }


    public void openNotify(final BleDevice bleDevice, final String device_mac) {
        // Returns without subscribing when the device is not connected; the connect callback or a
        // later tick will try again.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        // One Intent per subscription is reused by every callback below, so extras such as
        // receive_flag stay on it across later sends. This method uses the extra key recrive_msg,
        // while the other notify methods use receive_msg, and receivers must read the matching
        // key.
        final Intent serviceIntent = new Intent();
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"));
        // Subscribes to the 6e400003 characteristic of the 6e400001 service. Replies to the band
        // go out through BlueWristBandUtil on 6e400002 of the same service.
        BleManager.getInstance().notify(
                bleDevice,
                service.getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("recrive_msg", "notify success");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("recrive_msg", "notify fail");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        byte[] value = data;
                        // Turns raw bytes into uppercase hex with no separators; for example the
                        // bytes 0xFF and 0xFE become "FFFE". All the frame comparisons below
                        // depend on this form.
                        String temp_data = HexUtil.formatHexString(value, false).toUpperCase();

                        // BlueWristBandUtil.funWholeData may return blank, and then the frame is
                        // dropped. A frame that fails funCheckBit is also dropped before any
                        // broadcast or reply, and funAnalysisDataType gives the type code that the
                        // switches below use.
                        temp_data = BlueWristBandUtil.funWholeData(temp_data);
                        if (StringUtils.isTrimEmpty(temp_data)) return;
                        if (!BlueWristBandUtil.funCheckBit(temp_data)) return;
                        String type = BlueWristBandUtil.funAnalysisDataType(temp_data);

                        // Every frame that passes the checks is broadcast as raw hex before type
                        // handling, so listeners see it even when the switch does nothing with it.
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("recrive_msg", temp_data);
                        mContext.sendBroadcast(serviceIntent);
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        //多包内容
                        if (temp_data.startsWith("FFEF")) {
                            switch (type) {
                                case "FF":
                                    String replyDate = loginUserInfo.getBle_reply_data();
                                    if (!StringUtils.isTrimEmpty(replyDate)) {
                                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice,
                                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                                HexUtil.hexStringToBytes(replyDate));
                                    }
                                    break;
                            }
                            return;
                        }
                        switch (type) {
                            case "FF":
                                // Bind succeeded: the MAC is stored, connect request "2" is stored
                                // and persisted, and then a 07 reply and the weather data are
                                // sent. Value "2" is the request that onConnectSuccess answers
                                // with FE.
                                if ("FFFE0007FF0003".equals(temp_data)) {
                                    loginUserInfo.setBle_wrist_mac(device_mac);
                                    loginUserInfo.setBle_connect_request("2");
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                    BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                            BlueWristBandUtil.funReplyInfo("07"));
                                    //推送天气
                                    BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FF0003");
                                    mContext.sendBroadcast(serviceIntent);
                                } else if ("FFFE0007FFFF02".equals(temp_data)) {
                                    // Bind rejected: the link is dropped if it is still up, and
                                    // the shared device is cleared even when it was already
                                    // disconnected.
                                    if (null != DrpApplication.myBleDevice &&
                                            BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                    }
                                    DrpApplication.myBleDevice = null;
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FFFF02");
                                    mContext.sendBroadcast(serviceIntent);
                                }
                                break;
                            case "FE":
                                // Recognition succeeded: answered in the same way as a successful
                                // bind, with a 07 reply and weather data, but the stored MAC is
                                // not changed.
                                if ("FFFE0007FE0002".equals(temp_data)) {
                                    BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                            BlueWristBandUtil.funReplyInfo("07"));
                                    //推送天气
                                    BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FE0002");
                                    mContext.sendBroadcast(serviceIntent);
                                } else if ("FFFE0007FEFF01".equals(temp_data)) {
                                    // Recognition failed: after the disconnect this service stops
                                    // itself. The broadcast after stopService still goes out,
                                    // because mContext stays valid while this callback runs.
                                    ToastSimple.show(mContext, "手环识别失败");
                                    if (null != DrpApplication.myBleDevice &&
                                            BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                    }
                                    DrpApplication.myBleDevice = null;
                                    Intent forgroundService = new Intent(mContext, ReceiveBluetoothNotifyService.class);
                                    mContext.stopService(forgroundService);
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FEFF01");
                                    mContext.sendBroadcast(serviceIntent);
                                }
                                break;
                            case "FD":
                                // Unbind succeeded: the wrist MAC is cleared and persisted, and
                                // disconnect is called on the shared device without first checking
                                // that it is connected.
                                if ("FFFE0007FD0001".equals(temp_data)) {
                                    ToastSimple.show(DrpApplication.getInstance(), "手环解绑成功");
                                    loginUserInfo.setBle_wrist_mac("");
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                    BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                    DrpApplication.myBleDevice = null;
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FD0001");
                                    mContext.sendBroadcast(serviceIntent);
                                } else if ("FFFE0007FDFF00".equals(temp_data)) {
                                    // Unbind failed: the link is dropped but the stored MAC and
                                    // the shared device are kept.
                                    if (null != DrpApplication.myBleDevice &&
                                            BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                    }
                                    ToastSimple.show(DrpApplication.getInstance(), "手环解绑失败");
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("recrive_msg", "FFFE0007FDFF00");
                                    mContext.sendBroadcast(serviceIntent);
                                }
                                break;
                            //检查是否需要升级手环
                            case "FC":
                                // Reads two hex version fields from fixed character positions. For
                                // "FFFE0007FC000E0003" the characters 10 to 13 are "000E", so
                                // version_band is 14, and the characters 14 to 17 are "0003", so
                                // version_heart_rate is 3. A shorter frame throws
                                // StringIndexOutOfBoundsException here.
                                int version_band = Integer.parseInt(temp_data.substring(10, 14), 16);
                                int version_heart_rate = Integer.parseInt(temp_data.substring(14, 18), 16);
                                // Update flag "1" compares the band version stored for the user
                                // with the one the device reports. Flag "2" checks the packet
                                // version, but only when the band reports at least 14. Devices
                                // above version 5 are asked with an FB reply; older ones go
                                // straight to the update screen or the package download.
                                if ("1".equals(loginUserInfo.getBle_update_flag())) {
                                    if (loginUserInfo.getBle_version_band() > version_band) {
                                        if (version_band > 5) {
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                                    BlueWristBandUtil.funReplyInfo("FB"));
                                        } else {
                                            Intent updateIntent = new Intent(mContext, EquipUpdateBlueToothActivity.class);
                                            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(updateIntent);
                                        }
                                    } else {
                                        ToastSimple.show(DrpApplication.getInstance(), R.string.android_auto_update_toast_no_new_update);
                                    }
                                } else if ("2".equals(loginUserInfo.getBle_update_flag())) {
                                    if (version_band < 14) {
                                        ToastSimple.show(DrpApplication.getInstance(), "请先升级蓝牙手环");
                                    } else {
                                        if (BlueWristBandUtil.getMyBandPacketVersionCode() > version_heart_rate) {
                                            if (version_band > 5) {
                                                BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                                        BlueWristBandUtil.funReplyInfo("FB"));
                                            } else {
                                                downloadBlueWristUpdateData(mContext, "http://update-server.example:130/" + BlueWristBandUtil.getMyBandPacketVersionName());
                                            }
                                        } else {
                                            ToastSimple.show(DrpApplication.getInstance(), R.string.android_auto_update_toast_no_new_update);
                                        }
                                    }
                                }
                                break;
                            //升级手环返回
                            case "FB":
                                // One hex byte at characters 10 and 11 decides the next step. For
                                // example "19" gives 25, which is not below 25, so the update
                                // screen is opened or the package is downloaded, depending on the
                                // update flag. Values below 25 only broadcast the FB result.
                                int request_ = Integer.parseInt(temp_data.substring(10, 12), 16);
                                if (request_ < 25) {
                                    // No setAction here, so this broadcast goes out with whatever
                                    // action an earlier callback left on serviceIntent.
                                    serviceIntent.putExtra("recrive_msg", "FB");
                                    serviceIntent.putExtra("receive_flag", R.string.label_bluetooth_update);
                                    mContext.sendBroadcast(serviceIntent);
                                } else {
                                    if ("1".equals(loginUserInfo.getBle_update_flag())) {
                                        Intent updateIntent = new Intent(mContext, EquipUpdateBlueToothActivity.class);
                                        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(updateIntent);
                                    } else if ("2".equals(loginUserInfo.getBle_update_flag())) {
                                        downloadBlueWristUpdateData(mContext, "http://update-server.example:130/" + BlueWristBandUtil.getMyBandPacketVersionName());
                                    }
                                }
                                break;
                            //升级数据返回结果
                            case "EC":
                                // Only the two fixed frames show a toast. Any EC frame, success or
                                // failure, then deletes the downloaded package at the same path
                                // that downloadBlueWristUpdateData writes to.
                                if ("FFFE0007EC00F0".equals(temp_data)) {
                                    ToastSimple.show(mContext, "数据升级成功");
                                } else if ("FFFE0007ECFFEF".equals(temp_data)) {
                                    ToastSimple.show(mContext, "数据升级失败");
                                }
                                String downloadPath = BlueWristBandUtil.getMyBandPacketVersionName();
                                File fileName = new File(ReceiveBluetoothNotifyService.this.getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + downloadPath);
                                if (fileName.exists() && fileName.isFile()) {
                                    fileName.delete();
                                    TLog.i(TAG, "存储器内存在老升级文件，进行删除操作");
                                }
                                break;
                            //分包升级数据
                            case "EE":
                                // The page index is the hex field at characters 10 to 13; for
                                // example "0002" asks for page 2. The toast shows the current
                                // split write size.
                                int page_index = Integer.parseInt(temp_data.substring(10, 14), 16);
                                ToastSimple.show(DrpApplication.getInstance(), "" + BleManager.getInstance().getSplitWriteNum());
                                // With a split size of 20 or less, the MTU is first raised to 247
                                // and the split size set to 240, and only then is page page_index
                                // answered with ED. Later EE frames see 240 and are answered at
                                // once. If the MTU change fails, only a toast is shown and the
                                // page is not answered.
                                if (BleManager.getInstance().getSplitWriteNum() <= 20) {
                                    BleManager.getInstance().setMtu(DrpApplication.myBleDevice, 247, new BleMtuChangedCallback() {
                                        @Override
                                        public void onSetMTUFailure(BleException exception) {
                                            ToastSimple.show(mContext, "设置MTU失败");
                                        }

                                        @Override
                                        public void onMtuChanged(int mtu) {
                                            // 设置MTU成功后调整分包写入长度
                                            BleManager.getInstance().setSplitWriteNum(240);
                                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                                    BlueWristBandUtil.funReplyInfo("ED", page_index));
                                        }
                                    });
                                } else {
                                    BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                            "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                            BlueWristBandUtil.funReplyInfo("ED", page_index));
                                }
                                break;
                            //推送天气数据
                            case "08":
                                //推送天气
                                BlueWristBandUtil.doGetWeatherHex(DrpApplication.getInstance(), DrpApplication.myBleDevice);
                                break;
                            case "05":
                                // Uploads the frame for the current user. When a second user id is
                                // stored, that user's 05 flag is reset to "0", persisted, and
                                // receiveData is broadcast with the type.
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_data_second_userid())) {
                                    loginUserInfo.setBle_data_second_xy("0");
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                    receiveData.putExtra("receive_type", type);
                                    mContext.sendBroadcast(receiveData);
                                }
                                break;
                            case "04":
                                // Types 04, 03 and 06 are only uploaded; no flag changes and no
                                // receiveData broadcast follow.
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                break;
                            case "03":
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                break;
                            case "02":
                                // Same as type 05, but the flag reset is the one read through
                                // getBle_data_second_ns.
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_data_second_userid())) {
                                    loginUserInfo.setBle_data_second_ns("0");
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                    receiveData.putExtra("receive_type", type);
                                    mContext.sendBroadcast(receiveData);
                                }
                                break;
                            case "01":
                                // Same as type 05, but the flag reset is the one read through
                                // getBle_data_second_xt.
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                if (!StringUtils.isTrimEmpty(loginUserInfo.getBle_data_second_userid())) {
                                    loginUserInfo.setBle_data_second_xt("0");
                                    SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                                    receiveData.putExtra("receive_type", type);
                                    mContext.sendBroadcast(receiveData);
                                }
                                break;
                            case "07":
                                // Answers type 07 with a reply built from the same type code.
                                BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                        BlueWristBandUtil.funReplyInfo(type));
                                break;
                            case "06":
                                BlueWristBandUtil.doUploadBluetoothEquData(DrpApplication.getInstance(),
                                        AppManager.getUserId(), device_mac, temp_data, DrpApplication.myBleDevice, type);
                                break;
                        }
                    }
                });
    }

    public void openNotifyXlxd(final BleDevice bleDevice, final String device_mac) {
        // The subscriptions on this link are opened one after another, and this method first
        // returns when the device is no longer connected.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        // Subscribes to 6e400004 of the 6e400001 service; results go out under receive_msg on the
        // action android.bluetooth.receive.msgxd.
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e"));
        final Intent serviceIntent = new Intent();
        BleManager.getInstance().notify(
                bleDevice,
                service.getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify success");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify fail");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Only 20-byte frames are used; other lengths are ignored. Each pair of
                        // bytes is a big-endian signed 16-bit sample multiplied by 2 to the power
                        // of -12. For example 0x10 0x00 gives 4096, which is 1.0, and 0xFF 0xFF
                        // gives -1, which is -0.000244140625. The result is an array of 10 floats.
                        if (data.length == 20) {
                            float[] arr = new float[10];
                            for (int i = 0; i < data.length; i += 2) {
                                byte high = data[i];
                                byte low = data[i + 1];
                                short value = (short) (high << 8 & 0xFF00 | low & 0xFF);
                                float result = (float) (value * 0.000244140625);
                                arr[i / 2] = result;
                            }
                            serviceIntent.setAction("android.bluetooth.receive.msgxd");
                            serviceIntent.putExtra("receive_msg", arr);
                            mContext.sendBroadcast(serviceIntent);
                        }
                    }
                });
    }

    /**
     * Static, so it reaches broadcasts only through mContext, which must already be set.
     */
    public static void openNotifyXlxd3(final BleDevice bleDevice, final String device_mac) {
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        BluetoothGattService service = gatt.getService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
        // Subscribes to 6e400006 of the 6e400001 service.
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("6e400006-b5a3-f393-e0a9-e50e24dcca9e"));
        final Intent serviceIntent = new Intent();
        BleManager.getInstance().notify(
                bleDevice,
                service.getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify success");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify fail");
                        mContext.sendBroadcast(serviceIntent);
                        // On failure, reports the failure and subscribes again by calling itself
                        // with the same device and MAC.
                        openNotifyXlxd3(bleDevice, device_mac);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (data.length > 0) {
                            // Uses only the first byte, as a signed value from -128 to 127; for
                            // example 0x48 gives 72.
                            byte high = data[0];
                            short value = (short) (high);
                            // Writes to the database on a new thread so the callback is not
                            // blocked. A SportMotionHeart row is stored only while a sport session
                            // id (sport_motion_fid) is set, and each row gets a fresh time-based
                            // id.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                                    String fparentId = loginUserInfo.getSport_motion_fid();
                                    if (!StringUtils.isTrimEmpty(fparentId)) {
                                        SportMotionHeart sportMotionHeart = new SportMotionHeart();
                                        sportMotionHeart.setId(null);
                                        sportMotionHeart.setFid(DateUtil.getTransactionIdByTimeRandom());
                                        sportMotionHeart.setFparentId(fparentId);
                                        sportMotionHeart.setFtime(DateUtil.formatNowDate(new Date()));
                                        sportMotionHeart.setFvalue("" + value);
                                        SportSqlManager.insertOrReplaceSportMotionHeart(sportMotionHeart);
                                    }
                                }
                            }).start();
                            // The broadcast goes out for every reading, whether or not a session
                            // was active for the database row.
                            serviceIntent.setAction(ActionEquipmentManageXlActivity);
                            serviceIntent.putExtra("receive_xl", "" + value);
                            mContext.sendBroadcast(serviceIntent);
                        }
                    }
                });
    }

    public void openNotifyXtnsy(final BleDevice bleDevice, final String device_mac) {
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        // Subscribes to characteristic 0000ff02 of service 0000ff12.
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb"));
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"));
        final Intent serviceIntent = new Intent();
        BleManager.getInstance().notify(
                bleDevice,
                service.getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify success");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        serviceIntent.setAction("android.bluetooth.receive.msg");
                        serviceIntent.putExtra("receive_msg", "notify fail");
                        mContext.sendBroadcast(serviceIntent);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (data != null && data.length > 0) {
                            // Only 13-byte frames are handled; frames of any other length are
                            // dropped without a broadcast.
                            if (data.length == 13) {
                                String temp_r = "";
                                // Builds a debug text of all unsigned byte values, each followed
                                // by a space; it is appended after "[" in the reading broadcasts.
                                for (byte bt : data) {
                                    temp_r = temp_r + (bt & 0xff) + " ";
                                }
                                // Three marker frames, first byte 0x55, 0x5A or 0xA5 with a last
                                // byte of 0, send fixed status texts. The 0xA5 check masks the
                                // byte because a signed Java byte never equals 0xA5.
                                if ((data[0] == 0x55) && (data[12] == 0)) {
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("receive_msg", "发送完毕");
                                    mContext.sendBroadcast(serviceIntent);
                                } else if ((data[0] == 0x5A) && (data[12] == 0)) {
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("receive_msg", "Lo，Hi值");
                                    mContext.sendBroadcast(serviceIntent);
                                } else if (((data[0] & 0xff) == 0xA5) && (data[12] == 0)) {
                                    serviceIntent.setAction("android.bluetooth.receive.msg");
                                    serviceIntent.putExtra("receive_msg", "Lo，Hi值");
                                    mContext.sendBroadcast(serviceIntent);
                                } else {
                                    // Record layout: byte 0 is the record index, bytes 1 and 2 are
                                    // the value with its kind in the top two bits, and bytes 3 to
                                    // 8 are year minus 2000, month, day, hour, minute and second.
                                    int index = data[0] & 0xff;
                                    int temp1 = data[1] & 0xff;
                                    int temp2 = data[2] & 0xff;
                                    UpEquData obj = new UpEquData();
                                    int year = (data[3] & 0xff) + 2000;
                                    int nextMonth = data[4] & 0xff;
                                    int nextDay = data[5] & 0xff;
                                    int nextHour = data[6] & 0xff;
                                    int nextMin = data[7] & 0xff;
                                    int nextSec = data[8] & 0xff;
                                    // Formats the time as yyyy-MM-dd HH:mm:ss, adding a leading
                                    // zero below 10, so month 3 becomes "-03" and minute 7 becomes
                                    // ":07".
                                    String time = year + (nextMonth < 10 ? "-0" + nextMonth : "-" + nextMonth) + (nextDay < 10 ? "-0" + nextDay : "-" + nextDay)
                                            + " " + (nextHour < 10 ? "0" + nextHour : "" + nextHour) + (nextMin < 10 ? ":0" + nextMin : ":" + nextMin)
                                            + (nextSec < 10 ? ":0" + nextSec : ":" + nextSec);
                                    String strIndex = "" + index;

                                    LoginUserInfo loginUserInfo;
                                    //判断血糖
                                    if ((temp1 >> 6) == 1) {
                                        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                                        // Duplicate filter: an index equal to the last one stored
                                        // for glucose returns early. The first reading or a new
                                        // index is stored and persisted before the upload, so a
                                        // record resent by the device is uploaded only once.
                                        if (StringUtils.isTrimEmpty(loginUserInfo.getBle_num_zszj_glu())) {
                                            loginUserInfo.setBle_num_zszj_glu(strIndex);
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        } else {
                                            if (strIndex.equals(loginUserInfo.getBle_num_zszj_glu())) {
                                                return;
                                            }
                                            loginUserInfo.setBle_num_zszj_glu(strIndex);
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        }

                                        String ftype = "血糖：";
                                        // The value is the low 6 bits of byte 1 times 256 plus
                                        // byte 2, then divided by 10. For example bytes 0x40 and
                                        // 0x3C give kind 1 and 60, which is 6.0.
                                        int temp = temp1 & 0x3f;
                                        int temp3 = temp << 8;
                                        int temp4 = temp3 + temp2;
                                        float value = (float) temp4 / 10f;
                                        obj.setfGluType("4");
                                        obj.setfGluValue(value);
                                        obj.setDataType("02");
                                        obj.setFuserid(AppManager.getUserId());
                                        obj.setFaccount(AppManager.getUserAccount());
                                        obj.setFdate(time);
                                        // Uploaded through RequestImStatistics.saveUpLoadEquData
                                        // with data type 02, glucose type 4, and the current user
                                        // and account.
                                        RequestImStatistics.saveUpLoadEquData(DrpApplication.getInstance(), obj);

                                        serviceIntent.setAction("android.bluetooth.receive.msg");
                                        serviceIntent.putExtra("receive_msg", ftype + value + "[" + temp_r);
                                        mContext.sendBroadcast(serviceIntent);
                                    } else if ((temp1 >> 6) == 2) {
                                        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                                        // Same duplicate filter as glucose, with its own stored
                                        // index, so glucose and uric acid records do not block
                                        // each other.
                                        if (StringUtils.isTrimEmpty(loginUserInfo.getBle_num_zszj_bua())) {
                                            loginUserInfo.setBle_num_zszj_bua(strIndex);
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        } else {
                                            if (strIndex.equals(loginUserInfo.getBle_num_zszj_bua())) {
                                                return;
                                            }
                                            loginUserInfo.setBle_num_zszj_bua(strIndex);
                                            SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                                        }
                                        String ftype = "尿酸";
                                        // Same 14-bit value but not divided. For example bytes
                                        // 0x81 and 0x2C give kind 2 and 1 times 256 plus 44, which
                                        // is 300, uploaded as data type 05.
                                        int temp = temp1 & 0x3f;
                                        int temp3 = temp << 8;
                                        int temp4 = temp3 + temp2;
                                        obj.setfBuaValue(temp4);
                                        obj.setDataType("05");
                                        obj.setFuserid(AppManager.getUserId());
                                        obj.setFaccount(AppManager.getUserAccount());
                                        obj.setFdate(time);
                                        RequestImStatistics.saveUpLoadEquData(DrpApplication.getInstance(), obj);
                                        serviceIntent.setAction("android.bluetooth.receive.msg");
                                        serviceIntent.putExtra("receive_msg", ftype + temp4 + "[" + temp_r);
                                        mContext.sendBroadcast(serviceIntent);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    Handler handler = new Handler();
    /**
     * When run, this calls openNotify once for the shared device, the same way the wrist band
     * connect callback does. It needs DrpApplication.myBleDevice to be non-null, because getMac is
     * called on it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 100);
            openNotify(DrpApplication.myBleDevice, DrpApplication.myBleDevice.getMac());
            handler.removeCallbacks(this);
        }
    };

    //E80手表
    private void doGetWatchE80Data() {
        // Sends five history requests one after another without waiting; each callback handles its
        // own type separately. userId is read once here and captured by every callback.
        String userId = AppManager.getUserId();

        //获取历史步数记录
        YCBTClient.healthHistoryData(1282, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                // A null map means nothing is done, so no delete request is sent either.
                if (hashMap != null) {
                    // The "data" entry must be a list of maps. Time fields are cast to long, so
                    // they must be boxed as Long; step, distance and calorie values must be
                    // Integer, or a ClassCastException is thrown.
                    ArrayList<HashMap> Lists = (ArrayList<HashMap>) hashMap.get("data");
                    for (HashMap map : Lists) {
                        long startTime = (long) map.get("sportStartTime");
                        long endTime = (long) map.get("sportEndTime");
                        Integer sportStep = (Integer) map.get("sportStep");
                        Integer sportDistance = (Integer) map.get("sportDistance");
                        Integer sportCalorie = (Integer) map.get("sportCalorie");
                        // Every record is sent on its own; the SDK delete below is requested right
                        // after the uploads have been issued, without waiting for their results.
                        doAISendStep(userId, sportStep, sportCalorie, sportDistance, startTime, endTime);
                    }
//                    SDK删除记录
                    YCBTClient.deleteHealthHistoryData(1344, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }
        });
        //获取历史心率记录
        YCBTClient.healthHistoryData(1286, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                if (hashMap != null) {
                    ArrayList<HashMap> Lists = (ArrayList<HashMap>) hashMap.get("data");
                    for (HashMap map : Lists) {
                        long startTime = (long) map.get("heartStartTime");
                        // Each record needs heartStartTime and heartValue; the two are sent as one
                        // heart-rate upload.
                        int heartValue = (int) map.get("heartValue");
                        doAISendHeart(userId, heartValue, startTime);
                    }
//                    SDK删除记录
                    YCBTClient.deleteHealthHistoryData(1346, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }
        });
        //获取历史血压记录
        YCBTClient.healthHistoryData(1288, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                if (hashMap != null) {
                    ArrayList<HashMap> Lists = (ArrayList<HashMap>) hashMap.get("data");
                    // The whole list is handed to aiSendBp, which makes one blood-pressure request
                    // per record.
                    aiSendBp(userId, Lists);
//                    SDK删除记录
                    YCBTClient.deleteHealthHistoryData(1347, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }
        });
        //获取历史睡眠记录
        YCBTClient.healthHistoryData(1284, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                if (hashMap != null) {
                    ArrayList<HashMap> Lists = (ArrayList<HashMap>) hashMap.get("data");
                    for (HashMap map : Lists) {
                        long startTime = (long) map.get("startTime");
                        long endTime = (long) map.get("endTime");
                        // The four sleep counts and totals must be Integer values and the start
                        // and end times Long values.
                        int fdeepSleepCount = (int) map.get("deepSleepCount");
                        int flightSleepCount = (int) map.get("lightSleepCount");
                        int fdeepSleepTotal = (int) map.get("deepSleepTotal");
                        int flightSleepTotal = (int) map.get("lightSleepTotal");
                        aiSendSleep(userId, fdeepSleepCount, flightSleepCount, fdeepSleepTotal, flightSleepTotal, startTime, endTime);
                    }
//                    SDK删除记录
                    YCBTClient.deleteHealthHistoryData(1345, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }
        });
        //获取历史综合数据记录
        YCBTClient.healthHistoryData(1289, new BleDataResponse() {
            @Override
            public void onDataResponse(int i, float v, HashMap hashMap) {
                if (hashMap != null) {
                    ArrayList<HashMap> Lists = (ArrayList<HashMap>) hashMap.get("data");
                    for (HashMap map : Lists) {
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
                        // The temperature is the integer part and the fraction field joined as
                        // decimal text; for example 36 and 12 give "36.12", which is 36.12, and 36
                        // and 5 give 36.5.
                        double temp = 0;
                        //小数部分为15时体温记为0
                        if (tempFloatValue != 15) {
                            temp = Double.parseDouble(tempIntValue + "." + tempFloatValue);
                        }
                        // All vitals of one record go out together in a single aiSendMultiple
                        // call, with the record's startTime.
                        aiSendMultiple(userId, fstep, fheartRate, fdbp, fsbp, blood_oxygen, respiratoryRateValue, hrv, cvrr, temp, startTime);
                    }
//                    SDK删除记录
                    YCBTClient.deleteHealthHistoryData(1348, new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }
        });
    }

    //获取最近3条历史数据
    private void getThreeHistory(List<Long> threeTimes) {
        // Handles only the first timestamp and removes it from the list, so the list must be
        // mutable. A caller wanting all three must call again with the shortened list; an empty
        // list does nothing.
        if (threeTimes.size() > 0) {
            long time = threeTimes.get(0);
            threeTimes.remove(0);
            YCBTClient.collectHistoryDataWithTimestamp(2, time, new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap hashMap) {
                    // The result is only logged; nothing is stored or uploaded.
                    Log.e("historydata", "完成历史三轴加速传感器数据 hashMap=" + hashMap);
                }
            });
        }
    }

    //E80数据心率到服务器
    private void doAISendHeart(String userid, int heartValue, long startTime) {
        // The result counts as saved only when the response code reads as "1"; any other code is
        // logged as a failure. Errors thrown while building or sending the request are printed and
        // not passed on.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            // The request is bound to mContext, so the service must have been started.
            MonitorDataServiceApi.aiSendHeart(new OnSuccessAndFaultSub(listener, mContext, false), null, userid, heartValue, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据运动步数到服务器
    private void doAISendStep(String userid, Integer sportStep, Integer sportCalorie, Integer sportDistance, long sportStartTime, long sportEndTime) {
        // Same pattern as doAISendHeart: one request per step record, logged as success only for
        // code "1".
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendStep(new OnSuccessAndFaultSub(listener, mContext, false), null, userid, sportStep, sportCalorie, sportDistance, sportStartTime, sportEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据血压到服务器
    private void aiSendBp(String userid, ArrayList<HashMap> Lists) {
        // A null or empty list returns before any request is built. An exception while reading or
        // sending records is printed and stops the rest of the loop.
        try {
            if (Lists == null || Lists.size() == 0) {
                return;
            }
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            int second = 5;
            if (Lists.size() > 5) {
                second = Lists.size();
            }
            for (int i = 0; i < second; i++) {
                HashMap map = Lists.get(i);
                // Each record must hold bloodStartTime as a Long and bloodDBP and bloodSBP as
                // Integer values.
                long startTime = (long) map.get("bloodStartTime");
                Integer bloodDBP = (Integer) map.get("bloodDBP");
                Integer bloodSBP = (Integer) map.get("bloodSBP");
                MonitorDataServiceApi.aiSendBp(new OnSuccessAndFaultSub(listener, mContext, false), null, userid, bloodDBP, bloodSBP, startTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据体温到服务器
    private void aiSendBodytemp(String userid, int bodytempSource, double bodytempValue, long bodytempDate) {
        // Sends one temperature value with its source and time; the response is logged in the same
        // way as the other uploads.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendBodytemp(new OnSuccessAndFaultSub(listener, mContext, false), null, userid, bodytempSource, bodytempValue, bodytempDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据血氧到服务器
    private void aiSendSpo2(String userid, int bloodType, double bloodValue, long bloodData) {
        // Sends one blood oxygen value with its type and time; the response is logged in the same
        // way as the other uploads.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendSpo2(new OnSuccessAndFaultSub(listener, mContext, false), null, userid, bloodType, bloodValue, bloodData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据睡眠到服务器
    private void aiSendSleep(String userid, int deepSleepCount, int lightSleepCount, int deepSleepTotal, int lightSleepTotal, long startTime, long endTime) {
        // Sends one sleep record; log lines carry an "E80 Sleep" prefix so they can be told apart
        // from the others.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80 Sleep:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80 Sleep:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendSleep(new OnSuccessAndFaultSub(listener,
                    mContext, false), null, userid, deepSleepCount, lightSleepCount, deepSleepTotal, lightSleepTotal, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据多功能到服务器
    private void aiSendMultiple(String userid, int step, int heart, int dbp, int sbp, int bloodoxygen, int respiratoryrate,
                                int hrv, int cvrr, double btmpvalue, long updatetime) {
        // Sends one combined record with every vital in a single request; a temperature of 0 is
        // passed through unchanged.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_success));
                    } else {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendMultiple(new OnSuccessAndFaultSub(listener,
                    mContext, false), null, userid, step, heart, dbp, sbp, bloodoxygen, respiratoryrate, hrv, cvrr, btmpvalue, updatetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //E80数据心电到服务器
    private void aiSendEcgData(Map<String, Object> usermaps, long collectSendTime) {
        // Unlike the other uploads, this one clears the data on the watch only after the server
        // answers with code "1". It asks YCBTClient to delete the history list entry at
        // collectSendTime; on any other code the watch keeps the data.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    if ("1".equals("" + baseResult.code)) {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_success));
                        YCBTClient.deleteHistoryListData(0, collectSendTime, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {
                                TLog.i(TAG, "E80 deleteHistoryListData");
                            }
                        });
                    } else {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendEcgData(new OnSuccessAndFaultSub(listener,
                    mContext, false), null, usermaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the alarm receiver before cancelling the alarm, and the download receiver only
        // if one is registered, then clears the field so it is not unregistered twice.
        unregisterReceiver(alarmReceiver);
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
        alarmManager.cancel(pendingIntent);
        stopForeground(true);
        // The player is created in onStartCommand, so this release expects that at least one start
        // command has run.
        bgmediaPlayer.release();
        stopSelf();
        super.onDestroy();
    }


    /**
     * Kept from the last download so that DownLoadBroadcast can look up the finished file.
     */
    private DownloadManager downloadManager;
    /**
     * Id of the last queued download; DownLoadBroadcast ignores completions with any other id.
     */
    private long downloadId;

    /**
     * 下载蓝牙手环升级包
     *
     * @param url 蓝牙手环升级地址
     */
    public void downloadBlueWristUpdateData(Context context, String url) {
        // The file name comes from the packet version name, so each version downloads to its own
        // name.
        String downloadPath = BlueWristBandUtil.getMyBandPacketVersionName();
        // Builds the same path that setDestinationInExternalFilesDir uses below, because every
        // caller in this file passes mContext, which is this service. An earlier file with that
        // name is deleted before the new download is queued.
        File fileName = new File(ReceiveBluetoothNotifyService.this.getExternalFilesDir(null) + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + downloadPath);
        if (fileName.exists() && fileName.isFile()) {
            fileName.delete();
            TLog.i(TAG, "存储器内存在老升级文件，进行删除操作");
        }
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许使用WIFI和移动网络下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // 不显示下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // 设置是否允许漫游
        request.setAllowedOverRoaming(false);
        // 是否显示在系统下载界面
        request.setVisibleInDownloadsUi(true);
        // Saves into this app's external files Downloads folder, which the EC handler also clears
        // after an update.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, downloadPath);

        // Registers the completion receiver after the download is queued, and only one receiver
        // stays registered even when downloads are started again.
        downloadId = downloadManager.enqueue(request);
        registerBroadcast();
    }

    private void registerBroadcast() {
        // ACTION_NOTIFICATION_CLICKED is registered as well, but DownLoadBroadcast handles only
        // completion.
        IntentFilter intentFilter = new IntentFilter();
        //当下载完成的时候，发送一个广播
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //在通知栏点击下载
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Unregisters any earlier receiver before creating a new one, so a second download does
        // not leave two receivers that both react to completion.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
        }
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the intent carries no download id, and it never matches a
            // queued download.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Only the download this service queued last is handled, and only while
                    // downloadManager is set.
                    if (downloadId == downId && downId != -1 && null != downloadManager) {
                        Uri downIdUri = downloadManager.getUriForDownloadedFile(downloadId);
                        // A null URI means no file is available for this id, for example after a
                        // failed download, so nothing is stored and no update request is sent.
                        if (null == downIdUri) {
                            return;
                        }
                        TLog.i(TAG, "广播监听下载完成，手环小板升级包存储路径为 ：" + downIdUri.getPath());
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        // Stores the file path on the user record before reading the package, so
                        // BlueWristBandUtil.getSubpackageData can find it.
                        loginUserInfo.setBle_download_path(downIdUri.getPath());
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);

                        // The split package is kept in DrpApplication.data_blue_update. An EF
                        // request goes to the band only when at least one part exists; after that,
                        // EE frames handled in openNotify are answered page by page with ED
                        // replies.
                        DrpApplication.data_blue_update = BlueWristBandUtil.getSubpackageData(context);
                        if (DrpApplication.data_blue_update != null && DrpApplication.data_blue_update.length >= 1) {
                            byte[] updateReq = BlueWristBandUtil.funReplyInfo("EF");
                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice,
                                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", updateReq);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * 判断E80NLService服务是否在当前进程中运行，未运行时重新切换该组件的启用状态
     */
    private void ensureCollectorRunning() {
        // Looks through the running services for E80NLService. It counts as running only when the
        // component matches and the pid is this process, so an instance in another process does
        // not count. A null list returns without restarting anything.
        ComponentName collectorComponent = new ComponentName(this, E80NLService.class);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        toggleNotificationListenerService();
    }

    /**
     * 先禁用再启用E80NLService组件，以重新启动该 NotificationListenerService
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, E80NLService.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this app's process alive while the component is switched off and on
        // again.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
