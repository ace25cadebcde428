/*
 * Adapts the IAdSystem reporting calls to the Gism SDK. init reads the app ID and name from the
 * game_config.properties asset and starts the SDK with the channel passed to the constructor. The
 * pay, register, login, level and launch methods each send one Gism event, and pay, register,
 * activation and level reports also post a matching Event through EventUtils. handleLogAction is
 * separate: it counts marker strings in log lines into shared preferences through CommonUtils.
 */
package com.plugin.adstm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.gism.sdk.event.CustomGismEvent;
import com.gism.sdk.event.PayGismEvent;
import com.plugin.interfaces.IAdSystem;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.EventUtils;

import java.util.Map;

import org.json.JSONObject;

public class UCAD implements IAdSystem {

    public static final String TAG = UCAD.class.getSimpleName();

    /**
     * Channel name sent as the SDK's appChannel at init and as the pay channel on every pay event.
     */
    private final String spChannel;

    public UCAD(String spChannel) {
        this.spChannel = spChannel;
    }

    @Override
    public void upPay(double OrderAmount, JSONObject OrderInfo) {

        String orderid = OrderInfo.optString("order_id");
        // Without a numeric "amount", the OrderAmount argument is reported.
        double db_amount = OrderInfo.optDouble("amount", OrderAmount);

        // The amount is narrowed to float, so an amount of 6.0 is sent as 6.0f. The currency is
        // always RMB, and the order ID goes as an extra key, empty when OrderInfo has none.
        GismSDK.onEvent(((PayGismEvent.Builder) GismEventBuilder.onPayEvent()
                .isPaySuccess(true)
                .payAmount((float)db_amount)
                .payChannelName(spChannel)
                .putKeyValue("order_id",orderid))//自定义参数
                .moneyType("RMB")
                .build());

        EventUtils.postEventBus("upPay","upPay");

        Log.e(TAG, "UC支付已上报: " + orderid);
        Log.e("uc_action", "upPay  end");
    }

    @Override
    public void init(Context application) {
        initUC(application.getApplicationContext());
    }

    @Override
    public void upRegister(String way,String username,boolean isSuccess,JSONObject parms) {

        // A null or empty way is reported as the register type "def".
        String type = TextUtils.isEmpty(way) ? "def" : way ;

        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
               .isRegisterSuccess(isSuccess)
               .registerType(type)
               .build());

        EventUtils.postEventBus("upRegister","upRegister");

        Log.e("uc_action", "upRegister  end");
    }

    @Override
    public void upLogin(String type, String username ,boolean isCall) {
        // Sent as a custom LOGIN action carrying type and username; unlike upPay, upRegister,
        // upActive and uplevel, it posts no EventBus event.
        GismSDK.onEvent(((CustomGismEvent.Builder) ((CustomGismEvent.Builder) GismEventBuilder.onCustomEvent()
                .action("LOGIN")
                .putKeyValue("type", type))
                .putKeyValue("username", username))
                .build());

        Log.e("uc_action", "upLogin  end");
    }

    @Override
    public void upActive(JSONObject params) {
        GismSDK.onLaunchApp();
        EventUtils.postEventBus("upActive","upActive");
        Log.e("uc_action", "upActive  end");
    }

    @Override
    public void upGameData(JSONObject params) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onExitApp() {
        // Overrides the interface's no-op default so that app exit is passed to the SDK.
        GismSDK.onExitApp();
    }

    @Override
    public void upFirstPay(double OrderAmount, JSONObject OrderInfo) {

    }

    @Override
    public void upUnInstall(JSONObject data) {

    }

    @Override
    public void handleLogAction(Context applicationContext, String line) {

        // The three checks are independent, so one line can bump several counters. Each match
        // increments a counter through saveTimes and sets a matching boolean flag in the same
        // preference file.
        if (line.contains("App launch: isTodayFirst = true")){
            CommonUtils.saveTimes("active_times",applicationContext) ;
            CommonUtils.savePreference(applicationContext,"active",true) ;
        }

        if (line.contains("register") && line.contains("success=1")) {
            CommonUtils.saveTimes("register_times",applicationContext) ;
            CommonUtils.savePreference(applicationContext,"register",true) ;
        }

        if (line.contains("ev_ac=pay") && line.contains("success=1")) {
            CommonUtils.saveTimes("purchase_times",applicationContext) ;
            CommonUtils.savePreference(applicationContext,"purchase",true) ;
        }
    }

    @Override
    public void setOaId(String value) {

    }

    @Override
    public void uplevel(Activity activity, String level) {
        try{
            // parseInt throws on a null or non-numeric level such as "lv12", and the catch absorbs
            // it, so neither the SDK event nor the EventBus post happens; "12" is sent as 12.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    .level(Integer.parseInt(level))
                    .build());

            // Level reports go out on the EventBus with type upGameData and message uplevel.
            EventUtils.postEventBus("upGameData","uplevel");

            Log.e("uc_action", "uplevel  end");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void initUC(Context application) {
        Log.e(TAG, "initUC  start");

        // Expects the asset to hold UC_APP_ID and UC_APP_NAME; a missing key passes null to the
        // config builder.
        Map<String, String> config = CommonUtils.getAssetPropConfig(application.getApplicationContext(), "game_config.properties");

        String UC_APP_ID = config.get("UC_APP_ID");
        String UC_APP_NAME = config.get("UC_APP_NAME");

        // The application context is cast to Application because the config builder takes one; the
        // SDK is switched to debug mode right after init.
        GismSDK.init(GismConfig
                .newBuilder((Application) application.getApplicationContext())
                .appID(UC_APP_ID)
                .appName(UC_APP_NAME)
                .appChannel(spChannel)
                .build());
        GismSDK.debug();

        // The OAID delivered here is only logged, not stored.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                Log.e(TAG, "onOaidGet  oaid=  "+oaid);
            }
        });

        Log.e("uc_action", "initUC  end");
    }
}
