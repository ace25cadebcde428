/*
 * Picks one ad-attribution plugin for the running package and forwards reporting events to it
 * through a single lazily built instance. getAdChannel must run first: it reads three packaging
 * channel strings, and init uses them in the order jrtt, gdt, kuaishou, falling back to matching
 * the keys of mChannelInfo inside getSpChannel's result. init loads the chosen class by reflection
 * into adModel, starts it through adInit and then reads the marketing settings that getJson
 * attaches to most reports. Every report method checks adModel for null, so until init succeeds
 * they do nothing. The static field channel is shared and decides which reports also save
 * counters.
 */
package com.sp.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.GDTReaderUtil;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.XDeviceManager;
import com.sp.sdk.utils.XDevicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：渠道广告数据上报
 */
public class AdSystem {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * 广告系统数据结构，维护广告渠道名与实现类名，以及用于获取渠道的Key
     */
    private Map<String, ChannelCfgInfo> mChannelInfo;

    /**
     * 当前渠道的广告管理类实现对象
     */
    private IAdSystem adModel;
    /**
     * Set at the start of init, before adModel is ever assigned, so whenever adModel is non-null
     * mContext is set too.
     */
    private Context mContext;

    /**
     * Reached only through SingletonHolder. It fills the table that init scans.
     */
    private AdSystem() {

        // Each entry maps a channel key to the plugin class to load and the tag handed to
        // LogUtil.logControl. The appId and appKey strings are stored, but this class never reads
        // them; only getADCfgBeanMap exposes them.
        mChannelInfo = new HashMap<>();

        //初始化广告渠道信息
        mChannelInfo.put(jrtt, new ChannelCfgInfo().setClassName("com.plugin.adstm.JrttAD").setLogcatTag("Tea_log")
                .setAppId("JRTT_APPID").setAppKey("JRTT_CHANNEL"));
        mChannelInfo.put(gdt, new ChannelCfgInfo().setClassName("com.plugin.adstm.GdtAD").setLogcatTag("gdt_action")
                .setAppId("GDT_ACTIONSETID").setAppKey("GDT_APPSECRETKEY"));
        mChannelInfo.put(baidu, new ChannelCfgInfo().setClassName("com.plugin.adstm.BdAD").setLogcatTag("baidu_action")
                .setAppId("BAIDU_USER_ACTION_SET_ID").setAppKey("BAIDU_APP_SECRET_KEY"));
        // The kuaishou and uc classes are built in init through a constructor that takes one
        // String, the channel. The other three use the no-argument constructor.
        mChannelInfo.put(kuaishou, new ChannelCfgInfo().setClassName("com.plugin.adstm.KsAd").setLogcatTag("[KS_LOG_1.0.15]")
                .setAppId("KS_APPID").setAppKey("KS_APPNAME"));
        mChannelInfo.put(uc, new ChannelCfgInfo().setClassName("com.plugin.adstm.UCAD").setLogcatTag("GISM-LOGGER")
                .setAppId("UC_APP_ID").setAppKey("UC_APP_NAME"));

    }


    /**
     * Forwards only when MainSDK.getBaiduStatus() returns 1. With any other status the result is
     * dropped, even when adModel exists.
     */
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if (MainSDK.getBaiduStatus()==1) {
            Log.d("baidu_action", "onRequestPermissionsResult");
            if (adModel != null) {
                adModel.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }


    /**
     * Acts only when init picked jrtt. It sends the id through upRegister with type
     * "setUserUniqueID", isSuccess false and the common fields from getJson.
     */
    public void setUserUniqueID(String id) {
        if (channel.equals(jrtt)) {
            if (adModel != null) {
                adModel.upRegister("setUserUniqueID", id, false, getJson(new JSONObject(), 0));
            }
        }
    }


    public void setOaId(String oaId) {
        if (null != adModel) {
            adModel.setOaId(oaId);
        }
    }


    public void upGameData(JSONObject gameData) {
        if (null != adModel) {
            adModel.upGameData(getJson(gameData, 0));
        }
    }

    /**
     * 内部静态类，单例模式获取单例对象
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the instance is built
         * once and class loading makes that step thread-safe.
         */
        private static final AdSystem INSTANCE = new AdSystem();
    }

    public static AdSystem getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取广告公司实现类对象
     *
     * @return mChannelInfo 广告公司实现类HashMap
     */
    public Map<String, ChannelCfgInfo> getADCfgBeanMap() {
        // Returns the live map, so changes made by a caller also change the table that init scans.
        return mChannelInfo;
    }

