package com.dorvevo.lxgd.crash;

import android.content.Context;

import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.lxgd.MyApplication;

/**
 * Default handler for uncaught exceptions: reports the crash, then hands it on to the handler
 * that was installed before, which ends the process as usual.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppCrashHandler";
    private static AppCrashHandler mInstance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler() {
    }

    /**
     * Installs the handler as the default one, unless it is already.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppCrashHandler();
        }
        mInstance.install();
        return mInstance;
    }

    private void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CLog.i(TAG, "uncaughtException>>>" + thread.getName() + ">>>" + throwable.toString());
        MyApplication.reportError(throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
