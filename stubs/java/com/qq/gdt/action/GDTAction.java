// Stand-in for the Tencent attribution SDK (not served): checks init and each action, and logs
// "LogAction success|failed <TYPE>" under "gdt_action".
package com.qq.gdt.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static String sActionSetId;

    public static void init(Context context, String actionSetId, String secretKey) {
        if (TextUtils.isEmpty(actionSetId) || TextUtils.isEmpty(secretKey)) {
            Log.e("gdt_action", "init failed: action set id or secret key missing");
            return;
        }
        sActionSetId = actionSetId;
        Log.d("gdt_action", "init success: " + actionSetId + " " + context.getPackageName());
    }

    public static void logAction(String type, JSONObject params) {
        boolean valid = !TextUtils.isEmpty(type) && (!"PURCHASE".equals(type) || params.optDouble("value", 0) > 0);
        if (sActionSetId == null || !valid) {
            Log.e("gdt_action", "LogAction failed: " + type + (sActionSetId == null ? " before init" : " invalid"));
            return;
        }
        // This stub only writes an accepted action to the log, whereas the Tencent SDK reports it
        // to its servers.
        Log.d("gdt_action", "LogAction success: " + type + " " + params + " set=" + sActionSetId);
    }
}
