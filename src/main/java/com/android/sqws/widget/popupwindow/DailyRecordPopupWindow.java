package com.android.sqws.widget.popupwindow;

import android.widget.PopupWindow;

/**
 * 日常记录弹窗. HealthTabFragment only declares a field of this type and never builds one.
 */
public class DailyRecordPopupWindow extends PopupWindow {
}
