/*
 * Loads the Bugly crash plugin by reflection and forwards custom key/value events to it through
 * one lazily built instance. init must run before pushEvent for events to be sent.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.BuglySystem;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;

/**
 * Description：bugly初始化
 */
public class BuglyApi {
    private BuglySystem mBuglySystem;

    public static BuglyApi getInstance() {
        return BuglyApi.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BuglyApi INSTANCE = new BuglyApi();
    }

    private BuglyApi() {

    }

    public void init(Context applicationContext) {
        try {
            String appId = (String) MainSDK.getSdkBaseConfig().get("BUGLY_ID");
            // If the plugin class is missing or this call fails, the exception is printed and
            // mBuglySystem stays null, so pushEvent only logs.
            mBuglySystem = (BuglySystem) (Class.forName("com.plugin.mod_bugly.BuglyManager").newInstance());
            mBuglySystem.initSDK(applicationContext, appId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送Bugly事件
     *
     * @param key   额外信息key
     * @param value 额外信息 value
     */
    public void pushEvent(String key, String value) {
        if (mBuglySystem != null) {
            mBuglySystem.pushEvent(key, value);
        } else {
            Log.d(Constant.TAG, "bugly is not init");
        }
    }
}
