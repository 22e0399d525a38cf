/*
 * Exposes the brand field of android.os.Build through one static getter, so callers can compare
 * brand strings.
 */
package com.example.wygxw.utils;

import android.os.Build;

/**
 * Device facts used to pick a push channel.
 */
public class SystemUtil {

    /**
     * The device brand as the system reports it, for example "HUAWEI" or "Xiaomi".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
