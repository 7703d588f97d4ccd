/*
 * Gives activities a handler on the main thread, with send helpers that forward to it and a
 * handleMsg hook that subclasses override. The handler is created in onCreate and torn down in
 * onDestroy. A message reaches handleMsg only while the handler's weak reference to the activity
 * is still set. Outside that window the field is null, so every send helper returns false and
 * removeMessages does nothing.
 */
package com.peldadex.btcomlib.bases.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 描    述: Activty基类，提供handle send，和handleMsg回调
 */

public abstract class BaseHandleActivity extends BaseActivity {
    public MyHandle myHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here, so any send made before onCreate queues nothing and returns false.
        myHandle = new MyHandle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandle != null) {
            // A null token removes every pending callback and message, so nothing already queued
            // reaches handleMsg after destruction.
            myHandle.removeCallbacksAndMessages(null);
            myHandle.setWeakReference2Null();
            myHandle = null;
        }
    }

    /**
     * Runs on the main thread; the default ignores every message.
     */
    protected void handleMsg(Message msg){

    };


    public boolean sendEmptyMessage(int what){
        return this.sendEmptyMessageDelayed(what, 0);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis){
        // Short-circuits to false without queuing when the handler is null.
        return myHandle != null && myHandle.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return myHandle != null && myHandle.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return myHandle != null && myHandle.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessage(Message msg){
        return this.sendMessageDelayed(msg, 0);
    }

    public void removeMessages(int what){
        if (myHandle != null) {
            myHandle.removeMessages(what);
        }
    }


    class MyHandle extends Handler {

        private WeakReference<Activity> weakReference;

        MyHandle(Activity activity) {
            // Bound to the main looper whatever thread constructs it, so handleMsg always runs on
            // the UI thread.
            super(Looper.getMainLooper());
            weakReference = new WeakReference<Activity>(activity);
        }

        private void setWeakReference2Null(){
            if (weakReference != null) {
                weakReference.clear();
                weakReference = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the hook once setWeakReference2Null has run or the referent has been cleared.
            if (weakReference != null && weakReference.get() != null){
                BaseHandleActivity.this.handleMsg(msg);
            }
        }
    }


}
