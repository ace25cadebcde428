// Stand-in for the ByteDance attribution SDK (not served): checks the init config, records events
// and logs them under "Tea_log" (through the config's logger), each followed by the sender's result.
package com.bytedance.applog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class AppLog {

    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig sConfig;
    private static String sUserUniqueId;
    private static boolean sEncrypt = true;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a fixed string, where the SDK returns its own version name.
     */
    public String getSdkVersion() {
        return "stand-in-1.0";
    }

    public static void setEncryptAndCompress(boolean enable) {
        sEncrypt = enable;
    }

    public static void init(Context context, InitConfig config) {
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.channel)) {
            Log.e("Tea_log", "init failed: app id or channel missing, sender worked:false");
            return;
        }
        sConfig = config;
        log("init appId=" + config.appId + " channel=" + config.channel + " encrypt=" + sEncrypt);
        if (config.autoStart) {
            onEvent("launch", "package=" + context.getPackageName());
        }
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
        log("user_unique_id=" + id);
    }

    // params null: the event was refused as invalid
    public static void onEvent(String event, String params) {
        if (sConfig == null || params == null) {
            Log.e("Tea_log", "sender worked:false, event " + event + (sConfig == null ? " before init" : " invalid"));
            return;
        }
        log("event:" + event + " " + params + " uuid=" + sUserUniqueId);
        log("sender worked:success.");
    }

    /**
     * Only logs the page name here, where the SDK also records the page visit.
     */
    public static void onResume(Context context) {
        log("page resume: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("page pause: " + context.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (sConfig == null || !sConfig.logEnable) {
            return;
        }
        if (sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        } else {
            Log.d("Tea_log", msg);
        }
    }
}
