/*
 * Thin Log.e wrapper plus a background reader that pipes the lines of one logcat tag into an ad
 * system's log handler.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.IAdSystem;
import com.sp.sdk.logic.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 日志工具与广告 SDK 日志监听
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A daemon thread reads `logcat -s tag` and hands each line to adModel.handleLogAction.
     */
    public static void logControl(IAdSystem adModel, String tag, Context context) {
        // The read runs on its own thread because readLine blocks until logcat prints the next
        // line.
        Thread reader = new Thread(() -> {
            try {
                Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-s", tag});
                BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream(), StandardCharsets.UTF_8));
                String line;
                // Lines are handled one at a time and in order on this reader thread, so
                // handleLogAction never runs on the caller's thread.
                while ((line = in.readLine()) != null) {
                    adModel.handleLogAction(context, line);
                }
            } catch (IOException e) {
                Log.e(Constant.TAG, "logcat 读取失败: " + e);
            }
        });
        // As a daemon, the reader never keeps the process from exiting.
        reader.setDaemon(true);
        reader.start();
    }
}
