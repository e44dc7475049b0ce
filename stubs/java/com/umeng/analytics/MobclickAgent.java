// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, a remote analytics service):
// it only logs what it is given and sends nothing anywhere. Only the members the app calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /**
     * Passing true installs no uncaught-exception handler here. Umeng's SDK then collects crashes
     * itself.
     */
    public static void setCatchUncaughtExceptions(boolean enable) {
        Log.i(TAG, "setCatchUncaughtExceptions " + enable);
    }

    public static void openActivityDurationTrack(boolean enable) {
        Log.i(TAG, "openActivityDurationTrack " + enable);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }

    public static void reportError(Context context, Throwable throwable) {
        Log.i(TAG, "reportError " + throwable);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
