/*
 * Reports game conversion events through ByteDance's AppLog SDK. When the caller's JSON sets
 * isUpMkt, the same events also go out through AdMkt's HTTP tracking post. init reads
 * game_config.properties, points AdMkt.URL at MKT_URL when that key is set, starts AppLog and
 * keeps the passed Context in mContext. upActive later reads preferences through mContext, so init
 * has to run first. handleLogAction turns AppLog log lines into preference counters and flags.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.EventUtils;

import java.util.Map;

import org.json.JSONObject;

public class JrttAD implements IAdSystem {

    public static final String TAG = GdtAD.class.getSimpleName();
    /**
     * Set by init. upActive hands it to CommonUtils.getPreference, so it stays null until init has
     * run.
     */
    private Context mContext;


    @Override
    public void upPay(double orderPrice,JSONObject payData) {
        final String order_id = payData.optString("order_id");
        // The product fields are sent empty, with a count of 0 and success set to true. Only the
        // amount comes from the caller.
        String content_type = "";//商品类型
        String content_name = "";//商品名称
        String content_id = "";//商品ID
        int content_num = 0;//商品数量
        String payment_channel = "";//支付方式
        String currency = "";//货币种类
        boolean or_succeed = true;//是否成功
        // The amount comes from payData's "amount", and from orderPrice when that is absent or
        // not a number.
        double db_amount = payData.optDouble("amount", orderPrice);
        // The cast drops the fraction: 6.99 is sent as 6 and 1.5 as 1.
        int currency_amount = (int) db_amount;

        // Amounts under 1 are not reported at all. For 0.5 this returns before the SDK call, the
        // bus post and the AdMkt upload.
        if (db_amount < 1) {
            Log.e(TAG, "金额不足1元,无法上报: " + order_id);
            return;
        }
        GameReportHelper.onEventPurchase(content_type, content_name, content_id, content_num, payment_channel, currency, or_succeed, currency_amount);
        EventUtils.postEventBus("upPay", "upPay");
        Log.e(TAG, "今日头条支付已上报: " + order_id);
        try {
            // getBoolean throws when isUpMkt is missing or cannot be read as a boolean. The catch
            // then skips only the AdMkt upload; the SDK report and bus post have already happened.
            if (payData.getBoolean("isUpMkt")) {
                AdMkt.upPay(payData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Tea_log", "init  end");
    }

    @Override
    public void init(Context context) {
        Log.e("Tea_log", "spsdk== 头条init、激活");
        mContext = context;
        Map<String,String> channelConfig =  CommonUtils.getAssetPropConfig(context.getApplicationContext(),"game_config.properties");
        // When MKT_URL is absent, getOrDefault keeps whatever AdMkt.URL currently holds.
        AdMkt.URL = channelConfig.getOrDefault("MKT_URL", AdMkt.URL);
        /**必填：配置的 appId*/
        String appId = channelConfig.get("JRTT_APPID");
        /**必填：App 的统计渠道*/
        String channel = channelConfig.get("JRTT_CHANNEL");

        // appId and channel go in exactly as read, and they are null when their keys are missing.
        final InitConfig config = new InitConfig(appId, channel);
        /**选填：配置网址类型，内地(0), 新加坡(1), 美国(2)*/
        config.setUriConfig(0);
        /**选填：自定义日志输出*/
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
                Log.d("Tea_log", msg, e);

            }
        });

        config.setEnablePlay(true);//是否开启游戏数据的自动曝光埋点
        config.setAbEnable(true);
        config.setAutoStart(true);//是否自动启动
        config.setImeiEnable(false);//选填：是否采集 IMEI


        /** 选填：是否自动追踪页面 */
        config.setAutoTrackEnabled(true);
        /**选填：用于控制是否开启log*/
        config.setLogEnable(true);
        /**选填：用于控制是否开启数据加密*/
        AppLog.setEncryptAndCompress(false);

        AppLog.init(mContext.getApplicationContext(), config);

        String sdkVersion = AppLog.getInstance().getSdkVersion();
        Log.d("Tea_log", "sdk version: " + sdkVersion);
        Log.d("Tea_log", "init  end");
    }

    @Override
    public void upRegister(String appChannel,String userId, boolean isSuccess,JSONObject registerData) {
        // appChannel doubles as a mode switch. The value setUserUniqueID stores userId as AppLog's
        // user unique id instead of reporting a registration, and any other value becomes the
        // register type. appChannel must not be null, and the bus post follows either branch.
        if (appChannel.equals("setUserUniqueID")) {
            AppLog.setUserUniqueID(userId);
        } else {
            String register_type = appChannel;//注册方式
            boolean or_succeed = isSuccess; //是否注册成功
            GameReportHelper.onEventRegister(register_type, or_succeed);
        }
        EventUtils.postEventBus("upRegister", "upRegister");
        Log.d("Tea_log", appChannel + "  end");
    }

    @Override
    public void upLogin(String appChannel,String loginName,boolean loginState) {}


    @Override
    public void upActive(JSONObject activeData) {
        // The bus post comes first, so it still happens when the preference read or the AdMkt
        // upload throws.
        EventUtils.postEventBus("upActive", "upActive");
        try {
            // The AdMkt activation upload is tried only while data_active is unset, with false as
            // the default. Nothing in this class sets data_active. A missing isUpMkt makes
            // getBoolean throw, and the catch treats that as no upload.
            boolean adActive = CommonUtils.getPreference(this.mContext, "data_active", false);
            if (!adActive) {
                if (activeData.getBoolean("isUpMkt")) {
                    AdMkt.upActive(activeData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upGameData(JSONObject enterGameData) {
        try {
            // A missing "isUpMkt" counts as false, so the event bus post below still runs.
            boolean isMkt = enterGameData.optBoolean("isUpMkt");
            if (isMkt) {
                AdMkt.upGameData(enterGameData);
            }
            EventUtils.postEventBus("upGameData", "upGameData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uplevel(Activity context,String level) {}


    /**
     * 初始化后resume回调
     */
    @Override
    public void onResume(Activity context) {
        // Resume and pause are forwarded to AppLog in matching pairs; onPause below is the other
        // half.
        AppLog.onResume(context);
    }

    /**
     * 初始化后pause回调
     */
    @Override
    public void onPause(Activity context) {
        AppLog.onPause(context);
    }

    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void upFirstPay(double orderPrice,JSONObject firstPayData) {}

    @Override
    public void upUnInstall(JSONObject unInstallData) {
        try {
            // getBoolean throws when isUpMkt is absent, so the upload runs only when the flag is
            // present and true.
            boolean isUp = unInstallData.getBoolean("isUpMkt");
            if (isUp) {
                AdMkt.upUnInstall(unInstallData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**同步后台状态*/
    @Override
    public void handleLogAction(Context context,String logcat) {
        // The branches are exclusive and checked in this order, so a line with the success marker
        // never also sets register or purchase. Success counts jrtt_data_times through saveTimes
        // and sets active. A false result resets jrtt_data_times to 0.
        if (logcat.contains("sender worked:success.")) {
            CommonUtils.saveTimes("jrtt_data_times", context);
            CommonUtils.savePreference(context, "active", true);
        } else if (logcat.contains("sender worked:false")) {
            CommonUtils.savePreference(context, "jrtt_data_times", 0);
        } else if (logcat.contains("event:register")) {
            CommonUtils.savePreference(context, "register", true);
        } else if (logcat.contains("event:purchase")) {
            CommonUtils.savePreference(context, "purchase", true);
        }
    }

    @Override
    public void setOaId(String oaId) {

    }

    @Override
    public void onExitApp() {

    }


}
