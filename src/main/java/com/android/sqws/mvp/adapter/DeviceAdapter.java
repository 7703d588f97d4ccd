/*
 * Keeps the Bluetooth devices shown in a ListView, with at most one entry per MAC address. Both
 * add methods first drop any entry with the same MAC. The clear methods filter by the live
 * connection state that BleManager reports, and getView picks the row layout from that same state
 * and forwards button clicks to the registered OnDeviceClickListener. None of the list-changing
 * methods calls notifyDataSetChanged, so callers must call it after changing the list.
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
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 蓝牙设备列表：扫描到的设备与已连接的设备，同一 MAC 只保留一行
 */
public class DeviceAdapter extends BaseAdapter {

    private Context context;
    private List<BleDevice> bleDeviceList = new ArrayList<>();
    private OnDeviceClickListener mListener;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * 添加到末尾，已有同一 MAC 的设备时先移除旧的
     */
    public void addDevice(BleDevice bleDevice) {
        // Removing first and then appending moves a known device to the end: with A, B, C in the
        // list, adding a new A gives B, C, A.
        removeDevice(bleDevice.getMac());
        bleDeviceList.add(bleDevice);
    }

    /**
     * 添加到第一行（本机绑定的设备），已有同一 MAC 的设备时先移除旧的
     */
    public void addOnlyDevice(BleDevice bleDevice) {
        removeDevice(bleDevice.getMac());
        // Inserting at index 0 puts this device on the first row, so with A, B, C in the list,
        // adding B gives B, A, C.
        bleDeviceList.add(0, bleDevice);
    }

    private void removeDevice(String mac) {
        // An explicit iterator lets matching entries be removed while walking the list. Every
        // entry with the MAC is removed, not only the first.
        Iterator<BleDevice> iterator = bleDeviceList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getMac().equals(mac)) {
                iterator.remove();
            }
        }
    }

    public boolean hasMacDevice(String mac) {
        for (BleDevice bleDevice : bleDeviceList) {
            if (bleDevice.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除已连接的设备
     */
    public void clearConnectedDevice() {
        Iterator<BleDevice> iterator = bleDeviceList.iterator();
        while (iterator.hasNext()) {
            // Connection state is asked of BleManager at call time, so one call may keep a device
            // that a later call removes after it connects or drops.
            if (BleManager.getInstance().isConnected(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * 移除未连接（扫描到）的设备
     */
    public void clearScanDevice() {
        Iterator<BleDevice> iterator = bleDeviceList.iterator();
        while (iterator.hasNext()) {
            if (!BleManager.getInstance().isConnected(iterator.next())) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        bleDeviceList.clear();
    }

    @Override
    public int getCount() {
        return bleDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return bleDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.device_item_layout, parent, false);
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

        final BleDevice bleDevice = bleDeviceList.get(position);
        // Names that are null or only whitespace show the unknown-name label instead.
        vh.nameView.setText(StringUtils.isTrimEmpty(bleDevice.getName()) ? context.getString(R.string.device_label_unknown_name) : bleDevice.getName());
        vh.macView.setText(bleDevice.getMac());
        // Both layouts get their visibility set in each branch because recycled rows may still
        // show the other state.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            vh.tv_state.setText(R.string.device_state_connected);
            vh.layout_idle.setVisibility(View.GONE);
            vh.layout_connected.setVisibility(View.VISIBLE);
        } else {
            vh.tv_state.setText(R.string.device_state_disconnected);
            vh.layout_idle.setVisibility(View.VISIBLE);
            vh.layout_connected.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so each click reports the device this row shows
        // now. With no listener set, clicks do nothing.
        vh.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConnect(bleDevice);
                }
            }
        });
        vh.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDisConnect(bleDevice);
                }
            }
        });
        // 点击已连接设备的行查看详情
        vh.layout_connected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDetail(bleDevice);
                }
            }
        });
        return view;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        mListener = listener;
    }

    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);
    }

    class ViewHolder {
        TextView nameView;
        TextView macView;
        Button btn_disconnect, btn_connect;
        TextView tv_state;
        LinearLayout layout_idle;
        LinearLayout layout_connected;
    }
}
