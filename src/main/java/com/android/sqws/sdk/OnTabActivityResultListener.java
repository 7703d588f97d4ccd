package com.android.sqws.sdk;

import android.content.Intent;

/**
 * TabHost 中的子 Activity 接收 startActivityForResult 的结果（结果先回到 TabHost，再由它转交）
 */
public interface OnTabActivityResultListener {

    void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
