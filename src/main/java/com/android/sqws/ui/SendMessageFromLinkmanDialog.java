/*
 * A dialog-style activity that offers to invite a contact by SMS. The cancel button just closes
 * it. The send button opens the user's SMS app with the number and an invitation text already
 * filled in, then closes the dialog.
 */
package com.android.sqws.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 通讯录中还不是用户的联系人：用短信邀请其注册。
 * extra "phoneNumber"：对方手机号。
 */
public class SendMessageFromLinkmanDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conform);
        final String phoneNumber = getIntent().getStringExtra("phoneNumber");
        ((TextView) findViewById(R.id.conform_title)).setText(R.string.linkman_invite_title);
        ((TextView) findViewById(R.id.conform_message)).setText(getString(R.string.linkman_invite_message, phoneNumber));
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
                // ACTION_SENDTO with an "smsto:" URI opens an SMS composer addressed to the
                // number, and "sms_body" fills in the invitation text. The user still sends the
                // message from the composer.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                intent.putExtra("sms_body", getString(R.string.linkman_invite_sms));
                startActivity(intent);
                // The dialog closes right after handing off, so returning from the SMS app does
                // not show it again.
                finish();
            }
        });
    }
}
