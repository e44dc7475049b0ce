/*
 * Reads a file named by a path into a String, logging through CLog and returning null on any
 * failure.
 */
package com.dorvevo.infrastructure.commom.tools;

import android.content.Context;

import com.dorvevo.infrastructure.commom.logger.CLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String getJsonWithPath(Context context, String path) {
        try {
            // Loads the whole file into memory in one call, then decodes it as UTF-8; any
            // exception, not just an IOException, goes to the catch.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            CLog.i(TAG, "getJsonWithPath>>>" + path + ">>>" + e.toString());
            return null;
        }
    }
}
