package com.android.sqws.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.android.sqws.R;

/**
 * 选择要开通的测量项目：血糖 (R.id.blood_glucose) / 血压 (R.id.pressure_blood) / 尿酸
 * (R.id.blood_uric_acid) / 取消. Every tap, 取消 included, goes to the caller's listener.
 */
public class ChooseMonitorTypePopupWindow extends BottomPopupWindow {

    public ChooseMonitorTypePopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, R.layout.popup_choose_monitor_type);
        setClickListener(itemsOnClick, R.id.blood_glucose, R.id.pressure_blood, R.id.blood_uric_acid,
                R.id.popup_choose_cancel);
    }
}
