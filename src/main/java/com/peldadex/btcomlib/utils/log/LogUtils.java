/*
 * Sends tagged log lines to log4j from a single background thread, so each call returns at once
 * and messages are written in the order they were submitted. i, w and e drop a message when
 * logMode is above their level, while i2 writes regardless of the mode. Each message is prefixed
 * with the calling thread's name, captured before the hand-off.
 */
package com.peldadex.btcomlib.utils.log;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class LogUtils {
    public final static boolean isDebug = true;//日志总开关,默认开启
    private static boolean isConfigured = false;//log4j是否已配置
    /**
     * Higher values are stricter: with logMode at MODE_WARM (4), i is dropped because 4 > 3 while
     * w and e pass; MODE_PRODUCT (6) drops i, w and e.
     */
    public static final int MODE_INFO = 0x3,MODE_WARM = 0x4,MODE_ERROR = 0x5,MODE_PRODUCT = 0x6;//日志级别
    private static int logMode = MODE_INFO;
    /**
     * One worker thread runs every write in submission order, and it is also the only thread that
     * runs getLogger's lazy configuration.
     */
    private static ExecutorService logService = Executors.newSingleThreadExecutor();
    private LogUtils() {
    }

    public static void i(final String tag, final String msg) {
        if (logMode > MODE_INFO) return;
        // Read here on the caller's thread, because run executes on the executor's thread and
        // would otherwise report that thread's name.
        final String threadName = Thread.currentThread().getName();
        logService.execute(new Runnable() {
            @Override
            public void run() {
                Logger LOGGER = getLogger(tag);
                LOGGER.info("线程Name = " + threadName + " # " + msg);
            }
        });
    }

    public static void i2(final String tag, final String msg) {
        final String threadName = Thread.currentThread().getName();
        logService.execute(new Runnable() {
            @Override
            public void run() {
                Logger LOGGER = getLogger(tag);
                LOGGER.info("线程Name = " + threadName + " # " + msg);
            }
        });
    }

    public static void w(final String tag, final String msg) {
        if (logMode > MODE_WARM) return;
        final String threadName = Thread.currentThread().getName();
        logService.execute(new Runnable() {
            @Override
            public void run() {
                Logger LOGGER = getLogger(tag);
                LOGGER.warn("线程Name = " + threadName + " # " + msg);
            }
        });

    }

    public static void e(final String tag, final String msg) {
        final String threadName = Thread.currentThread().getName();
        if (logMode > MODE_ERROR) return;
        logService.execute(new Runnable() {
            @Override
            public void run() {
                Logger LOGGER = getLogger(tag);
                LOGGER.error("线程Name = " + threadName + " # " + msg);
            }
        });
    }

    private static Logger getLogger(String tag) {
        // Log4j is configured before the first message only; isConfigured is read and written only
        // inside tasks run by logService.
        if (!isConfigured) {
            Log4jConfigure.configure();
            isConfigured = true;
        }
        Logger logger;
        // A null or empty tag logs through the root logger.
        if (TextUtils.isEmpty(tag)) {
            logger = Logger.getRootLogger();
        } else {
            logger = Logger.getLogger(tag);
        }
        return logger;
    }

}
