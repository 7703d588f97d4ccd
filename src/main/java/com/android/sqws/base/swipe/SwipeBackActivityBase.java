/*
 * Declares what a swipe-back activity exposes: its layout, scroll-to-finish and an on/off switch.
 */
package com.android.sqws.base.swipe;

interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void scrollToFinishActivity();

    //控制侧滑开关
    void setSwipeBackEnable(boolean enable);
}
