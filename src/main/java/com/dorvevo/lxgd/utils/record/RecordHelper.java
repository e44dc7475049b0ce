/*
 * Static helpers: one reports whether external storage is mounted, the other gives the current
 * time as a digit string for recording file names.
 */
package com.dorvevo.lxgd.utils.record;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordHelper {

    public static boolean checkExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount gives a different state string, so it returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static String generateTimestamp() {
        // Always 17 digits (4+2+2+2+2+2+3), in the default time zone, with the 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(new Date());
    }
}
