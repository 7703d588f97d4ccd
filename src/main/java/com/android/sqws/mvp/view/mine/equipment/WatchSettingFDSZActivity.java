/*
 * Shows a watch settings screen with a title, a back button and one slide switch. getContentView
 * supplies the layout, and initWidget sets the title, registers the back click and attaches the
 * switch listener. The switch only records its state in fconsultSwitch.
 */
package com.android.sqws.mvp.view.mine.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.widget.SlideSwitchView;

public class WatchSettingFDSZActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.service_switch)
    SlideSwitchView service_switch;
    /**
     * Starts as "0". It holds "1" while the switch is on and "0" after it is turned off.
     */
    private String fconsultSwitch ="0";

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_watch_setting_fdsz;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the layout draw under the status bar and requests dark status-bar icons for a light
        // background. The light-status-bar flag only takes effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText("防丢设置");
        btn_back.setOnClickListener(this);

        service_switch.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
                if(isChecked){
                    fconsultSwitch = "1";
                }else{
                    fconsultSwitch = "0";
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
