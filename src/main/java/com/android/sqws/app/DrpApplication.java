/*
 * Application subclass that sets up process-wide services in onCreate and holds static state
 * shared across screens. onCreate stores the singleton first, then initialises the app context
 * holder, the Bluetooth helpers, the GreenDAO session over "sqws.db", an optional user-chosen
 * locale, and the IM kit. doGetWatchE80Data queries the watch for five history categories. It
 * hands each returned record, together with a completion callback shared by its category, to
 * uploadWatchRecord, which dispatches on the query code.
 */
package com.android.sqws.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.model.greendao.DaoMaster;
import com.android.sqws.mvp.model.greendao.DaoSession;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.utils.E80WatchUploadUtils;
import com.android.sqws.utils.LocaleUtils;
import com.android.sqws.utils.TLog;
import com.baidu.location.LocationClient;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;
import com.peldadex.btcomlib.CommonLib;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 应用入口：数据库、蓝牙（手环 FastBle、E80 手表 YCBT）、IM 的初始化，以及全局状态。
 */
public class DrpApplication extends ApplicationController {
    private static final String TAG = "DrpApplication";
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static DrpApplication instance;

    /** 当前连接的手环（ReceiveBluetoothNotifyService 维护） */
    public static BleDevice myBleDevice;
    /** 手环固件升级包 */
    public static byte[] data_blue_update;
    /** 手环分包数据拼接缓存 */
    public static String receive_ble_data = "";
    /** 百度定位（天气推送时创建） */
    public static LocationClient mLocationClient;
    /**
     * Held weakly so the application never keeps the home screen alive; doExitApp checks whether
     * the screen is still there.
     */
    public static WeakReference<HomeActivity> homeActivity;
    public static String forgCode;

    private DaoSession daoSession;

    public static DrpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.setContext(this);
        CommonLib.init(this);
        // Opened once over a writable database; getDaoSession returns this same session for the
        // life of the process.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "sqws.db").getWritableDb()).newSession();
        // The resource configuration is overridden only when the user has saved a locale;
        // otherwise the system locale stays.
        Locale userLocale = LocaleUtils.getUserLocale(this);
        if (userLocale != null) {
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.locale = userLocale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        BleManager.getInstance().init(this);
        YCBTClient.initClient(this, true);
        TUIKit.init(this, Dictionary.SDKAPPID);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** 没有登录信息时强制退出：有主页面时由主页面退出，否则直接清除登录 */
    public void doExitApp() {
        // Both the reference and its target may be null, for example before the home screen is
        // created or after it has been collected.
        HomeActivity home = homeActivity == null ? null : homeActivity.get();
        if (home != null) {
            home.doExitApp();
        } else {
            BaseActivity.logout(this, false);
        }
    }

    /**
     * 读取 E80 手表的五类历史数据（运动、心率、血压、睡眠、综合）并逐条上传；一类的记录全部保存成功后
     * 才删除手表上的该类数据，有上传失败的留在手表上等下次上传（E80WatchUploadUtils.deleteWhenAllSaved）。
     * 查询码与删除码成对：1282/1344、1286/1346、1288/1347、1284/1345、1289/1348。
     */
    public void doGetWatchE80Data(Activity activity) {
        // Falls back to the application context when no activity is given.
        final Context ctx = activity != null ? activity : this;
        final String userId = AppManager.getUserId();
        // Each pair is {query code, delete code}; the query code also selects the branch taken in
        // uploadWatchRecord.
        int[][] types = {{1282, 1344}, {1286, 1346}, {1288, 1347}, {1284, 1345}, {1289, 1348}};
        for (final int[] type : types) {
            // Requests are issued for all five codes without waiting for one another, and each
            // result arrives through its own callback.
            YCBTClient.healthHistoryData(type[0], new BleDataResponse() {
                @Override
                public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    if (resultMap == null) {
                        return;
                    }
                    // Any exception in this block is logged and ends uploading for this category
                    // only; the other categories have their own callbacks. Examples are a missing
                    // "data" entry, or a record field of an unexpected type or missing.
                    try {
                        ArrayList<HashMap> lists = (ArrayList<HashMap>) resultMap.get("data");
                        // One callback is created per category from that category's record count
                        // and passed to every upload in the category.
                        Runnable saved = E80WatchUploadUtils.deleteWhenAllSaved(type[1], lists.size());
                        for (HashMap map : lists) {
                            uploadWatchRecord(ctx, userId, type[0], map, saved);
                        }
                    } catch (Exception e) {
                        TLog.e(TAG, "watch data upload failed: " + e);
                    }
                }
            });
        }
    }

    private static void uploadWatchRecord(Context ctx, String userId, int type, HashMap map, Runnable saved) {
        // type is the query code; each case unpacks that category's fields from the map and
        // forwards them with saved.
        switch (type) {
            case 1282:
                E80WatchUploadUtils.doAISendStep(ctx, userId, (Integer) map.get("sportStep"), (Integer) map.get("sportCalorie"),
                        (Integer) map.get("sportDistance"), (long) map.get("sportStartTime"), (long) map.get("sportEndTime"), saved);
                break;
            case 1286:
                E80WatchUploadUtils.doAISendHeart(ctx, userId, (int) map.get("heartValue"), (long) map.get("heartStartTime"), saved);
                break;
            case 1288:
                E80WatchUploadUtils.aiSendBp(ctx, userId, (Integer) map.get("bloodDBP"), (Integer) map.get("bloodSBP"), (long) map.get("bloodStartTime"), saved);
                break;
            case 1284:
                E80WatchUploadUtils.aiSendSleep(ctx, userId, (int) map.get("deepSleepCount"), (int) map.get("lightSleepCount"),
                        (int) map.get("deepSleepTotal"), (int) map.get("lightSleepTotal"), (long) map.get("startTime"), (long) map.get("endTime"), saved);
                break;
            // Reached by 1289, the combined record, which is the only code in types without its
            // own case.
            default:
                int tempFloatValue = (int) map.get("tempFloatValue");
                // 小数位为 0x0f 表示没有体温
                double temp = tempFloatValue == 0x0f ? 0D : Double.parseDouble(map.get("tempIntValue") + "." + tempFloatValue);
                E80WatchUploadUtils.aiSendMultiple(ctx, userId, (int) map.get("stepValue"), (int) map.get("heartValue"), (int) map.get("DBPValue"),
                        (int) map.get("SBPValue"), (int) map.get("OOValue"), (int) map.get("respiratoryRateValue"), (int) map.get("hrvValue"),
                        (int) map.get("cvrrValue"), temp, (long) map.get("startTime"), saved);
                break;
        }
    }
}
