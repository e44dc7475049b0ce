/*
 * Checks what MyApplication sets up when Robolectric creates it for a test. It covers the
 * getInstance accessor, the UMConfigure init log, CacheManager files in the files dir, and the
 * uncaught-exception handler chain.
 */
package com.dorvevo.lxgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.lxgd.crash.AppCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithAnalyticsAndCacheInFilesDir() {
        // Robolectric builds the application class named in the manifest, so this cast holds only
        // while that is MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Matches by prefix, so any message beginning with "init" under that tag passes.
        assertTrue(hasLog("UMConfigure", "init"));

        // Nothing stored yet gives null; a stored list comes back equal, kept in the files dir.
        assertNull(CacheManager.readObject("HISTORY"));
        CacheManager.writeObject(new ArrayList<>(Arrays.asList("a", "b")), "HISTORY");
        // List.equals compares elements in order, whatever list class readObject returns.
        assertEquals(Arrays.asList("a", "b"), CacheManager.readObject("HISTORY"));
        // The cache key is used directly as the file name.
        assertTrue(new File(app.getFilesDir(), "HISTORY").isFile());
    }

    @Test
    public void crashIsReportedThenHandedOn() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof AppCrashHandler);

        // Put a recording handler in front, as the platform's own would be, and install again.
        final List<Throwable> handedOn = new ArrayList<>();
        // The recording lambda stands where the platform's default would be, so the next
        // getInstance call finds it as the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            AppCrashHandler.getInstance(app);
            RuntimeException crash = new IllegalStateException("boom");
            // The handler is called directly on the test thread, so no thread actually dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.<Throwable>asList(crash), handedOn);
            assertTrue(hasLog("MobclickAgent", "reportError java.lang.IllegalStateException: boom"));
        } finally {
            // Clearing and reinstalling leaves later tests an AppCrashHandler with no recording
            // handler behind it.
            Thread.setDefaultUncaughtExceptionHandler(null);
            AppCrashHandler.getInstance(app);
        }
    }

    /**
     * True on the first message under the tag that starts with start.
     */
    private static boolean hasLog(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
