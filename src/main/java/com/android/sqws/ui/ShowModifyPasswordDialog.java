/*
 * A dialog-style activity that shows the password the server reset to, passed in as the "frandom"
 * extra. Cancel closes it. The other button opens ChangePasswordActivity and then closes the
 * dialog.
 */
package com.android.sqws.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.view.mine.ChangePasswordActivity;

/**
 * 密码已被重置的提示：显示新密码，可前往修改密码。
 * extra "frandom"：重置后的密码。
 */
public class ShowModifyPasswordDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conform);
        String frandom = getIntent().getStringExtra("frandom");
        ((TextView) findViewById(R.id.conform_title)).setText(R.string.modify_password_title);
        ((TextView) findViewById(R.id.conform_message)).setText(getString(R.string.modify_password_message, frandom));
        TextView negative = findViewById(R.id.conform_negative);
        negative.setText(R.string.btn_cancel);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView positive = findViewById(R.id.conform_positive);
        positive.setText(R.string.setting_cpassword);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change-password screen is started before finish(), so it replaces this
                // dialog on the back stack.
                startActivity(new Intent(ShowModifyPasswordDialog.this, ChangePasswordActivity.class));
                finish();
            }
        });
    }
}
