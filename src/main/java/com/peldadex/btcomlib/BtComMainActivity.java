/*
 * Shows the activity_bt_com_main layout as its whole screen and does no other setup.
 */
package com.peldadex.btcomlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BtComMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_com_main);
    }
}
