/*
 * Wraps android.util.Log.i behind a process-wide switch that starts off, so nothing logs until
 * setIsDebug(true).
 */
package com.dorvevo.infrastructure.commom.logger;

import android.util.Log;

/**
 * Logs only when debug is on.
 */
public class CLog {
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
