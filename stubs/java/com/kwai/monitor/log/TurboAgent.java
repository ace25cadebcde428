// Stand-in for the Kuaishou attribution SDK (not served): checks init and each event, and in debug
// mode logs "report log success|fail <EVENT>" under "[KS_LOG_1.0.15]".
package com.kwai.monitor.log;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class TurboAgent {

    private static TurboConfig sConfig;
    private static boolean sReady;

    public static void init(TurboConfig config) {
        sConfig = config;
        sReady = !TextUtils.isEmpty(config.appId) && !TextUtils.isEmpty(config.appName);
        log(sReady ? "init appId=" + config.appId + " channel=" + config.appChannel : "init fail: app id or name missing");
    }

    public static void onAppActive() { report("EVENT_ACTIVE", ""); }

    public static void onRegister() { report("EVENT_REGISTER", ""); }

    public static void onPay(double amount) { report("EVENT_PAY", amount > 0 ? "amount=" + amount : null); }

    public static void onGameCreateRole(String roleName) {
        report("EVENT_CREATE_ROLE", TextUtils.isEmpty(roleName) ? null : "role=" + roleName);
    }

    public static void onGameUpgradeRole(int level) { report("EVENT_UPGRADE_ROLE", level > 0 ? "level=" + level : null); }

    public static void reportGameServer(ServerType type) { report("EVENT_GAME_SERVER", "type=" + type); }

    public static void onPageResume(Activity activity) { log("page resume " + activity.getClass().getSimpleName()); }

    public static void onPagePause(Activity activity) { log("page pause " + activity.getClass().getSimpleName()); }

    // value null: the event was refused as invalid
    private static void report(String event, String value) {
        log("report log " + (sReady && value != null ? "success " : "fail ") + event + " " + (value == null ? "" : value));
    }

    private static void log(String msg) {
        if (sConfig != null && sConfig.debug) {
            Log.d("[KS_LOG_1.0.15]", msg);
        }
    }
}
