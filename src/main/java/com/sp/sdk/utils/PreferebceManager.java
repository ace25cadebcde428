/*
 * Reads the saved float-window coordinates from the private sp_float preferences file, returning
 * 0f for any key that was never written.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 浮窗位置的本地存储
 */
public class PreferebceManager {

    private final SharedPreferences preferences;

    public PreferebceManager(Context context) {
        preferences = context.getSharedPreferences("sp_float", Context.MODE_PRIVATE);
    }

    public float getFloatX() {
        return preferences.getFloat("float_x", 0f);
    }

    public float getFloatY() {
        return preferences.getFloat("float_y", 0f);
    }
}
