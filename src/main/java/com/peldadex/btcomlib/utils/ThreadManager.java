package com.peldadex.btcomlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadManager {

    private static ExecutorService shortPool;

    /**
     * A small pool for short background jobs (database reads, building send lists, file reads).
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
