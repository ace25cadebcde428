// Stand-in for the Baidu attribution SDK (not served): keeps the print-log switch, the action set id and the
// OAID, takes and ignores its other settings, checks init and each action, and with print log on logs
// "<TYPE> 行为上报成功|失败" under "baidu_action".
package com.baidu.mobads.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {

    // Only the print-log switch, the action set id and the OAID change what the stand-in does; the other
    // settings are taken and ignored.
    private static boolean sPrintLog;
    private static int sSetId;
    private static String sOaid;

    public static void setPrintLog(boolean printLog) { sPrintLog = printLog; }

    public static void enableClip(boolean enable) { }

    public static void enableBackgroundRequest(boolean enable) { }

    public static void disenableMiit(boolean disable) { }

    public static void enableAndroidId(boolean enable) { }

    public static void setActivateInterval(Context context, int interval) { }

    public static void setOaid(String oaid) { sOaid = oaid; }

    public static void setPrivacyStatus(int status) { }

    public static void init(Context context, int userActionSetId, String appSecretKey) {
        boolean ok = userActionSetId > 0 && !TextUtils.isEmpty(appSecretKey);
        sSetId = ok ? userActionSetId : 0;
        log("init " + (ok ? "成功 " + userActionSetId : "失败: 缺少 user action set id 或 secret key"));
    }

    public static void logAction(String type) {
        logAction(type, new JSONObject());
    }

    public static void logAction(String type, JSONObject params) {
        boolean valid = sSetId > 0 && !TextUtils.isEmpty(type)
                && (!"PURCHASE".equals(type) || params.optDouble("purchase_money", 0) > 0);
        log(type + " 行为上报" + (valid ? "成功 " : "失败 ") + params + " oaid=" + sOaid);
    }

    private static void log(String msg) {
        if (sPrintLog) {
            Log.d("baidu_action", msg);
        }
    }
}
