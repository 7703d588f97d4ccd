/*
 * Turns a TextView into a resend countdown label that survives screen recreation. click stores the
 * current time through SpUtil and starts a Timer. Once a second, on the timer's background thread,
 * the Timer compares the stored time with now and posts a message to a Handler on the main looper.
 * The handler disables the view and shows the seconds left, or restores the original text and
 * stops the timer once the period has passed. exitActivity must be called when the screen goes
 * away, to cancel the timer and drop pending messages.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownTextView extends TextView {
    private int countSecond = 120;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Text from the layout, captured at construction and put back when the countdown ends.
     */
    private String primalTitle;

    public static final String LAST_SEND_CODE_TIME = "lastSendTime";
    private MyHandle myHandle;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        myHandle = new MyHandle(this, Looper.getMainLooper());
        primalTitle = getText().toString().trim();
        LogUtils.i("CountDownButton", "原始的title : " + primalTitle);
    }

    public void setCountSecond(int second) {
        this.countSecond = second;
    }

    public void click() {
        SpUtil.writeLong(LAST_SEND_CODE_TIME, System.currentTimeMillis());
        startWord();
    }

    /**
     * Counts from the stored send time, not from this call, so calling it on a new screen resumes
     * a countdown that is already running.
     */
    public void startWord() {
        // Cancels any running timer first, so repeated calls do not leave two timers posting.
        stopWord();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                MyHandle handle = myHandle;
                if (handle != null) {
                    long lastSendTime = SpUtil.readLong(LAST_SEND_CODE_TIME);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastSendTime >= countSecond * 1000) {
                        handle.sendEmptyMessage(1);
                    } else {
                        Message message = handle.obtainMessage();
                        message.what = 2;
                        // Integer division floors the elapsed seconds: with countSecond 120 and
                        // 30.5 s elapsed, 120 - 30 = 90, shown as 90 S.
                        message.arg1 = (int) (countSecond - (currentTime - lastSendTime) / 1000);
                        handle.sendMessage(message);
                    }
                }
            }
        };
        // Delay 0 so the label updates at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopWord() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void exitActivity() {
        stopWord();
        if (myHandle != null) {
            myHandle.removeCallbacksAndMessages(null);
            myHandle = null;
        }
    }

    private class MyHandle extends Handler {
        private WeakReference<View> weakReference;

        MyHandle(View view, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                if (msg.what == 1) {
                    setEnabled(true);
                    setText(primalTitle);
                    // Stops the timer so no more ticks arrive after the text is restored.
                    stopWord();
                    removeCallbacksAndMessages(null);
                } else if (msg.what == 2) {
                    setEnabled(false);
                    setText(msg.arg1 + " S");
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
