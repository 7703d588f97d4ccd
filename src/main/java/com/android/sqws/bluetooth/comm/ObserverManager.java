/*
 * Keeps one process-wide list of listeners for unexpected BLE device disconnects and passes each
 * disconnect on to them. Adding and removing observers lock the instance. Notifying copies the
 * list under that lock and then calls each observer outside it, so a callback may add or remove
 * observers without deadlocking.
 */
package com.android.sqws.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备断开通知的被观察者（单例）：监听者在这里登记，设备意外断开时逐个通知
 */
public class ObserverManager implements Observable {

    private static ObserverManager instance;

    private final List<Observer> observers = new ArrayList<>();

    private ObserverManager() {
    }

    /**
     * Synchronized lazy creation, so two threads calling at once still share a single instance.
     */
    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer obj) {
        // Null and already-registered observers are ignored, so each observer is called at most
        // once per notification.
        if (obj != null && !observers.contains(obj)) {
            observers.add(obj);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer obj) {
        // Removing an observer that was never added changes nothing.
        observers.remove(obj);
    }

    /**
     * 通知的是调用时的监听者副本，监听者在回调里删除自己不会影响本次通知
     */
    @Override
    public void notifyObserver(BleDevice bleDevice) {
        List<Observer> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            observer.disConnected(bleDevice);
        }
    }
}
