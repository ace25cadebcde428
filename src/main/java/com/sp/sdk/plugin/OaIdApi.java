/*
 * Loads the OAID plugin and reads the device OAID from it through one lazily built instance.
 * initJLib must be called first: it creates the plugin object, and init, getOAID and
 * isInitJLibrary depend on that object.
 */
package com.sp.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.interfaces.OaIdSystem;
import com.plugin.interfaces.PluginListener;

/**
 * Description：OAID 获取
 */
public class OaIdApi {

    /**
     * OAID 插件模块实现对象
     */
    private OaIdSystem oaIdSystem;

    /**
     * 是否已初始化成功
     */
    private boolean isJLibraryInit = false;

    public static OaIdApi getInstance() {
        return OaIdApi.SingletonHolder.INSTANCE;
    }

    private OaIdApi() {
    }

    private static class SingletonHolder {
        private static final OaIdApi INSTANCE = new OaIdApi();
    }

    /**
     * 初始化 OAID 模块，需先调用 initJLib
     */
    public void init(Context context, PluginListener pluginListener) {
        // Does nothing when initJLib has not loaded the plugin or failed to load it, so the
        // listener is never called in that case.
        if (oaIdSystem != null) {
            oaIdSystem.init(context, pluginListener);
        }
    }

    public void initJLib(Context context) {
        try {
            oaIdSystem = (OaIdSystem) (Class.forName("com.plugin.oaid.manager.OaIdManager").newInstance());
            oaIdSystem.initJLibrary(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOAID() {
        // Calls getOaId twice. It returns "" when the plugin is not loaded or reports an empty id,
        // so callers never receive null.
        return oaIdSystem != null && !TextUtils.isEmpty(oaIdSystem.getOaId()) ? oaIdSystem.getOaId() : "";

    }

    public Boolean isInitJLibrary() {
        if (oaIdSystem != null) {
            // When the plugin is loaded, the cached flag is refreshed from it. Otherwise the last
            // cached value is returned, which starts as false.
            isJLibraryInit = oaIdSystem.isJLibraryInit();
        }
        return isJLibraryInit;
    }

}
