/*
 * Turns the launch Intent of an offline-push notification into a message, and then opens that
 * conversation. parseOfflineMessage reads the "ext" extra, returns null when there is nothing
 * usable, and otherwise returns a private PushMessage subtype. redirect acts only on that subtype.
 * It builds a ChatInfo and starts the chat page by class name from the application context.
 */
package com.android.sqws.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.sqws.utils.TLog;
import com.blankj.utilcode.util.Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import org.json.JSONObject;

/**
 * 离线推送消息的解析与跳转。
 * 点击离线推送通知打开应用时，Intent 的附加数据 "ext" 是一段 JSON，其中 "entity" 描述这条消息：
 * chatType（1 单聊，2 群聊）、sender（单聊为对方账号，群聊为群 id）、nickname（显示的名称）。
 */
public class OfflineMessageDispatcher {
    private static final String TAG = "OfflineMessageDispatcher";
    private static final String EXTRA_EXT = "ext";
    private static final int CHAT_TYPE_GROUP = 2;
    /** 聊天页，与 AppManager.startChattingAction 打开的是同一个页面 */
    private static final String CHAT_ACTIVITY = "com.android.sqws.mvp.view.chat.ChatActivity";

    /** 从推送附加数据解析出的消息 */
    private static class PushMessage extends OfflineMessageBean {
        /**
         * The fields are filled only by parseOfflineMessage and read only by redirect.
         */
        int chatType;
        String sender;
        String nickname;
    }

    /**
     * @return 推送消息；Intent 不是由离线推送打开的（没有 "ext"、不是合法 JSON 或没有发送方）时为 null
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        // A null intent or one with no extras is treated as not launched from a push.
        Bundle extras = intent == null ? null : intent.getExtras();
        String ext = extras == null ? null : extras.getString(EXTRA_EXT);
        // If there is no "ext" extra, the JSON parse is skipped.
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Invalid JSON throws inside the try block and ends in the catch, which returns null.
            // A missing "entity" key gives null here instead of an exception.
            JSONObject entity = new JSONObject(ext).optJSONObject("entity");
            if (entity == null || TextUtils.isEmpty(entity.optString("sender"))) {
                return null;
            }
            PushMessage message = new PushMessage();
            // A missing chatType defaults to 1 (one-to-one). A missing nickname falls back to the
            // sender id.
            message.chatType = entity.optInt("chatType", 1);
            message.sender = entity.optString("sender");
            message.nickname = entity.optString("nickname", message.sender);
            return message;
        } catch (Exception e) {
            TLog.i(TAG, "offline push ext not parsed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 打开这条消息所在的会话（单聊或群聊）
     */
    public static void redirect(OfflineMessageBean bean) {
        // Beans not created by parseOfflineMessage, including null, are ignored.
        if (!(bean instanceof PushMessage)) {
            return;
        }
        PushMessage message = (PushMessage) bean;
        ChatInfo chatInfo = new ChatInfo();
        // Only chatType 2 opens a group chat. Any other value, such as 3, opens a one-to-one chat.
        chatInfo.setType(message.chatType == CHAT_TYPE_GROUP ? 2 : 1);
        chatInfo.setId(message.sender);
        chatInfo.setChatName(message.nickname);
        Context context = Utils.getApp();
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("chatInfo", chatInfo);
        // The start uses the application context rather than an activity, so Android requires a
        // new task for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
