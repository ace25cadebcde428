/*
 * Resolves the manifest label through the package manager, so a label given as a string resource
 * comes back localized.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class XDeviceManager {

    /**
     * 应用名（清单中的 label）
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
