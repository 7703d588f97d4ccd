/*
 * Shows the bound wristband's MAC address and connection state, plus a link to the settings
 * screen. onCreateView only wires the views. onResume reads the MAC from BlueWristBandUtil and
 * checks DrpApplication.myBleDevice through FastBle's BleManager, so both values refresh on every
 * return to this page.
 */
package com.android.sqws.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.bluetooth.BlueWristBandUtil;
import com.android.sqws.ui.SingleFragmentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;

/**
 * 我的设备：绑定的手环（MAC 与连接状态），参数设置入口。
 */
public class SqwsProsonalUserDeviceFragment extends Fragment {

    private TextView tv_device_mac;
    private TextView tv_device_state;

    public static SqwsProsonalUserDeviceFragment newInstance() {
        SqwsProsonalUserDeviceFragment fragment = new SqwsProsonalUserDeviceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_personal_info_userdevice, container, false);
        tv_device_mac = view.findViewById(R.id.tv_device_mac);
        tv_device_state = view.findViewById(R.id.tv_device_state);
        view.findViewById(R.id.tv_device_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                // The screen choice travels as the "action" extra to SingleFragmentActivity.
                intent.putExtra("action", "device_setting");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String mac = BlueWristBandUtil.getMyBandWristMac();
        // isTrimEmpty treats a null, empty or whitespace-only MAC as not bound.
        tv_device_mac.setText(StringUtils.isTrimEmpty(mac) ? "未绑定手环" : mac);
        // The null check keeps a missing device away from isConnected and counts it as not
        // connected.
        boolean connected = DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice);
        tv_device_state.setText(connected ? "已连接" : "未连接");
    }
}