    /**
     * Any of the three readings may come back null or empty. init and getSpChannel treat those the
     * same way and move on to the next source.
     */
    public void getAdChannel(Context context) {

        jrttChannel = HumeSDK.getChannel(context);
        gdtChannel = GDTReaderUtil.getChannel(context);
        ksChannel = TurboHelper.getChannel(context);
        Log.d(TAG, "init: jrttChannel=" + jrttChannel);
        Log.d(TAG, "init: gdtChannel=" + gdtChannel);
        Log.d(TAG, "init: ksChannel=" + ksChannel);

    }

    /**
     * These fields are filled by init and sent with every getJson call. ip, userAgent and
     * logcatTag start empty and keep "" unless init sets them.
     */
    private String accountId;
    private String userActionId;
    private String channelId;
    private String gameName;
    private String packageName;
    private boolean isUpMkt;
    private String ip = "";
    private String userAgent = "";
    private String logcatTag = "";

    /**
     * AdSystem的基础化操作，后续的回调由实现类处理
     *
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
        // The order of the branches is the priority: a non-empty jrttChannel wins even when
        // gdtChannel and ksChannel are also set.
        try {
            if (!TextUtils.isEmpty(jrttChannel)) {
                channel = jrtt;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                adModel = (IAdSystem) (Class.forName(mChannelInfo.get(channel).getClassName())).newInstance();
                adInit();
                return;
            } else if (!TextUtils.isEmpty(gdtChannel)) {
                channel = gdt;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                adModel = (IAdSystem) (Class.forName(mChannelInfo.get(channel).getClassName())).newInstance();
                adInit();
                return;
            } else if (!TextUtils.isEmpty(ksChannel)) {
                channel = kuaishou;
                logcatTag = mChannelInfo.get(channel).getLogcatTag();
                String className = mChannelInfo.get(channel).getClassName();
                // Here jrttChannel and gdtChannel are empty and ksChannel is not. getSpChannel
                // applies ksChannel last, so the constructor receives ksChannel itself.
                adModel = (IAdSystem) Class.forName(className).getConstructor(String.class).newInstance(getSpChannel(context));
                adInit();
                return;
            } else {
                // For example, a channel string "game_uc_01" contains the key "uc", so init builds
                // UCAD with that whole string through its String constructor.
                String spChannel = getSpChannel(context);
                Log.d(TAG, "init: Channel=" + spChannel);
                // channel takes the matched key; with no match it keeps its value. HashMap order is
                // unspecified; if several keys are contained in spChannel, the last matched one wins.
                // A null spChannel throws here and is caught below.
                for (Map.Entry<String, ChannelCfgInfo> infoMap : mChannelInfo.entrySet()) {
                    String key = infoMap.getKey();
                    if (spChannel.contains(key)) {
                        channel = key;
                        logcatTag = mChannelInfo.get(channel).getLogcatTag();
                        String className = mChannelInfo.get(channel).getClassName();
                        if (channel.equals(uc) || channel.equals(kuaishou)) {
                            adModel = (IAdSystem) Class.forName(className).getConstructor(String.class).newInstance(spChannel);
                        } else {
                            adModel = (IAdSystem) (Class.forName(className)).newInstance();
                        }
                    }
                }
                // Runs even when no key matched. adModel then stays as it was, possibly null, and
                // adInit does nothing.
                adInit();
            }
            // The three jrtt, gdt and kuaishou branches return before this point, so these
            // settings, ip and userAgent are read only on the getSpChannel path. A config value
            // that is not a String throws ClassCastException, which the catch below handles.
            accountId = (String) MainSDK.getGameConfig().get("MKT_ACCOUNT_ID");
            userActionId = (String) MainSDK.getGameConfig().get("MKT_USER_ACTION_SET_ID");
            channelId = (String) MainSDK.getGameConfig().get("MKT_CHANNEL");
            String config = (String) MainSDK.getGameConfig().get("IS_UP_MKT");
            if (!TextUtils.isEmpty(config)) {
                // Only the exact number 1 turns isUpMkt on. Text that is not a number throws
                // NumberFormatException, the catch below handles it, and packageName, gameName, ip
                // and userAgent are not read.
                int isAD = Integer.parseInt(config);
                if (isAD == 1) {
                    isUpMkt = true;
                }
            }
            packageName = mContext.getPackageName();
            gameName = XDeviceManager.getAppName(mContext);
            // The stored preference defaults to false. ip and userAgent are collected only when it
            // is true, and otherwise stay "".
            boolean isAgreeLoginScheme = CommonUtils.getPreference(context, Constant.IS_AGREE_LOGIN_SCHEME, false);
            if (isAgreeLoginScheme) {
                ip = XDevicesUtil.getPhoneIp();
                userAgent = XDevicesUtil.getUserAgent(mContext);
            }
        } catch (Exception e) {
            // Every exception ends here, including ClassNotFoundException when the plugin class is
            // not in the package. adModel keeps whatever was assigned before the failure.
            Log.d(TAG, "广告系统异常：请检查是否依赖ad system adstm模块 ");
            e.printStackTrace();
        }

    }

    /**
     * Starts the plugin with the saved context, then hands it and the chosen tag to
     * LogUtil.logControl.
     */
    private void adInit() {
        if (null != adModel) {
            adModel.init(mContext);
            LogUtil.logControl(adModel, logcatTag, mContext);
        }
    }

