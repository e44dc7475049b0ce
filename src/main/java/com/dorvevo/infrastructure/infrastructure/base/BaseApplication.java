/*
 * Application subclass that stores itself in a static field in onCreate, so the static toast
 * helpers have a Context, and reads the installed versionCode into a static field at start. All
 * preference reads and writes go to one private file, and writes use apply, so they return before
 * the disk write ends. One cached thread pool, made with the application object, is handed to
 * callers through getExecutorService.
 */
package com.dorvevo.infrastructure.infrastructure.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dorvevo.infrastructure.commom.logger.CLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application base: one SharedPreferences file, resource shortcuts, a shared background pool and
 * toasts through the application context.
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    private static final String PREFERENCES_NAME = "app_preferences";

    /**
     * Installed versionCode, read from PackageInfo in onCreate.
     */
    public static int versionCode;

    /**
     * Set in onCreate; toast and toastSafe use it, so they need onCreate to have run.
     */
    private static BaseApplication sApplication;

    /**
     * Cached pool: idle threads are reused, and a new thread is started whenever none is free,
     * with no upper bound.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        try {
            // If the lookup fails, versionCode stays at its default of 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CLog.i(TAG, "versionCode not found>>>" + e.getMessage());
        }
    }

    /**
     * Looked up on each call; the platform hands back the same instance for the same name.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int readInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public long readLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public String readString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public void savePreference(String key, int value) {
        // apply updates the in-memory value at once and saves to disk in the background, so a
        // readInt right after sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public void savePreference(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void savePreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public String string(int resId) {
        return getResources().getString(resId);
    }

    public int color(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Pixel size of a dimension resource.
     */
    public int dimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    /**
     * Call on the main thread.
     */
    public static void toast(String msg) {
        Toast.makeText(sApplication, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * May be called from any thread: the toast is posted to the main thread.
     */
    public static void toastSafe(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }
}
