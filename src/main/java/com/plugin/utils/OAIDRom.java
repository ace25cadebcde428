package com.plugin.utils;

import android.os.Build;

/**
 * Device ROM checks for picking the OAID source.
 */
public class OAIDRom {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
