/*
 * Receives push SDK callbacks on a service thread. Any work that touches the home screen is posted
 * to its UI thread, and only while HomeActivity.mainUI is set. A message payload goes through
 * three steps in order: it is parsed into a MsgNoticeBean and stored as an unread notice for the
 * current account, then a local broadcast asks the message list to refresh, and finally the home
 * screen is asked to jump to the message. A client id that arrives while no home screen exists is
 * only logged.
 */
package com.android.sqws.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.sqws.app.AppManager;
import com.android.sqws.app.Dictionary;
import com.android.sqws.database.ConversationSqlManager;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.utils.TLog;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.GTTransmitMessage;

/**
 * 个推消息服务：收到 clientid 后交给主页上传服务器；收到透传消息（JSON，字段同 MsgNoticeBean）后
 * 存为新消息通知、通知消息列表刷新，并交给主页跳转到对应的消息页面
 */
public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiIntentService";

    @Override
    public void onReceiveClientId(Context context, final String clientid) {
        TLog.i(TAG, "onReceiveClientId -> clientid = " + clientid);
        final HomeActivity home = HomeActivity.mainUI;
        if (home != null) {
            // The callback runs off the main thread, so the upload is posted to the activity's UI
            // thread.
            home.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    home.doUpdateGetuiCid(clientid);
                }
            });
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        // The bytes are decoded with the platform default charset.
        String data = new String(payload);
        TLog.i(TAG, "onReceiveMessageData -> " + data);
        final MsgNoticeBean noticeBean;
        try {
            noticeBean = new Gson().fromJson(data, MsgNoticeBean.class);
        } catch (Exception e) {
            TLog.i(TAG, "payload not parsed: " + e.getMessage());
            return;
        }
        // Gson returns null for an empty payload, so this check stops the insert that would
        // otherwise follow.
        if (noticeBean == null) {
            return;
        }
        // Any id carried in the payload is cleared, and the notice is bound to the current account
        // and marked unread before it is stored.
        noticeBean.setId(null);
        noticeBean.setUserId(AppManager.getUserAccount());
        noticeBean.setIs_read(0);
        // A missing create_time deserializes to 0, so the local time in milliseconds is used
        // instead.
        if (noticeBean.getCreate_time() == 0) {
            noticeBean.setCreate_time(System.currentTimeMillis());
        }
        ConversationSqlManager.getInstance().insertMessageBean(noticeBean);
        // The broadcast is sent after the insert call returns, so a refresh it triggers runs after
        // the new notice has been inserted.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Dictionary.INTENT_ACTION_REFRESH_MESSAGE));

        final HomeActivity home = HomeActivity.mainUI;
        // The notice has already been stored and broadcast by this point. This check only decides
        // the jump, which needs a live home screen and a message type.
        if (home != null && noticeBean.getMessageType() != null) {
            home.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    home.dealNewMsgJump(noticeBean);
                }
            });
        }
    }
}
