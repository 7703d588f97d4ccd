/*
 * Runs as a sticky foreground service that posts an ongoing notification, starts one shared
 * background thread that logs a line once a minute, and loops the raw audio resource named silent.
 * onStartCommand may run many times, and the null checks on the thread and the player keep each of
 * them created once. onDestroy clears the loop flag and releases the player.
 */
package com.android.sqws.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.android.sqws.R;

public class MyAppRunningService extends Service {
    Notification notification;
    /**
     * Static, so one thread is shared across service instances; onDestroy sets it back to null, so
     * a later start creates a fresh one.
     */
    private static Thread uploadGpsThread;
    private volatile boolean isrun = true;

    private Context mContext;
    private MediaPlayer bgmediaPlayer;
    private static HandlerThread mHandlerThread = new HandlerThread("im-state-handler-thread");

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // From API 26 a notification needs a channel id, so this builder uses "patient_chat_1";
        // older versions use the channel-less builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "patient_chat_1") : new Notification.Builder(this);
        notification = builder.setSmallIcon(R.mipmap.app_icon).setContentTitle(getString(R.string.app_name)).setOngoing(true).build();
        startForeground(2, notification);
        Log.d("ServiceIm", "-----------------MyService: onStartCommand()-----------------------");
        if(uploadGpsThread == null){
            uploadGpsThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isrun) {
                        System.out.println("------------------------------------测试测试测试 Im 连接-----------------------" );

                        try {
                            // Interruption is only printed and the loop re-checks isrun, so after
                            // onDestroy the thread exits within about 60 seconds.
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            uploadGpsThread.start();
        }

        if (bgmediaPlayer == null) {
            bgmediaPlayer = MediaPlayer.create(this, R.raw.silent);// 初始化音频资源
            bgmediaPlayer.setLooping(true);// 设置循环播放
            bgmediaPlayer.start();
        }

        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read here, so the null intent passed on recreation is not used.
        return START_STICKY;
    }



    @Override
    public void onDestroy() {
        isrun = false;
        uploadGpsThread = null;
        stopForeground(true);
        bgmediaPlayer.release();
        stopSelf();
        super.onDestroy();
    }
}
