/*
 * Static shortcuts to the device's Android release string, brand and model from android.os.Build.
 */
package com.dorvevo.infrastructure.commom.tools;

import android.os.Build;

public class SystemUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
