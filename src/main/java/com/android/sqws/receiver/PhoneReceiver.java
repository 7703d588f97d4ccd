/*
 * Relays incoming texts and ringing calls to a connected device through YCBTClient, but only while
 * the stored login user's getWatch_txtz() is 1. Texts arrive as SMS_RECEIVED and are sent in full,
 * and outgoing-call broadcasts are ignored. Every other action is treated as a call-state change,
 * and only a ringing call with a known number is forwarded. For calls, the device gets the
 * contact's name when contacts may be read, along with the raw number.
 */
package com.android.sqws.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.util.HashMap;

/**
 * 监听电话和短信广播
 */

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Holds the context of the latest broadcast.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // 如果是拨打电话，不处理
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
        } else if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            // 如果是短信
            if (SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_txtz() != 1) {
                return;
            }
            // A long text arrives split into parts. The parts are joined in order after the first
            // part's sender; for example, parts Hel and lo from sender A give A: Hello.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            String wb_sms = messages[0].getDisplayOriginatingAddress() + ": ";
            for (SmsMessage message : messages) {
                wb_sms += message.getDisplayMessageBody();
            }
            // Sent with code 1 and the title 短信. The result callback does nothing.
            YCBTClient.appSengMessageToDevice(1, "短信", wb_sms, new BleDataResponse() {
                @Override
                public void onDataResponse(int i, float v, HashMap hashMap) {

                }
            });

        } else {
            // 电话状态改变的广播
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // The number extra can be null, and sendPhoneState then does nothing for a ringing
            // call.
            sendPhoneState(context, incomingNumber);
        }
    }

    /**
     * 发送电话状态
     */
    private void sendPhoneState(Context context, String users) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state is read from TelephonyManager when the broadcast is handled, not from the
        // broadcast's own state extra.
        int state = tManager.getCallState();

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:  // 无动作
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:  //摘机（拨打电话）

                break;
            case TelephonyManager.CALL_STATE_RINGING:   //电话进来

                // Without a number there is nothing to look up or show.
                if (users == null) {
                    return;
                }
                String number = users;
                try {
                    // The contact lookup runs only when READ_CONTACTS is granted; otherwise the
                    // number itself becomes the title.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        //根据电话号码返回该号码对应的联系人
                        number = PhoneUtil.getContactNameFromPhoneNum(context, users);
                    }
                    // Sent with code 0, the name (or number) as title and the raw number as text.
                    // Any exception, including one from the lookup, is printed and the call is not
                    // forwarded.
                    if (SqlManagerLoginUserInfo.getLoginUserInfo().getWatch_txtz() == 1) {
                        YCBTClient.appSengMessageToDevice(0, number, users, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
