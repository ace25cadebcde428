/*
 * Loads the share plugin by reflection, passing it the TAP client id and token from the game
 * config, then forwards share requests to it. If init fails or has not run, systemShare answers
 * the callback at once with -1 instead of sharing.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.ShareSystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.logic.Constant;

import org.json.JSONObject;

/**
 * Description：系统分享支持
 */
public class ShareApi {
    private ShareSystem mShareSystem;

    public static ShareApi getInstance() {
        return ShareApi.SingletonHolder.INSTANCE;
    }

    private ShareApi() {
    }

    private static class SingletonHolder {
        private static final ShareApi INSTANCE = new ShareApi();
    }

    /**
     * tap客户端的id
     */
    private static final String TAP_CLIENT_ID = "TAP_CLIENT_ID";

    /**
     * tap客户端的token
     */
    private static final String TAP_CLIENT_TOKEN = "TAP_CLIENT_TOKEN";

    /**
     * 加载分享模块并初始化
     */
    public void init(Context applicationContext) {
        try {
            // A missing key gives null and is passed on as it is. A value that is not a String
            // throws ClassCastException, which the catch handles.
            String clientID = (String) MainSDK.getGameConfig().get(TAP_CLIENT_ID);
            String clientToken = (String) MainSDK.getGameConfig().get(TAP_CLIENT_TOKEN);
            mShareSystem = (ShareSystem) (Class.forName("com.plugin.mod_share.ShareManager").newInstance());
            mShareSystem.init(applicationContext, clientID, clientToken);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Constant.TAG, "share system is not init");
        }
    }

    /**
     * 系统分享
     */
    public void systemShare(Context context, JSONObject jsonObjectParams, ExtendCallback callback) {
        if (mShareSystem != null) {

            // Adapts the plugin's result callback to ExtendCallback, passing the code and text
            // through unchanged.
            mShareSystem.systemShare(context, jsonObjectParams, new ShareSystem.Callback() {
                @Override
                public void onResult(int code,String result) {
                    callback.onResult(code, result);
                }
            });

        } else {
            Log.d(Constant.TAG, "share system is not init");
            // The callback is called without a null check on either path, so a null callback
            // throws NullPointerException.
            callback.onResult(-1, "未初始化");
        }
    }

}