    /**
     * Each later non-empty source overrides the one before it: SP_CHANNEL from the game config,
     * then the Walle channel, then jrttChannel, gdtChannel and ksChannel. For example, Walle "abc"
     * with gdtChannel "g1" and the other readings empty gives "g1".
     */
    public String getSpChannel(Context context) {
        String spChannel = (String) MainSDK.getGameConfig().get("SP_CHANNEL");
        String spChannel_wl = WalleChannelReader.getChannel(context.getApplicationContext(), "");
        spChannel = !TextUtils.isEmpty(spChannel_wl) ? spChannel_wl : spChannel;
        spChannel = !TextUtils.isEmpty(jrttChannel) ? jrttChannel : spChannel;
        spChannel = !TextUtils.isEmpty(gdtChannel) ? gdtChannel : spChannel;
        spChannel = !TextUtils.isEmpty(ksChannel) ? ksChannel : spChannel;
        Log.e(Constant.TAG, "渠道号：" + spChannel);
        return spChannel;
    }

    /**
     * Sends the amount together with the common fields. For jrtt and kuaishou it also saves the
     * "purchase_times" counter.
     */
    public void upPay(double amount, JSONObject jsonObject) {
        if (adModel != null) {
            adModel.upPay(amount, getJson(jsonObject, amount));
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                CommonUtils.saveTimes("purchase_times", mContext);
            }
        }
    }

    public void upFirstPay(double amount, JSONObject jsonObject) {
        if (adModel != null) {
            // Unlike upPay, the object is passed without getJson, so the common fields are not
            // added.
            adModel.upFirstPay(amount, jsonObject);
        }
    }

    public void upRegister(String type, String id, boolean isSuccess) {
        if (adModel != null) {
            JSONObject jsonObject = new JSONObject();
            // Sends an empty object without the common fields. For jrtt and kuaishou it saves the
            // "register_times" counter.
            adModel.upRegister(type, id, isSuccess, jsonObject);
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                CommonUtils.saveTimes("register_times", mContext);
            }
        }
    }

    public void upActive(Context context) {
        if (adModel != null) {
            adModel.upActive(getJson(new JSONObject(), 0));
            if (channel.equals(jrtt) || channel.equals(kuaishou)) {
                // Saves through the context passed in by the caller, not through mContext.
                CommonUtils.saveTimes("active_times", context);
            }
        }
    }

    public void onStart(Activity activity) {

    }

    public void onPause(Activity mActivity) {
        if (adModel != null) {
            adModel.onPause(mActivity);
        }
    }

    public void onResume(Activity mActivity) {
        if (null != adModel) {
            adModel.onResume(mActivity);
        }
    }


    public void onDestroy(Activity activity) {
        if (adModel != null) {
            // Calls the same plugin method as onExitApp, so destroying the activity reports an app
            // exit.
            adModel.onExitApp();
        }
    }

    public void onExitApp() {
        if (adModel != null) {
            adModel.onExitApp();
        }
    }

    public void uplevel(Activity activity, String level) {
        if (adModel != null) {
            adModel.uplevel(activity, level);
        }
    }

    public void unInstall(Activity activity) {
        if (adModel != null) {
            adModel.upUnInstall(getJson(new JSONObject(), 0));
        }
    }

    /**
     * Writes into the caller's object and returns that same instance, replacing any existing keys
     * with the same names. Reports that carry no payment use amount 0.
     */
    public JSONObject getJson(JSONObject jsonObject, double amount) {
        try {
            jsonObject.put("package_name", packageName);
            jsonObject.put("game_name", gameName);
            jsonObject.put("account_id", accountId);
            jsonObject.put("user_action_set_id", userActionId);
            jsonObject.put("channel", channelId);
            jsonObject.put("ip", ip);
            jsonObject.put("user_agent", userAgent);
            jsonObject.put("isUpMkt", isUpMkt);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            // org.json's put throws for a NaN or infinite double. Keys written before that point
            // stay in the object, and it is still returned.
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * 头条
     */
    static public String jrtt = "jrtt";
    private String jrttChannel;

    /**
     * 广点通
     */
    static public String gdt = "gdt";
    private String gdtChannel;

    /**
     * 百度
     */
    static public String baidu = "baidu";


    /**
     * 快手
     */
    static public String kuaishou = "kuaishou";
    private String ksChannel;

    /**
     * UC
     */
    static public String uc = "uc";

    /**
     * 当前渠道
     */
    public static String channel = "";


}
