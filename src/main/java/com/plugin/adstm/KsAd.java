/*
 * Reports conversion events to Kuaishou's TurboAgent SDK. The constructor takes the app channel,
 * and init combines it with KS_APPID and KS_APPNAME from game_config.properties to start
 * TurboAgent with debug output on. Payment, registration, activation and role events map to
 * TurboAgent calls and post their method name on the event bus. Activity resume and pause are
 * forwarded for page tracking. handleLogAction counts successful reports found in log lines into
 * preferences.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwai.monitor.log.ServerType;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.EventUtils;

import java.util.Map;

import org.json.JSONObject;

public class KsAd implements IAdSystem {

    /**
     * Fixed at construction and passed to TurboConfig as the app channel in init.
     */
    private final String spChannel;
    private Context context;

    public KsAd(String appChannel) {
        spChannel = appChannel;
    }


    @Override
    public void init(Context context) {
        this.context = context;
        Log.d("Kuaishou", "initKuaishou  start");
        Map<String,String> channelConfig =  CommonUtils.getAssetPropConfig(context,"game_config.properties");
        String ksAppId = channelConfig.get("KS_APPID");
        String ksAppName = channelConfig.get("KS_APPNAME");
        // ksAppId and ksAppName are null when their keys are missing and reach the builder as they
        // are.
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context.getApplicationContext())
                .setAppId(ksAppId)//必填，在磁力平台申请到的app_id
                .setAppName(ksAppName)//必填，在磁力平台申请到的app_name
                .setAppChannel(spChannel)
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
        Log.d("Kuaishou", "init  end");
    }

    @Override
    public void upPay(double orderPrice,JSONObject payData) {
        // orderPrice goes to TurboAgent unscaled, with no multiplication by 100. payData is not
        // read.
        TurboAgent.onPay(orderPrice);
        EventUtils.postEventBus("upPay", "upPay");
        Log.d("Kuaishou", "onPay  end");
    }


    @Override
    public void upRegister(String appChannel,String userId, boolean isSuccess,JSONObject registerData) {
        // A registration is reported whatever isSuccess holds, and the other arguments are not
        // used.
        TurboAgent.onRegister();
        EventUtils.postEventBus("upRegister", "upRegister");
        Log.d("Kuaishou", "upRegister  end");
    }

    @Override
    public void upLogin(String appChannel,String loginName,boolean loginState) {}


    @Override
    public void upActive(JSONObject activeData) {
        // activeData is not read.
        TurboAgent.onAppActive();
        EventUtils.postEventBus("upActive", "upActive");
        Log.d("Kuaishou", "upActive  end");
    }


    /**
     * 角色创建、升级
     */
    @Override
    public void upGameData(JSONObject enterGameData) {
        try {
            // roleName and dataType are required: getString or getInt throws when either is
            // missing, and the catch then skips both the event and the bus post. roleName is read
            // even for types that do not use it.
            String roleName = enterGameData.getString("roleName");
            int dataType = enterGameData.getInt("dataType");
            // dataType 1 creates a role, 3 reports a level up and 2 enters the game. Any other
            // value sends no event but still posts to the bus.
            if (dataType == 1) {
                TurboAgent.onGameCreateRole(roleName);
            } else if (dataType == 3) {
                String level = enterGameData.getString("level");
                // The level string is parsed as an int, so "25" gives 25. A non-numeric level
                // throws NumberFormatException, caught below, and then neither the level event nor
                // the bus post happens.
                int levels = Integer.parseInt(level);
                TurboAgent.onGameUpgradeRole(levels);
            } else if (dataType==2){//进入游戏
                TurboAgent.reportGameServer(ServerType.DedicatedServer);
            }
            EventUtils.postEventBus("upGameData", "upGameData");
            Log.d("Kuaishou", "upGameData  end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity context) {
        TurboAgent.onPageResume(context);
    }
    @Override
    public void onPause(Activity context) {
        TurboAgent.onPagePause(context);
    }
    /**
     * 升级
     */
    @Override
    public void uplevel(Activity context,String level) {

    }


    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void upFirstPay(double orderPrice,JSONObject firstPayData) {

    }

    @Override
    public void upUnInstall(JSONObject unInstallData) {

    }

    @Override
    public void handleLogAction(Context context,String logcat) {
        // Each check needs the success text and its event name in the same line. The checks are
        // independent, so one line can update more than one counter and flag pair.
        if (logcat.contains("report log success") && logcat.contains("EVENT_ACTIVE")) {
            CommonUtils.saveTimes("active_times", context);
            CommonUtils.savePreference(context, "active", true);
        }

        if (logcat.contains("report log success") && logcat.contains("EVENT_REGISTER")) {
            CommonUtils.saveTimes("register_times", context);
            CommonUtils.savePreference(context, "register", true);
        }

        if (logcat.contains("report log success") && logcat.contains("EVENT_PAY")) {
            CommonUtils.saveTimes("purchase_times", context);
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
