package com.android.sqws.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.android.sqws.R;

/**
 * 测量中弹窗: tells the user the device reading is awaited, with 手动录入 (inputOnClick) and 关闭
 * (itemsOnClick).
 */
public class MonitorTypePopupWindow extends BottomPopupWindow {

    public MonitorTypePopupWindow(Activity activity, View.OnClickListener itemsOnClick,
                                  View.OnClickListener inputOnClick) {
        super(activity, R.layout.popup_monitor_type);
        setClickListener(itemsOnClick, R.id.popup_monitor_close);
        setClickListener(inputOnClick, R.id.popup_monitor_input);
    }
}
