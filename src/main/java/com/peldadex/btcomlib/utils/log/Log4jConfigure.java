/*
 * Sends log4j output to Android logcat. configure resets the root logger to INFO and gives it one
 * appender, which maps each event's level to a logcat priority and prints the message under the
 * logger's name. Calling configure again first removes earlier appenders, so lines are not printed
 * twice.
 */
package com.peldadex.btcomlib.utils.log;

import android.util.Log;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * log4j 配置：every logger writes to logcat, under the logger's name as the tag.
 */
public class Log4jConfigure {

    public static void configure() {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        root.setLevel(Level.INFO);
        root.addAppender(new LogcatAppender());
    }

    private static class LogcatAppender extends AppenderSkeleton {

        @Override
        protected void append(LoggingEvent event) {
            int priority;
            // Levels fall into three bands: ERROR and above become Log.ERROR, WARN becomes
            // Log.WARN, and anything lower becomes Log.INFO.
            if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
                priority = Log.ERROR;
            } else if (event.getLevel().isGreaterOrEqual(Level.WARN)) {
                priority = Log.WARN;
            } else {
                priority = Log.INFO;
            }
            // String.valueOf prints a null message as "null" instead of throwing.
            Log.println(priority, event.getLoggerName(), String.valueOf(event.getMessage()));
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            // No layout is applied, so only the bare message reaches logcat, without a level or
            // time prefix.
            return false;
        }
    }
}
