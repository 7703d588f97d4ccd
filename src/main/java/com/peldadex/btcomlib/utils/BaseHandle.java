package com.peldadex.btcomlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Gives a plain class a Handler on the main looper: post, send and handleMsg, as
 * BaseHandleActivity does for screens. The objects passed in (an activity, a context) are held
 * weakly; once one of them is collected, queued messages are no longer handled.
 */
public class BaseHandle {

    private final WeakReference<?>[] holders;
    private final MyHandle myHandle = new MyHandle(this);

    public BaseHandle(Object... obj) {
        holders = new WeakReference<?>[obj == null ? 0 : obj.length];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = new WeakReference<>(obj[i]);
        }
    }

    /**
     * Runs on the main thread for every message sent through this object.
     */
    public void handleMsg(Message msg) {
    }

    public boolean post(Runnable r) {
        return myHandle.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return myHandle.postDelayed(r, delayMillis);
    }

    public boolean sendEmptyMessage(int what) {
        return myHandle.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return myHandle.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendMessageObj(int what, Object obj) {
        return myHandle.sendMessage(myHandle.obtainMessage(what, obj));
    }

    public void removeMessages(int what) {
        myHandle.removeMessages(what);
    }

    /**
     * 退出：清除所有未处理的消息和任务
     */
    public void exit() {
        myHandle.removeCallbacksAndMessages(null);
    }

    private boolean isHoldersAlive() {
        for (WeakReference<?> holder : holders) {
            if (holder.get() == null) return false;
        }
        return true;
    }

    private static class MyHandle extends Handler {

        private final BaseHandle baseHandle;

        MyHandle(BaseHandle baseHandle) {
            super(Looper.getMainLooper());
            this.baseHandle = baseHandle;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (baseHandle.isHoldersAlive()) {
                baseHandle.handleMsg(msg);
            }
        }
    }
}
