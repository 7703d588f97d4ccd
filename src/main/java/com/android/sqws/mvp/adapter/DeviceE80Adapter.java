/*
 * Lists Bluetooth devices (ScanDeviceBean) in a ListView and forwards connect and disconnect taps
 * to an OnDeviceClickListener. Scan code grows the list through addModel, can check for duplicates
 * with hasMacDevice, and can narrow the list to one device with hasMacDeviceOnly. Each row shows
 * name and MAC. The connected or unconnected label comes from YCBTClient's single global
 * connection state, so every row shows the same status. Rows are recycled through a tagged
 * ViewHolder.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceE80Adapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as the caller's list held by reference, so addModel also changes the caller's list.
     * hasMacDeviceOnly later swaps in a new list.
     */
    private List<ScanDeviceBean> listVals;
    private DeviceE80Adapter.OnDeviceClickListener mListener;

    public DeviceE80Adapter(Context context, List<ScanDeviceBean> listVal) {
        this.context = context;
        this.listVals = listVal;
    }

    public void addModel(ScanDeviceBean scanDeviceBean) {
        listVals.add(scanDeviceBean);
        notifyDataSetChanged();
    }

    /**
     * Linear, case-sensitive scan. mac must be non-null because equals is called on it.
     */
    public boolean hasMacDevice(String mac) {
        for (ScanDeviceBean bleDevice : listVals) {
            if (mac.equals(bleDevice.getDeviceMac())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the last entry whose MAC matches. If none matches, the list and view are left
     * untouched. A match replaces the list with a new one-element list, detaching it from the
     * caller's list.
     */
    public void hasMacDeviceOnly(String mac) {
        ScanDeviceBean temp = null;
        for (ScanDeviceBean bleDevice : listVals) {
            if (mac.equals(bleDevice.getDeviceMac())) {
                temp = bleDevice;
            }
        }
        if (temp != null) {
            listVals = new ArrayList<>();
            listVals.add(temp);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listVals.size();
    }

    @Override
    public Object getItem(int i) {
        return listVals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A recycled view carries its holder in the tag. Only a null view is inflated and wired.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.device_item_layout, null);
            vh.nameView = view.findViewById(R.id.item_name_view);
            vh.macView = view.findViewById(R.id.item_mac_view);

            vh.btn_disconnect = view.findViewById(R.id.btn_disconnect);
            vh.btn_connect = view.findViewById(R.id.btn_connect);
            vh.tv_state = view.findViewById(R.id.tv_state);
            vh.layout_idle = view.findViewById(R.id.layout_idle);
            vh.layout_connected = view.findViewById(R.id.layout_connected);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final ScanDeviceBean bleDevice = this.listVals.get(i);
        vh.nameView.setText(bleDevice.getDeviceName());
        vh.macView.setText(bleDevice.getDeviceMac());

        // The state is queried from the SDK on every bind rather than per device.
        int bleState = YCBTClient.connectState();
        // 6 和 10 视为已连接
        if (bleState != 6 && bleState != 10) {
            vh.tv_state.setText("未连接");
            vh.layout_idle.setVisibility(View.VISIBLE);
            vh.layout_connected.setVisibility(View.GONE);
        } else {
            vh.tv_state.setText("已连接");
            vh.layout_idle.setVisibility(View.GONE);
            vh.layout_connected.setVisibility(View.VISIBLE);
        }
        // When a watch MAC is saved (non-blank after trimming), the button text is set to "连接".
        // Otherwise the layout's text stays. A recycled view keeps text set earlier.
        if (!StringUtils.isTrimEmpty(SqlManagerLoginUserInfo.getDeviceBleWatchMac())) {
            vh.btn_connect.setText("连接");
        }
        // Listeners are reattached on every bind and capture this row's device, so a recycled view
        // reports the device it now shows. Taps do nothing while no listener is set.
        vh.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConnect(bleDevice);
                }
            }
        });
        vh.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDisConnect(bleDevice);
                }
            }
        });

        return view;
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        mListener = listener;
    }

    public interface OnDeviceClickListener {
        void onConnect(ScanDeviceBean bleDevice);

        void onDisConnect(ScanDeviceBean bleDevice);

        void onDetail(ScanDeviceBean bleDevice);
    }

    public final class ViewHolder {
        public TextView macView;
        public TextView nameView;
        Button btn_disconnect, btn_connect;
        TextView tv_state;
        LinearLayout layout_idle;
        LinearLayout layout_connected;
    }
}
