/*
 * Single static helper whose result follows the context's current display metrics, so it changes
 * with orientation.
 */
package com.sp.sdk.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightMetrics(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
