/*
 * Drives a verification-code button from a CountDownTimer. Each tick disables the button and shows
 * the seconds left on the tick background. Finishing re-enables it with retry text and the finish
 * background. reSet is for a cancelled timer, and restores the button without the retry text.
 */
package com.android.sqws.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView mButton;
    private final int mTickBackground;
    private final int mFinishBackground;
    private final CharSequence mOriginalText;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param button            显示倒计时的按钮
     * @param tickBackground    计时中的背景（颜色或图片资源）
     * @param finishBackground  结束后的背景（颜色或图片资源）
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView button,
                            int tickBackground, int finishBackground) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mTickBackground = tickBackground;
        mFinishBackground = finishBackground;
        // Captured once here, so reSet restores the text the button had when the timer was built,
        // not any later text.
        mOriginalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up so 0 is never shown while time remains. With 59001 ms left it shows 60, and
        // with 1 ms left it shows 1.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        mButton.setBackgroundResource(mTickBackground);
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取验证码");
        mButton.setBackgroundResource(mFinishBackground);
    }

    /** 取消后调用：按钮恢复为可点，文字恢复为创建时的文字 */
    public void reSet() {
        mButton.setEnabled(true);
        mButton.setText(mOriginalText);
        mButton.setBackgroundResource(mFinishBackground);
    }
}
