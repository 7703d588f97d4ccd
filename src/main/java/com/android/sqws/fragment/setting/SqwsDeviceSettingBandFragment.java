/*
 * Base page for one wristband setting. A subclass names a command type through getBandCommand and
 * may relabel the button through getSendText. With no command type, the page shows an unsupported
 * notice and hides the button. Otherwise it shows whether the band is connected, and on each click
 * checks the connection again before calling sendBandCommand. Subclasses may override
 * sendBandCommand to do something other than the direct band write.
 */
package com.android.sqws.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.clj.fastble.BleManager;

/**
 * 手环参数设置的一项：手环已连接时，按钮把 BlueWristBandUtil 为该项生成的指令写给手环；
 * 手环没有该项的指令时只显示暂不支持。
 */
public class SqwsDeviceSettingBandFragment extends Fragment {

    /** 该项的手环指令类型（BlueWristBandUtil.funReplyInfo 的 type），手环没有该项指令时为 null */
    protected String getBandCommand() {
        // Null is the signal onCreateView uses to hide the send button.
        return null;
    }

    /** 发送按钮的文字 */
    protected String getSendText() {
        return "发送到手环";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_device_setting_band, container, false);
        TextView tv_setting_state = view.findViewById(R.id.tv_setting_state);
        Button btn_setting_send = view.findViewById(R.id.btn_setting_send);
        if (getBandCommand() == null) {
            tv_setting_state.setText("手环暂不支持该项设置");
            btn_setting_send.setVisibility(View.GONE);
        } else {
            // The state text is set once when the view is built and does not follow later connects
            // or disconnects.
            tv_setting_state.setText(isBandConnected() ? "手环已连接" : "手环未连接");
            btn_setting_send.setText(getSendText());
            btn_setting_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks again at click time, because the band may have dropped since the
                    // label was set.
                    if (isBandConnected()) {
                        sendBandCommand();
                    } else {
                        Toast.makeText(getActivity(), "手环未连接", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Needs both a remembered device in DrpApplication and an active link to it in BleManager.
     */
    protected boolean isBandConnected() {
        return DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice);
    }

    protected void sendBandCommand() {
        // Writes the packet funReplyInfo builds for this page's command type to the band, using
        // the two fixed UUID strings given here.
        BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo(getBandCommand()));
        // The toast follows the call directly and does not wait for any result from the band.
        Toast.makeText(getActivity(), "已发送到手环", Toast.LENGTH_SHORT).show();
    }
}
