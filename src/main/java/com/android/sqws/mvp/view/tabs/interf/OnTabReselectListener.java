/*
 * Single-method callback; each implementer decides what a repeated tab tap does.
 */
package com.android.sqws.mvp.view.tabs.interf;

/**
 * 底部导航的同一个标签被再次点击时回调当前页面（例如回到顶部、刷新）
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
