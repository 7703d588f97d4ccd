/*
 * Shows the new-message reminder settings: a back button, a title, and two toggle rows for sound
 * and vibration. initData makes both rows visible and routes a tap on each row's checked text view
 * to updateNewMsgNotification with 0 or 1. That method flips the row and logs its new checked
 * state.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.utils.TLog;
import com.android.sqws.widget.SettingItem;

public class MessageWarnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to TLog for the toggle log lines.
     */
    private static final String TAG = "Patient.MessageWarnActivity";

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.settings_new_msg_sound)
    SettingItem mSettingSound;

    @BindView(R.id.settings_new_msg_shake)
    SettingItem mSettingShake;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_warn;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.setting_tixing);
        initNewMsgNotificationSound();
        initNewMsgNotificationShake();

        // The listener is set on the item's inner checked view rather than on the whole row, so
        // only a tap on that view toggles the setting.
        mSettingSound.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNewMsgNotification(0);
            }
        });
        mSettingShake.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNewMsgNotification(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void initNewMsgNotificationSound() {
        // The null guard returns without effect when the view was not bound.
        if (mSettingSound == null) {
            return;
        }
        mSettingSound.setVisibility(View.VISIBLE);
    }

    private void initNewMsgNotificationShake() {
        if (mSettingShake == null) {
            return;
        }
        mSettingShake.setVisibility(View.VISIBLE);
    }

    /**
     * 切换新消息提醒设置
     *
     * @param type 0：声音  1：震动
     */
    protected void updateNewMsgNotification(int type) {
        // type selects the row, and any value other than 0 or 1 does nothing. The new state is
        // only shown and logged.
        if (type == 0) {
            if (mSettingSound == null) {
                return;
            }
            mSettingSound.toggle();
            TLog.d(TAG, "com.yuntongxun.ecdemo_new_msg_sound " + mSettingSound.isChecked());
        } else if (type == 1) {
            if (mSettingShake == null) {
                return;
            }
            mSettingShake.toggle();
            TLog.d(TAG, "com.yuntongxun.ecdemo_new_msg_shake " + mSettingShake.isChecked());
        }
    }
}
