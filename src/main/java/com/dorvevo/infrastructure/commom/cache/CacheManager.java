package com.dorvevo.infrastructure.commom.cache;

import com.dorvevo.infrastructure.commom.logger.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps each object Java-serialised in the file &lt;cache path&gt;/&lt;key&gt;. The objects must be
 * Serializable. Reads and writes are serialised, since callers use it from background threads.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static String mSysCachePath;

    public static void setSysCachePath(String path) {
        mSysCachePath = path;
    }

    /**
     * Gives null when nothing is stored under the key or the file cannot be read.
     */
    public static synchronized Object readObject(String key) {
        File file = new File(mSysCachePath, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            CLog.i(TAG, "readObject>>>" + key + ">>>" + e.toString());
            return null;
        }
    }

    public static synchronized void writeObject(Object obj, String key) {
        File file = new File(mSysCachePath, key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            CLog.i(TAG, "writeObject>>>" + key + ">>>" + e.toString());
        }
    }
}
