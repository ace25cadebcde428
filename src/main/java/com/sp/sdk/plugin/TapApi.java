/*
 * Loads the Tap plugin by reflection with the TAP client id and token from the game config, then
 * forwards share requests to it. tapShare works only after init has loaded the plugin, and
 * otherwise answers with code 1000.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.TapSystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.logic.Constant;

import org.json.JSONObject;

/**
 * Description：Tap初始化
 */
public class TapApi {
    private TapSystem mTapSystem;

    public static TapApi getInstance() {
        return TapApi.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TapApi INSTANCE = new TapApi();
    }

    private TapApi() {

    }

    /**
     * tap客户端的id
     */
    private static final String TAP_CLIENT_ID = "TAP_CLIENT_ID";

    /**
     * tap客户端的token
     */
    private static final String TAP_CLIENT_TOKEN = "TAP_CLIENT_TOKEN";

    public void init(Context applicationContext) {
        try {
            String clientID = (String) MainSDK.getGameConfig().get(TAP_CLIENT_ID);
            String clientToken = (String) MainSDK.getGameConfig().get(TAP_CLIENT_TOKEN);
            // A missing plugin class or a failing init call is printed and leaves mTapSystem null,
            // so tapShare takes the fallback branch.
            mTapSystem = (TapSystem) (Class.forName("com.plugin.mod.tap.TapManager").newInstance());
            mTapSystem.init(applicationContext, clientID, clientToken);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Constant.TAG, "tap is not init");
        }
    }

    /**
     * tap分享
     */
    public void tapShare(Context context, JSONObject jsonObjectParams, ExtendCallback callback) {
        if (mTapSystem != null) {
            // The lambda passes the plugin's code and text straight to the caller's callback.
            mTapSystem.tapShare(context, jsonObjectParams, (code, result) -> callback.onResult(code, result));
        } else {
            Log.d(Constant.TAG, "bugly is not init");
            // The fallback code here is 1000, while ShareApi answers the same situation with -1.
            // The callback must be non-null.
            callback.onResult(1000, "tap is not init");
        }
    }

}
