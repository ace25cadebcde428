/*
 * Runs at app start. It loads game_config and sdk_config from assets into static Properties, which
 * other SDK classes read through the getters, then initialises the plug-in singletons. The OAID
 * module starts before the ad system and passes its OAID to it through a listener once it has a
 * result.
 */
package com.sp.sdk.core;

import android.app.Application;
import android.util.Log;

import com.sp.sdk.logic.Constant;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.BuglyApi;
import com.sp.sdk.plugin.OaIdApi;
import com.sp.sdk.plugin.ShareApi;
import com.sp.sdk.plugin.TapApi;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * SDK 的 Application：读取 assets 中的游戏配置与 SDK 基础配置，并启动各插件模块
 */
public class MainSDK extends Application {

    private static final Properties gameConfig = new Properties();
    private static final Properties sdkBaseConfig = new Properties();

    /**
     * 审核模式，由平台初始化结果决定
     */
    public static boolean isReview;

    @Override
    public void onCreate() {
        super.onCreate();
        // The configs are loaded first so their values are available to every init below.
        load(gameConfig, "game_config.properties");
        load(sdkBaseConfig, "sdk_config.properties");
        BuglyApi.getInstance().init(this);
        OaIdApi.getInstance().initJLib(this);
        OaIdApi.getInstance().init(this, msg -> AdSystem.getInstance().setOaId(OaIdApi.getInstance().getOAID()));
        AdSystem.getInstance().getAdChannel(this);
        AdSystem.getInstance().init(this);
        AdSystem.getInstance().upActive(this);
        TapApi.getInstance().init(this);
        ShareApi.getInstance().init(this);
    }

    private void load(Properties properties, String name) {
        try (InputStream in = getAssets().open(name)) {
            // The set is cleared first so a reload never mixes in old keys. A failure is only
            // logged, and startup continues.
            properties.clear();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(Constant.TAG, "读取配置失败: " + name, e);
        }
    }

    public static Properties getGameConfig() {
        return gameConfig;
    }

    public static Properties getSdkBaseConfig() {
        return sdkBaseConfig;
    }

    public static int getBaiduStatus() {
        String status = gameConfig.getProperty("BAIDU_STATUS");
        // A missing key gives 0, " 1 " is trimmed to 1, and non-numeric text throws
        // NumberFormatException.
        return status == null ? 0 : Integer.parseInt(status.trim());
    }
}
