/*
 * Reports conversion events to Tencent's GDT action SDK. init reads the action set id and secret
 * key from game_config.properties and starts the SDK with them. Payment, registration and app
 * start send PURCHASE, REGISTER and START_APP with small JSON payloads, and each posts its method
 * name on the event bus. Role data only posts to the bus. handleLogAction reads SDK log lines and
 * updates counters and flags in preferences, but only for lines that carry the success marker.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.EventUtils;
import com.qq.gdt.action.GDTAction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className GdtAD
 * @package com.plugin.adstm
 * @description
 * 激活:ACTIVATE_APP
 * 领取/完成教程:COMPLETE_TUTORIAL
 * 页面浏览:KEY_PAGE_VIEW
 * 付费/支付:PURCHASE
 * 注册:REGISTER
 * 加入购物车:ADD_TO_CART
 * 搜索:SEARCH
 * 查看内容:VIEW_CONTENT
 * 完成订单:COMPLETE_ORDER
 * 登陆:LOGIN
 * 加入愿望清单:ADD_TO_WISHLIST
 * 提交清单:INITIATED_CHECKOUT
 * 添加支付信息:ADD_PAYMENT_INFO
 * 资质提交:QUALIFICATION_SUBMITTED
 * 应用付费转化:APP_PAYMENT_CONVERSION
 *
 */
public class GdtAD implements IAdSystem {

    public static final String TAG = GdtAD.class.getSimpleName();


    @Override
    public void upPay(double orderPrice,JSONObject payData) {
        // orderPrice must be finite, because BigDecimal.valueOf throws NumberFormatException for
        // NaN or infinity and nothing here catches it.
        String order_id = payData.optString("order_id");
        // The price is scaled by 100 and then rounded to whole cents, e.g. 6.4 gives 640 and 0.4
        // gives 40. Only "value" is sent; payData supplies only the order_id for the log.
        // The BigDecimal is built from the price's decimal string, so the product is exact and
        // goes into the JSON as a BigDecimal.
        BigDecimal amount = BigDecimal.valueOf(orderPrice);
        BigDecimal value = amount.multiply(new BigDecimal("100")).setScale(0, RoundingMode.HALF_UP);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**第二个参数是Json类型，以Key-Value的格式来定义参数*/
        GDTAction.logAction("PURCHASE", jsonObject);
        EventUtils.postEventBus("upPay", "upPay");
        Log.e(TAG, order_id + "广点通支付已上报: " + jsonObject.toString());
        Log.d("gdt_action", "upActive  end");
    }

    @Override
    public void init(Context context) {
        // A missing config key yields null, and that null goes to GDTAction.init unchanged.
        Map<String,String> channelConfig =  CommonUtils.getAssetPropConfig(context.getApplicationContext(),"game_config.properties");
        String gdtActionsetid = channelConfig.get("GDT_ACTIONSETID");
        String gdtAppsecretkey = channelConfig.get("GDT_APPSECRETKEY");
        GDTAction.init(context.getApplicationContext(),
                gdtActionsetid,
                gdtAppsecretkey
        );
        Log.d("gdt_action", "init  end");
    }

    @Override
    public void upRegister(String appChannel,String userId, boolean isSuccess,JSONObject registerData) {
        /**行为上报参数格式*/
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("username", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }  // 注册用户名
        // Only a successful registration is logged and posted. appChannel and registerData are not
        // used.
        if (isSuccess) {
            GDTAction.logAction("REGISTER", paramsJson);
            EventUtils.postEventBus("upRegister", "upRegister");
            Log.d("gdt_action", "upRegister  end");
        }
    }

    @Override
    public void upLogin(String appChannel,String loginName,boolean loginState) {
    }

    @Override
    public void upActive(JSONObject activeData) {
        try {
            JSONObject event = new JSONObject();
            // activeData is not read. START_APP always carries length_of_stay set to 1.
            event.put("length_of_stay", 1);
            GDTAction.logAction("START_APP", event);
            Log.d("gdt_action", "upActive  end");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This post sits outside the try, so it runs whether or not a JSONException was thrown
        // above.
        EventUtils.postEventBus("upActive", "upActive");
    }

    /**
     * 角色创建、升级
     */
    @Override
    public void upGameData(JSONObject paramsData) {
        EventUtils.postEventBus("upGameData", "upGameData");
    }

    /**
     * 升级
     */
    @Override
    public void uplevel(Activity context,String level) {}


    /**
     * 初始化后resume回调
     */
    @Override
    public void onResume(Activity context) {

    }

    /**
     * 初始化后pause回调
     */
    @Override
    public void onPause(Activity context) {

    }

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
    public void handleLogAction(Context context,String logcat) {
        // Every update needs the success marker in the same line. The inner checks are
        // independent, so a line naming both REGISTER and PURCHASE updates both. A START_APP
        // success counts as activation, matching what upActive sends.
        if (logcat.contains("LogAction success")) {
            if (logcat.contains("ACTIVATE_APP") || logcat.contains("START_APP")) {
                CommonUtils.saveTimes("active_times", context);
                CommonUtils.savePreference(context, "active", true);
            }

            if (logcat.contains("REGISTER")) {
                CommonUtils.saveTimes("register_times", context);
                CommonUtils.savePreference(context, "register", true);
            }

            if (logcat.contains("PURCHASE")) {
                CommonUtils.saveTimes("purchase_times", context);
                CommonUtils.savePreference(context, "purchase", true);
            }
        }
    }

    /**
     * The OAID is not used by this system.
     */
    @Override
    public void setOaId(String oaId) {}

    @Override
    public void onExitApp() {

    }
}
