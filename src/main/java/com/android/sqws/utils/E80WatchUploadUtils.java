/*
 * Uploads watch history to the server, one request per record, each with a listener from
 * logListener. Exceptions thrown by the call itself are only printed. deleteWhenAllSaved builds
 * the onSaved callback for one data type. Each saved record counts down, and reaching zero deletes
 * that type's history from the watch through the SDK. A record that fails or is refused never
 * counts down, so its type stays on the watch.
 */
package com.android.sqws.utils;

import android.content.Context;

import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * E80 手表历史数据上传到 AI 数据接口（/smarthealth/send*）。
 * 调用方从手表 SDK 的历史记录中逐条取出数值，每条记录调用一次对应方法，发出一个请求；
 * 时间为毫秒时间戳，原样上传。请求不绑定页面生命周期，结果记日志；保存成功（code 为 "1"）时
 * 再运行调用方给的 onSaved，见 deleteWhenAllSaved。
 */
public class E80WatchUploadUtils {
    private static final String TAG = "E80WatchUploadUtils";

    /** 心率：/smarthealth/sendHeart */
    public static void doAISendHeart(Context ctx, String userid, int heartValue, long startTime, Runnable onSaved) {
        try {
            // onSaved is run unconditionally once the server returns code 1, so it must not be
            // null. Pass the Runnable from deleteWhenAllSaved or a no-op.
            MonitorDataServiceApi.aiSendHeart(new OnSuccessAndFaultSub(logListener("E80:", onSaved), ctx, false), null,
                    userid, heartValue, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 运动步数、卡路里、距离：/smarthealth/sendStep */
    public static void doAISendStep(Context ctx, String userid, Integer sportStep, Integer sportCalorie,
                                    Integer sportDistance, long sportStartTime, long sportEndTime, Runnable onSaved) {
        try {
            MonitorDataServiceApi.aiSendStep(new OnSuccessAndFaultSub(logListener("E80:", onSaved), ctx, false), null,
                    userid, sportStep, sportCalorie, sportDistance, sportStartTime, sportEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 血压（舒张压在前、收缩压在后）：/smarthealth/sendBp */
    public static void aiSendBp(Context ctx, String userid, Integer bloodDBP, Integer bloodSBP, long startTime,
                                Runnable onSaved) {
        try {
            MonitorDataServiceApi.aiSendBp(new OnSuccessAndFaultSub(logListener("E80:", onSaved), ctx, false), null,
                    userid, bloodDBP, bloodSBP, startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 睡眠（深睡次数、浅睡次数、深睡总时长、浅睡总时长）：/smarthealth/sendSleep */
    public static void aiSendSleep(Context ctx, String userid, int deepSleepCount, int lightSleepCount,
                                   int deepSleepTotal, int lightSleepTotal, long startTime, long endTime,
                                   Runnable onSaved) {
        try {
            MonitorDataServiceApi.aiSendSleep(new OnSuccessAndFaultSub(logListener("E80 Sleep:", onSaved), ctx, false), null,
                    userid, deepSleepCount, lightSleepCount, deepSleepTotal, lightSleepTotal, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 综合数据（步数、心率、血压、血氧、呼吸率、HRV、CVRR、体温）：/smarthealth/sendMultiple */
    public static void aiSendMultiple(Context ctx, String userid, int step, int heart, int dbp, int sbp,
                                      int bloodoxygen, int respiratoryrate, int hrv, int cvrr,
                                      double btmpvalue, long updatetime, Runnable onSaved) {
        try {
            MonitorDataServiceApi.aiSendMultiple(new OnSuccessAndFaultSub(logListener("E80 Multiple:", onSaved), ctx, false), null,
                    userid, step, heart, dbp, sbp, bloodoxygen, respiratoryrate, hrv, cvrr, btmpvalue, updatetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手表上一类历史数据的删除：返回的 Runnable 交给这一类每条记录的上传，每保存成功一条运行一次，
     * 最后一条保存成功时才删除手表上的这一类（deleteType，如 1344）。上传失败或被服务器拒绝的记录
     * 不运行它，这一类就不删除，留在手表上等下次上传。records 为 0 时立即删除。
     */
    public static Runnable deleteWhenAllSaved(final int deleteType, int records) {
        // Counts records not yet saved. The atomic decrement keeps the count right if save
        // callbacks arrive on different threads.
        final AtomicInteger unsaved = new AtomicInteger(records);
        final Runnable delete = new Runnable() {
            @Override
            public void run() {
                // The SDK's delete result goes to an empty callback and is not checked.
                YCBTClient.deleteHealthHistoryData(deleteType, new BleDataResponse() {
                    @Override
                    public void onDataResponse(int code, float ratio, HashMap resultMap) {
                    }
                });
            }
        };
        // With no records there is nothing to wait for, so the delete runs at once. The returned
        // Runnable then only drives the counter below zero and never deletes again.
        if (records <= 0) {
            delete.run();
        }
        return new Runnable() {
            @Override
            public void run() {
                // Only the call that takes the count from 1 to 0 deletes. With records set to 3,
                // the third successful save triggers it, and any calls past zero do nothing.
                if (unsaved.decrementAndGet() == 0) {
                    delete.run();
                }
            }
        };
    }

    /** 结果的 code 按文本比较，数字 1 和 "1" 都算保存成功；保存成功时运行 onSaved */
    private static OnSuccessAndFaultListener<BaseResultBean> logListener(final String prefix, final Runnable onSaved) {
        return new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResult) {
                // Concatenating with "" turns code into text whatever its type. Integer 1 and
                // String "1" both match, and a null code becomes "null" and counts as a failure.
                if ("1".equals("" + baseResult.code)) {
                    TLog.i(TAG, prefix + "保存成功");
                    // Called only for a successful save. A reply with any other code leaves the
                    // caller's counter untouched.
                    onSaved.run();
                } else {
                    TLog.i(TAG, prefix + "保存失败");
                }
            }
        };
    }
}
