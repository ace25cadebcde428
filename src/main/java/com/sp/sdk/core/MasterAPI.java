/*
 * Holds platform data for the whole session in one lazily built singleton: the game parameters,
 * the ad configuration, the current username and whether the player is real-name certified.
 * request posts JSON to PLATFORM_URL plus a path. It always hands the callback a status, a message
 * and a JSON object on the main thread. SPGameController fills in the ad config and the username
 * through the package-private setters.
 */
package com.sp.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.plugin.utils.HttpUtils;
import com.sp.sdk.master.StatusCode;

import org.json.JSONObject;

/**
 * 平台数据：游戏参数、广告配置、当前账号，以及与平台的请求
 */
public class MasterAPI {

    /**
     * 是否已实名认证
     */
    public boolean isRealAuth;

    private final GameParams gameParams = new GameParams();
    /**
     * Stays null until a successful /init sets it, so ad ids can only be read after that.
     */
    private AdConfig adConfig;
    private String username = "";

    public interface RequestCallback {
        void onResult(int status, String msg, JSONObject data);
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy, thread-safe creation
     * without locks.
     */
    private static class SingletonHolder {
        private static final MasterAPI INSTANCE = new MasterAPI();
    }

    public static MasterAPI getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MasterAPI() {
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public String getUsername() {
        return username;
    }

    void setUsername(String username) {
        this.username = username;
    }

    /**
     * 在子线程向平台发送请求，结果回到主线程
     */
    void request(String path, JSONObject params, RequestCallback callback) {
        String url = MainSDK.getSdkBaseConfig().getProperty("PLATFORM_URL") + path;
        // The callback is posted to the main looper, so it may update the UI.
        HttpUtils.doPostAsyn(url, params.toString(), result -> new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // A null result from a failed request, or text that is not JSON, lands in the
                // catch. It becomes ERROR with an empty object, so data is never null.
                JSONObject data = new JSONObject(result);
                callback.onResult(data.optInt("status"), data.optString("msg"), data);
            } catch (Exception e) {
                callback.onResult(StatusCode.ERROR, "网络异常,请稍后再试", new JSONObject());
            }
        }));
    }

    public static class GameParams {
        private String gameId;

        public String getGameId() {
            // An explicit setGameId wins; otherwise GAME_ID from game_config is used, or "" if
            // that is missing.
            return gameId != null ? gameId : MainSDK.getGameConfig().getProperty("GAME_ID", "");
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }
    }

    /**
     * 平台下发的广告位配置
     */
    public static class AdConfig {
        private final Configs configs;

        AdConfig(JSONObject json) {
            // A null ad_config becomes an empty object, so each getter returns null instead of
            // throwing.
            configs = new Configs(json != null ? json : new JSONObject());
        }

        public Configs getConfigs() {
            return configs;
        }
    }

    public static class Configs {
        private final JSONObject json;

        Configs(JSONObject json) {
            this.json = json;
        }

        private String get(String key) {
            String value = json.optString(key);
            // Missing and empty values both give null; for example, {"banner":""} makes getBanner
            // return null.
            return TextUtils.isEmpty(value) ? null : value;
        }

        public String getBanner() {
            return get("banner");
        }

        public String getReward_video() {
            return get("reward_video");
        }

        public String getUnified() {
            return get("unified");
        }

        public String getFull_screen_video() {
            return get("full_screen_video");
        }

        public String getDraw_feed() {
            return get("draw_feed");
        }
    }
}
