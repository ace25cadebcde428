/*
 * Reports conversion events to Baidu's user-action SDK. init reads the action set id and secret
 * key from the game_config.properties asset, configures the SDK and logs ACTIVATE_APP straight
 * away. Later calls log PURCHASE, REGISTER and START_APP and post a matching name on the event
 * bus. handleLogAction scans log lines for the SDK's success messages and stores counts and flags
 * in preferences. The stored state therefore follows what the SDK says it delivered, not what was
 * handed to it. Several IAdSystem hooks are left empty here.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.EventUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BdAD implements IAdSystem {

    public static final String TAG = BdAD.class.getSimpleName();

    public final static String PURCHASE = "PURCHASE";
    public final static String REGISTER = "REGISTER";


    @Override
    public void upPay(double orderPrice,JSONObject payData) {
        try {
            String order_id = payData.optString("order_id");
            // The scaled price is written into the caller's payData itself as purchase_money (6.5
            // gives 650.0), and the whole payData, with any other keys, is sent.
            payData.put("purchase_money",orderPrice *100);
            BaiduAction.logAction(PURCHASE, payData);
            Log.e(TAG, "百度支付已上报: " + order_id);
            EventUtils.postEventBus("upPay", "upPay");
            Log.e("baidu_action", "upPay  end");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        initBaidu(context.getApplicationContext());

    }

    @Override
    public void upRegister(String appChannel,String userId, boolean isSuccess,JSONObject registerData) {
        JSONObject paramsJson = new JSONObject();
        try {
            // If userId is null, put drops the key, and the event is sent without a username.
            paramsJson.put("username", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }  // 注册用户名
        // A failed registration sends nothing and posts nothing. appChannel and registerData are
        // not used.
        if (isSuccess) {
            BaiduAction.logAction(REGISTER, paramsJson);
            EventUtils.postEventBus("upRegister", "upRegister");
            Log.e("baidu_action", "upRegister  end");
        }
    }

    @Override
    public void upLogin(String appChannel,String loginName,boolean loginState) {
    }

    @Override
    public void upActive(JSONObject activeData) {
        BaiduAction.logAction("START_APP");
        // activeData is ignored. Clipboard reading, switched off in initBaidu, is switched on from
        // the first activation call onward.
        BaiduAction.enableClip(true);
        EventUtils.postEventBus("upActive", "upActive");
        Log.e("baidu_action", "upActive  end");
    }


    /**
     * 角色创建、升级
     */
    @Override
    public void upGameData(JSONObject enterGameData) {
        EventUtils.postEventBus("upGameData", "upGameData");
    }

    /**
     * 升级
     */
    @Override
    public void uplevel(Activity context,String level) {}


    @Override
    public void onResume(Activity context) {}



    @Override
    public void onPause(Activity context) {}



    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}




    @Override
    public void upFirstPay(double orderPrice,JSONObject firstPayData) {}

    @Override
    public void upUnInstall(JSONObject unInstallData) {

    }


    /**同步后台状态*/
    @Override
    public void handleLogAction(Context context,String line) {
        // The ACTIVATE_APP line comes from the event initBaidu logs. The three checks are
        // independent, so one line matching several phrases updates each pair.
        if (line.contains("ACTIVATE_APP 行为上报成功")) {
            CommonUtils.saveTimes("active_times", context);
            CommonUtils.savePreference(context, "active", true);
        }

        if (line.contains("REGISTER 行为上报成功")) {
            CommonUtils.saveTimes("register_times", context);
            CommonUtils.savePreference(context, "register", true);
        }

        if (line.contains("PURCHASE 行为上报成功")) {
            CommonUtils.saveTimes("purchase_times", context);
            CommonUtils.savePreference(context, "purchase", true);
        }
    }

    @Override
    public void setOaId(String oaId) {
        //设置OAID参数
        BaiduAction.setOaid(oaId);
        //设置隐私模式
        BaiduAction.setPrivacyStatus(1);

    }

    @Override
    public void onExitApp() {

    }

    /**
     * BaiduAction.init gets the action set id through Integer.parseInt. A missing or non-numeric
     * BAIDU_USER_ACTION_SET_ID throws NumberFormatException, which init does not catch.
     */
    private static void initBaidu(Context context) {
        Log.e("baidu_action", "baidu_init  start");
        Map<String,String> channelConfig =  CommonUtils.getAssetPropConfig(context,"game_config.properties");
        String BAIDU_USER_ACTION_SET_ID = channelConfig.get("BAIDU_USER_ACTION_SET_ID");
        String BAIDU_APP_SECRET_KEY = channelConfig.get("BAIDU_APP_SECRET_KEY");

        // sdk运行过程中打印日志
        BaiduAction.setPrintLog(true);

        // 不允许读取剪切板
        BaiduAction.enableClip(false);

        // 关闭后台联网功能
        BaiduAction.enableBackgroundRequest(false);

        // 申请禁用 Miit
        BaiduAction.disenableMiit(true);

        BaiduAction.init(context.getApplicationContext(), Integer.parseInt(BAIDU_USER_ACTION_SET_ID), BAIDU_APP_SECRET_KEY);

        // 设置激活安全间隔
        BaiduAction.setActivateInterval(context.getApplicationContext(), 30);

        // 关闭AndroidID的采集
        BaiduAction.enableAndroidId(false);
        // This ACTIVATE_APP event is logged on every init, separately from the START_APP event
        // that upActive sends.
        BaiduAction.logAction("ACTIVATE_APP");
        Log.e("baidu_action", "baidu_init  end");
    }


}
