/*
 * Relays posted notifications to a connected wearable through YCBTClient and reports removed
 * notifications as in-process broadcasts. onNotificationPosted forwards only when the device
 * connection state is 6 or 10 and the stored login user's getWatch_txtz() value is 1. It then
 * matches the posting package, or the call category, against four independent groups, each sent
 * with its own title literal. onNotificationRemoved formats the package and ticker text and hands
 * the string to sendBroadcast.
 */
package com.android.sqws.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.HashMap;

public class E80NLService extends NotificationListenerService {
    public String TAG = "E80NLService";


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i("zpf", "open-----" + sbn.toString());
        //判断是否有手表并已连接
        int bluetoothStatus = YCBTClient.connectState();
        // Any other connection state drops the notification without reading its extras or the user
        // setting.
        if (bluetoothStatus == 6 || bluetoothStatus == 10) {
            final Bundle extras = sbn.getNotification().extras;
            if(SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_txtz() == 1){
                // Call detection covers three system telephony packages or the notification
                // category "call". The four group checks are separate ifs, so a notification
                // matching two groups is sent twice, for example a call-category notification from
                // one of the messaging packages.
                if ("com.android.server.telecom".equals(sbn.getPackageName()) || "com.android.incallui".equals(sbn.getPackageName()) || "com.android.dialer".equals(sbn.getPackageName()) || "call".equals(sbn.getNotification().category)) {
                    // Message type 0 is used only for calls, and the other three groups pass 1;
                    // the empty response callbacks ignore the result.
                    YCBTClient.appSengMessageToDevice(0, "来电", extras.getString(Notification.EXTRA_TEXT), new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
                if ("com.tencent.mm".equals(sbn.getPackageName())) {
                    // Bundle.getString returns null when the text extra is stored as a non-String
                    // CharSequence. This branch reads it as a CharSequence and converts it with
                    // toString, so it passes null only when the extra is absent.
                    YCBTClient.appSengMessageToDevice(1, "微信", extras.getCharSequence(Notification.EXTRA_TEXT) == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT).toString(), new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
                if ("com.tencent.qq".equals(sbn.getPackageName()) || "com.tencent.mobileqq".equals(sbn.getPackageName())) {
                    YCBTClient.appSengMessageToDevice(1, "QQ", extras.getString(Notification.EXTRA_TEXT), new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
                if ("com.android.mms".equals(sbn.getPackageName())) {
                    YCBTClient.appSengMessageToDevice(1, "短信", extras.getString(Notification.EXTRA_TEXT), new BleDataResponse() {
                        @Override
                        public void onDataResponse(int i, float v, HashMap hashMap) {

                        }
                    });
                }
            }

        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        CharSequence tickerText = sbn.getNotification().tickerText;
        // Null or empty ticker text is replaced by the literal text "null", so the message always
        // has both lines.
        sendBroadcast(String.format("移除通知\npkg:%s\ntickerText:%s", pkg, TextUtils.isEmpty(tickerText) ? "null" : tickerText));
    }

    private void sendBroadcast(String msg) {
        // The Intent action is the app's own package name, so a receiver must register with
        // LocalBroadcastManager for that action; the broadcast stays inside the process.
        Intent intent = new Intent(getPackageName());
        intent.putExtra("text", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
