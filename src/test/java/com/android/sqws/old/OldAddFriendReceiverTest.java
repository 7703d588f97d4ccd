/*
 * Checks the app's push-message receiver end to end: a friend's acceptance stores the contact and
 * posts a notification, a friend request posts one whose tap opens the request dialog, and a
 * client id is saved and uploaded only once. Each payload goes out as an explicit broadcast from
 * the deliver helpers. The short looper runs after each broadcast let the receiver finish before
 * the asserts. The client-id check counts upload requests in the test server's log before and
 * after a repeated delivery.
 */
package com.android.sqws.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.android.sqws.AppTestSupport;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.addfriend.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Getui hands the old receiver its payloads through the broadcast the manifest declares: a
 * friend's answer stores the contact and shows a notification, a request shows one that opens its
 * dialog, and the client id is bound to the account on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAddFriendReceiverTest {
    /**
     * PHONE is logged in last, so it is the account the payloads arrive for; FRIEND is logged in
     * first.
     */
    private static final String PHONE = "13800000611";
    private static final String FRIEND = "13800000612";

    @Test
    public void payloadsStoreContactNotifyAndClientIdIsUploaded() throws Exception {
        try (AppTestSupport app = new AppTestSupport()) {
            app.logIn(FRIEND);
            app.logIn(PHONE);
            Context context = RuntimeEnvironment.getApplication();
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Action 10001 carries a JSON payload; FFLAG 2 with FRESULT 1 is the accepted-answer
            // case, and the single-quoted JSON must still parse.
            deliver(context, 10001, "{'FFLAG':'2','FRESULT':'1','faccount':'" + FRIEND + "','fname':'小王'}");
            assertEquals("小王", ContactSqlManager.getContact(FRIEND).getNickname());
            // Index 0 is read again after the next delivery and then holds the request, so here it
            // holds the latest notification.
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            assertEquals("小王同意加你为好友", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            deliver(context, 10001, "{'FFLAG':'1','faccount':'13800000613','fname':'小李','FNOTE':'你好'}");
            Notification request = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("小李申请添加好友", request.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // getSavedIntent shows what the notification's PendingIntent would start without
            // sending it.
            Intent dialog = shadowOf(request.contentIntent).getSavedIntent();
            assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
            assertEquals("13800000613", dialog.getStringExtra("friend"));

            // Action 10002 has no payload, only the client id, and the save happens
            // asynchronously, so the test polls until fcid appears in the userInfo preferences.
            deliver(context, 10002, null, "cid-0611");
            AppTestSupport.runUntil(() -> "cid-0611".equals(userInfo(context).getString("fcid", null)));

            // The same client id again is not sent again.
            int uploads = app.log.toString().split("/drp/user/uploadClientId", -1).length;
            deliver(context, 10002, null, "cid-0611");
            // 300 ms gives a second upload, if one were made, time to reach the log before
            // counting.
            AppTestSupport.run(300);
            assertEquals(uploads, app.log.toString().split("/drp/user/uploadClientId", -1).length);
        }
    }

    private static void deliver(Context context, int action, String payload) {
        deliver(context, action, payload, null);
    }

    /**
     * The extras mirror the push broadcast; a null clientId is still put as a null string.
     * setPackage makes the broadcast explicit, so only this app's receiver gets it, and run(100)
     * lets the main looper dispatch it.
     */
    private static void deliver(Context context, int action, String payload, String clientId) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        if (payload != null) {
            bundle.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        }
        bundle.putString("clientid", clientId);
        context.sendBroadcast(new Intent("com.igexin.sdk.action.sqws").setPackage(context.getPackageName()).putExtras(bundle));
        AppTestSupport.run(100);
    }

    /**
     * The same preferences file the receiver writes the client id into.
     */
    private static android.content.SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
}
