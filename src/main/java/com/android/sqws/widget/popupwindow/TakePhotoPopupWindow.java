package com.android.sqws.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.android.sqws.R;

/**
 * 头像来源选择：拍照 (R.id.btn_take_photo) / 从相册选择 (R.id.btn_photo_album) / 取消. Every tap
 * goes to the caller's listener.
 */
public class TakePhotoPopupWindow extends BottomPopupWindow {

    public TakePhotoPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, R.layout.popup_take_photo);
        setClickListener(itemsOnClick, R.id.btn_take_photo, R.id.btn_photo_album, R.id.btn_photo_cancel);
    }
}
