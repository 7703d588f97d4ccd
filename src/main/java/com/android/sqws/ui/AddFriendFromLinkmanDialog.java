/*
 * A dialog-style activity that sends a friend request with an optional note to a contact who
 * already has an account. The layout's buttons and texts are set in onCreate. Tapping send reads
 * the note at that moment and posts it together with the stored login account. The server's JSON
 * reply decides between closing with a success toast and showing its error text. A network failure
 * only shows a toast, and the dialog stays open for another try.
 */
package com.android.sqws.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;

/**
 * 通讯录中已是用户的联系人：发送添加好友申请（附留言）。
 * extra "friend"：对方手机号（账号）。
 */
public class AddFriendFromLinkmanDialog extends Activity {

    /**
     * The client is created on the first send and reused for any later send from this dialog.
     */
    private AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consult);
        // The friend's number is read once and used both in the message text and in the request.
        final String friend = getIntent().getStringExtra("friend");
        ((TextView) findViewById(R.id.conform_title)).setText(R.string.linkman_add_friend_title);
        ((TextView) findViewById(R.id.conform_message)).setText(getString(R.string.linkman_add_friend_message, friend));
        final EditText input = findViewById(R.id.consult_input);
        TextView negative = findViewById(R.id.conform_negative);
        negative.setText(R.string.btn_cancel);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView positive = findViewById(R.id.conform_positive);
        positive.setText(R.string.chat_send);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is read at tap time, so it holds whatever the user has typed so far,
                // possibly an empty string.
                postApplyFriend(friend, input.getText().toString());
            }
        });
    }

    private void postApplyFriend(String friend, String note) {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        RequestParams rp = new RequestParams();
        // The requester's account comes from the "userInfo" preferences. It is sent as an empty
        // string if no account was saved.
        rp.put("faccount", getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        rp.put("friend", friend);
        rp.put("fnote", note);
        asyncHttpClient.post(this, "http://www.service.example/drp/admin/sendMessToApplyFriend", rp, new AsyncHttpResponseHandler() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                // getString returns the field as text, so both a numeric 1 and the string "1"
                // count as success. A missing field or unparsable reply goes to the else branch.
                if ("1".equals(JSONUtil.getString(content, "fid"))) {
                    MsgTools.toast(AddFriendFromLinkmanDialog.this, getString(R.string.friend_label_26), 3000);
                    finish();
                } else {
                    String fdesc = JSONUtil.getString(content, "fdesc");
                    // The server's fdesc text is shown when present. Otherwise a generic request
                    // error is shown.
                    MsgTools.toast(AddFriendFromLinkmanDialog.this, fdesc != null ? fdesc : getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a failed request the dialog stays open, so the user can tap send again.
                MsgTools.toast(AddFriendFromLinkmanDialog.this, getString(R.string.request_network_error), 3000);
            }
        });
    }
}
