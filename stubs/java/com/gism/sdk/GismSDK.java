// Stand-in for the UC attribution SDK (not served): checks init, and in debug mode logs under
// "GISM-LOGGER" each event with " success=1|0" and each launch with whether it is today's first.
package com.gism.sdk;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.gism.sdk.callback.onOaidGetCallback;

public class GismSDK {

    private static GismConfig sConfig;
    private static boolean sDebug;

    public static void init(GismConfig config) {
        boolean ok = !TextUtils.isEmpty(config.appID) && !TextUtils.isEmpty(config.appName);
        sConfig = ok ? config : null;
        log(ok ? "init appID=" + config.appID + " channel=" + config.appChannel : "init failed: appID or appName missing");
    }

    public static void debug() {
        sDebug = true;
    }

    public static void getOaid(onOaidGetCallback callback) {
        MdidSdkHelper.InitSdk(sConfig == null ? null : sConfig.app, false,
                (support, supplier) -> callback.onOaidGet(support ? supplier.getOAID() : ""));
    }

    public static void onEvent(String event) {
        log((event == null ? "invalid event" : event) + " success=" + (sConfig != null && event != null ? 1 : 0));
    }

    public static void onLaunchApp() {
        if (sConfig == null) {
            log("App launch failed: not initialized");
            return;
        }
        SharedPreferences sp = sConfig.app.getSharedPreferences("gism_stand_in", 0);
        String today = String.valueOf(System.currentTimeMillis() / 86400000L);
        boolean first = !today.equals(sp.getString("launch_day", null));
        sp.edit().putString("launch_day", today).apply();
        log("App launch: isTodayFirst = " + first);
    }

    public static void onExitApp() {
        log("App exit");
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d("GISM-LOGGER", msg);
        }
    }
}
