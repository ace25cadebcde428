/*
 * Implements the SDK calls made by the game on top of MasterAPI, whose request results arrive on
 * the main thread, so the lambdas here may touch dialogs and views. onCreate must run first: it
 * stores the Activity used by dialogs, ads and web pages, and a successful /init loads the review
 * flag and the ad config. Login state lives in Constant.sessionId and the MasterAPI username.
 * login sets them, while logout and a successful account deletion clear them, and pay,
 * certification info and the mall check them. Web pages call back through WebViewActivity's bridge
 * into onPersonalAction and onQuestionResult.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.plugin.utils.CommonUtils;
import com.sp.sdk.R;
import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.core.callback.WorkWxCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.gm.view.BannerFloatManager;
import com.sp.sdk.gm.view.GMRewardVideo;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.IGameController;
import com.sp.sdk.master.StatusCode;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.ShareApi;
import com.sp.sdk.plugin.TapApi;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 游戏接口实现：初始化、账号、支付、实名、角色数据、广告、网页与扩展方法
 */
public class SPGameController implements IGameController {

    /**
     * Set by onCreate. Dialogs, ads and web pages all attach to it, so onCreate must come before
     * them.
     */
    private Activity mActivity;
    /**
     * Each listener field is null until registered, holds only the latest registration, and is
     * checked for null before use.
     */
    private LogoutCallback logoutCallback;
    private AccLogoutCallback accLogoutCallback;
    private PersonalCallback personalCallback;
    private QuestionCallback questionCallback;

    private static class SingletonHolder {
        private static final SPGameController INSTANCE = new SPGameController();
    }

    public static SPGameController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SPGameController() {
    }

    /**
     * 按 key/value 顺序组装请求参数
     */
    private static JSONObject params(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Pairs are read in order and an unpaired last key is dropped; for example,
            // params("a", 1, "b") gives {"a":1}. A null value leaves its key out, and a non-String
            // key stops the loop, keeping what was built so far.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private Dialog dialog(int layout) {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The dialog is not cancelable, so back presses and outside taps do nothing and only the
        // layout's own buttons close it.
        dialog.setCancelable(false);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // The text is trimmed, so a field holding only spaces counts as empty in the checks.
        return ((EditText) dialog.findViewById(id)).getText().toString().trim();
    }

    private static boolean isLogin() {
        // Being logged in means having a non-empty session id; login sets it and clearSession
        // empties it.
        return !TextUtils.isEmpty(Constant.sessionId);
    }

    private void clearSession() {
        Constant.sessionId = "";
        MasterAPI.getInstance().setUsername("");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, int isPort, InitCallback callback) {
        mActivity = activity;
        // isPort 1 locks portrait, and any other value locks landscape.
        activity.setRequestedOrientation(isPort == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        String gameId = MasterAPI.getInstance().getGameParams().getGameId();
        // Without a game id, no request is sent and the callback gets ERROR at once.
        if (TextUtils.isEmpty(gameId)) {
            callback.onResult(StatusCode.ERROR, "GAME_ID 未配置");
            return;
        }
        MasterAPI.getInstance().request("/init", params("game_id", gameId), (status, msg, data) -> {
            // The review flag and the ad config change only on success, but the callback gets the
            // status in every case.
            if (status == StatusCode.SUCCESS) {
                MainSDK.isReview = data.optBoolean("review");
                MasterAPI.getInstance().setAdConfig(new MasterAPI.AdConfig(data.optJSONObject("ad_config")));
            }
            callback.onResult(status, msg);
        });
    }

    @Override
    public void login(final LoginCallback callback) {
        Dialog dialog = dialog(R.layout.sp_login_dialog);
        dialog.findViewById(R.id.sp_login_close).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onResult(new LoginResult(StatusCode.CANCEL, "取消登录"));
        });
        dialog.findViewById(R.id.sp_login_submit).setOnClickListener(v -> {
            String account = text(dialog, R.id.sp_login_account);
            String password = text(dialog, R.id.sp_login_password);
            // A missing field only shows a toast, and the dialog stays open for another try.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtils.toastShort(mActivity, "请输入账号和密码");
                return;
            }
            MasterAPI.getInstance().request("/login", params("game_id", MasterAPI.getInstance().getGameParams().getGameId(),
                    "username", account, "password", password), (status, msg, data) -> {
                // The dialog closes on any reply, so after a failed login the game has to call
                // login again.
                dialog.dismiss();
                if (status != StatusCode.SUCCESS) {
                    callback.onResult(new LoginResult(StatusCode.FAIL, msg));
                    return;
                }
                LoginResult result = new LoginResult(StatusCode.SUCCESS, msg);
                // Reply fields that are missing become "" or 0 through optString and optLong.
                result.setUsername(data.optString("username"));
                result.setSessionId(data.optString("session_id"));
                result.setTimestamp(data.optLong("timestamp"));
                result.setToken(data.optString("token"));
                // Storing the session id makes isLogin true for pay, certification info and the
                // mall.
                Constant.sessionId = result.getSessionId();
                MasterAPI.getInstance().setUsername(result.getUsername());
                // 通过登录页登录即同意用户协议
                CommonUtils.savePreference(mActivity, Constant.IS_AGREE_LOGIN_SCHEME, true);
                AdSystem.getInstance().setUserUniqueID(data.optString("user_id"));
                // Registration is reported only when the server marks the account as new.
                if (data.optBoolean("new_account")) {
                    AdSystem.getInstance().upRegister("account", result.getUsername(), true);
                }
                callback.onResult(result);
            });
        });
        dialog.show();
    }

    @Override
    public void setAccLogoutListener(AccLogoutCallback callback) {
        accLogoutCallback = callback;
    }

    @Override
    public void accountLogout() {
        // The server is asked to delete the account for the current session. The local session is
        // cleared only on success, and any registered listener gets the status either way.
        MasterAPI.getInstance().request("/account/delete", params("session_id", Constant.sessionId), (status, msg, data) -> {
            if (status == StatusCode.SUCCESS) {
                clearSession();
            }
            if (accLogoutCallback != null) {
                accLogoutCallback.onResult(status, msg);
            }
        });
    }

    @Override
    public void logout() {
        // Logout is local only: no request is sent; the session is cleared and the listener is
        // told.
        clearSession();
        if (logoutCallback != null) {
            logoutCallback.onResult();
        }
    }

    @Override
    public void setLogoutListener(LogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void pay(String orderID, String productId, String productDesc, String price, PayCallback payCallback) {
        // When not logged in, NOT_LOGIN is returned without a request.
        if (!isLogin()) {
            payCallback.onResult(new PayOrder(StatusCode.NOT_LOGIN, "请先登录", orderID, productId, productDesc, price));
            return;
        }
        final double amount;
        try {
            // The price must parse as a number: "6.00" gives 6.0, while "abc" returns FAIL. The
            // server still receives the original string.
            amount = Double.parseDouble(price);
        } catch (Exception e) {
            payCallback.onResult(new PayOrder(StatusCode.FAIL, "商品价格错误", orderID, productId, productDesc, price));
            return;
        }
        MasterAPI.getInstance().request("/pay", params("session_id", Constant.sessionId, "username", MasterAPI.getInstance().getUsername(),
                "order_id", orderID, "product_id", productId, "product_desc", productDesc, "price", price), (status, msg, data) -> {
            if (status == StatusCode.SUCCESS) {
                // Only a successful payment is reported to the ad system, using the parsed amount.
                AdSystem.getInstance().upPay(amount, params("order_id", orderID, "amount", price));
                payCallback.onResult(new PayOrder(StatusCode.SUCCESS, msg, orderID, productId, productDesc, price));
            } else {
                payCallback.onResult(new PayOrder(StatusCode.FAIL, msg, orderID, productId, productDesc, price));
            }
        });
    }

    @Override
    public void setGameData(GameData gameData, int isOnline) {
        AdSystem.getInstance().upGameData(params("roleName", gameData.getRoleName(), "serverid", gameData.getServerid(),
                "serverName", gameData.getServerName(), "level", gameData.getLevel(), "dataType", isOnline));
        // Every call reports the role data, and a value of 3 also sends the level report.
        if (isOnline == 3) {
            AdSystem.getInstance().uplevel(mActivity, gameData.getLevel());
        }
    }

    @Override
    public void showCertification(CertificationCallback callback) {
        Dialog dialog = dialog(R.layout.sp_certification_dialog);
        dialog.findViewById(R.id.sp_cert_close).setOnClickListener(v -> {
            dialog.dismiss();
            // Closing the dialog reports FAIL, not CANCEL.
            callback.onResult(StatusCode.FAIL, "取消实名认证");
        });
        dialog.findViewById(R.id.sp_cert_submit).setOnClickListener(v -> {
            String name = text(dialog, R.id.sp_cert_name);
            String idNumber = text(dialog, R.id.sp_cert_id_number);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                ToastUtils.toastShort(mActivity, "请输入姓名和身份证号");
                return;
            }
            MasterAPI.getInstance().request("/certify", params("session_id", Constant.sessionId, "name", name,
                    "id_number", idNumber), (status, msg, data) -> {
                // A rejected submission keeps the dialog open and shows the server's message.
                if (status != StatusCode.SUCCESS) {
                    ToastUtils.toastShort(mActivity, msg);
                    return;
                }
                dialog.dismiss();
                // isRealAuth is set to true here once the server accepts the submission.
                MasterAPI.getInstance().isRealAuth = true;
                callback.onResult(StatusCode.SUCCESS, msg);
            });
        });
        dialog.show();
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback callback) {
        if (!isLogin()) {
            callback.onResult(StatusCode.NOT_LOGIN, 0, "请先登录");
            return;
        }
        MasterAPI.getInstance().request("/cert_info", params("session_id", Constant.sessionId), (status, msg, data) -> {
            // The age is read before the status check, so every result carries it, or 0 if absent.
            // For a certified account, 20 and 18 give HAS_ADULT and 17 gives HAS_NOT_ADULT. An
            // uncertified account gives NOT_CERTIFICATION whatever the age.
            int age = data.optInt("age");
            if (status != StatusCode.SUCCESS) {
                // A failed request passes the server's status straight through.
                callback.onResult(status, age, msg);
            } else if (!data.optBoolean("certified")) {
                callback.onResult(StatusCode.NOT_CERTIFICATION, age, msg);
            } else {
                callback.onResult(age >= 18 ? StatusCode.HAS_ADULT : StatusCode.HAS_NOT_ADULT, age, msg);
            }
        });
    }

    @Override
    public void validUser(String userId, int flag) {
        // The server's message is shown as a toast whatever the status, and nothing is passed back
        // to the caller.
        MasterAPI.getInstance().request("/valid_user", params("user_id", userId, "flag", flag),
                (status, msg, data) -> ToastUtils.toastLong(mActivity, msg));
    }

    @Override
    public void exit(ExitListener exitListener) {
        MainDialog dialog = new MainDialog(mActivity);
        // The close button is hidden, so the player must choose exit or cancel.
        dialog.setCancelIsGone(true);
        dialog.setTitleText("退出游戏");
        dialog.setTipText("确定要退出游戏吗?");
        dialog.setConfimText("退出");
        dialog.setOtherText("取消");
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            // The ad system is told of the exit before the game's listener runs.
            AdSystem.getInstance().onExitApp();
            exitListener.onExit(StatusCode.SUCCESS, "退出游戏");
        });
        dialog.setOnOhterListener(v -> {
            dialog.dismiss();
            // Cancelling only dismisses the dialog and reports CANCEL.
            exitListener.onExit(StatusCode.CANCEL, "取消退出");
        });
        dialog.show();
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        // Reward videos and banners are handed to their managers, which are obtained with the
        // stored activity.
        GMRewardVideo.getInstance(mActivity).initRdVideo(callback);
    }

    @Override
    public void getBanner(int ID) {
        BannerFloatManager.getInstance(mActivity).createView(ID);
    }

    @Override
    public void getFullScreenVideo() {
        // This relies on a successful onCreate, since the ad config is null until then. The unit
        // id is null when none is configured.
        String unitId = MasterAPI.getInstance().getAdConfig().getConfigs().getFull_screen_video();
        TTAdSdk.createAdNative(mActivity).loadFullScreenVideoAd(new AdSlot(unitId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(Constant.TAG, "插屏广告加载失败: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads, and load errors are only logged.
                ad.showFullScreenVideoAd(mActivity);
            }
        });
    }

    @Override
    public void getUnifiedAD() {
        String unitId = MasterAPI.getInstance().getAdConfig().getConfigs().getUnified();
        // getDrawFeed uses the same feedAdListener, so both kinds of ad are added to the page the
        // same way.
        TTAdSdk.createAdNative(mActivity).loadFeedAd(new AdSlot(unitId), feedAdListener());
    }

    @Override
    public void getDrawFeed() {
        String unitId = MasterAPI.getInstance().getAdConfig().getConfigs().getDraw_feed();
        TTAdSdk.createAdNative(mActivity).loadDrawFeedAd(new AdSlot(unitId), feedAdListener());
    }

    /**
     * 信息流/推荐广告：渲染后把广告视图加到游戏页面上
     */
    private TTAdNative.NativeAdListener feedAdListener() {
        return new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(Constant.TAG, "信息流广告加载失败: " + code + ", " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Only the first ad in the list is used, and its view is sized to full width and
                // wrapped height.
                TTNativeAd ad = ads.get(0);
                ad.setExpressRenderListener((view, width, height, isExpress) -> mActivity.addContentView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                ad.render();
            }
        };
    }

    /**
     * 打开配置中 key 对应的网页，带上会话与附加参数；未配置地址时返回 false
     */
    private boolean openPage(Activity activity, String title, String key, String... query) {
        String url = MainSDK.getSdkBaseConfig().getProperty(key);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // session_id is always added, as "" when logged out, and the query pairs follow it; for
        // example, ("type", "2") gives ...?session_id=abc&type=2.
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("session_id", Constant.sessionId);
        // An unpaired last query item is dropped.
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1]);
        }
        XCommUtil.startWebViewActivity(activity, title, builder.build().toString(), "spsdk", false, null, false);
        return true;
    }

    @Override
    public void getServiceCenter() {
        // The boolean from openPage is not used here, so an unset address does nothing.
        openPage(mActivity, "客服中心", "SERVICE_CENTER_URL");
    }

    @Override
    public void getPackageCenter() {
        openPage(mActivity, "礼包中心", "PACKAGE_CENTER_URL");
    }

    @Override
    public void getPersonalCenter() {
        openPage(mActivity, "个人中心", "PERSONAL_CENTER_URL");
    }

    @Override
    public void getPersonalCenter(GameRoleData gameRoleData, PersonalCallback callback) {
        // The callback is stored before the page opens so that bridge calls from that page reach
        // it, and a later call replaces it.
        personalCallback = callback;
        openPage(mActivity, "个人中心", "PERSONAL_CENTER_URL", "face_image", gameRoleData.getFaceImage(),
                "nick_name", gameRoleData.getNickName(), "role_id", gameRoleData.getRoleId());
    }

    @Override
    public void setQuestionListener(QuestionCallback callback) {
        questionCallback = callback;
    }

    /**
     * 网页 JavaScript 桥：个人中心操作
     */
    public void onPersonalAction(int state, String msg) {
        // Runs on the main thread when the web page calls the bridge, and without a registered
        // listener the action is dropped.
        if (personalCallback != null) {
            personalCallback.onResult(state, msg);
        }
    }

    /**
     * 网页 JavaScript 桥：问卷结果
     */
    public void onQuestionResult(int status, String msg) {
        if (questionCallback != null) {
            questionCallback.onResult(status, msg);
        }
    }

    @Override
    public void extendMethod(Activity act, String bundleName, JSONObject jsonParams, ExtendCallback callback) {
        // The share cases pass the caller's callback on to the plug-in, which reports by itself.
        // Only startUserManifest and unknown names are answered here.
        switch (bundleName) {
            case "TapTapShare":
                TapApi.getInstance().tapShare(act, jsonParams, callback);
                break;
            case "systemShare":
                ShareApi.getInstance().systemShare(act, jsonParams, callback);
                break;
            case "startUserManifest":
                // The type param is passed on to the page as a query item.
                if (openPage(act, "用户清单", "USER_MANIFEST_URL", "type", jsonParams.optString("type"))) {
                    callback.onResult(StatusCode.SUCCESS, "已打开用户清单");
                } else {
                    callback.onResult(StatusCode.ERROR, "未配置用户清单地址");
                }
                break;
            default:
                // Unknown names get ERROR_ACTION, with the name in the message.
                callback.onResult(StatusCode.ERROR_ACTION, "不支持的扩展方法: " + bundleName);
        }
    }

    @Override
    public void startSurroundingMalls(Activity activity, SPCommonCallback callback) {
        // Login is checked before the address, so a logged-out call reports that even when the
        // mall address is unset.
        if (!isLogin()) {
            callback.onError("请先登录");
        } else if (openPage(activity, "周边商城", "MALLS_URL")) {
            callback.onSuccess("已打开周边商城");
        } else {
            callback.onError("未配置周边商城地址");
        }
    }

    @Override
    public void startWorkWechat(Activity activity, String corpId, String agentId, String userId, WorkWxCallback callback) {
        // This is null when the package is missing or has no launch activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.wework");
        if (intent == null) {
            callback.onResult(StatusCode.ERROR, "未安装企业微信");
            return;
        }
        // The ids are passed as plain extras on the launch intent.
        intent.putExtra("corpId", corpId);
        intent.putExtra("agentId", agentId);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
        // SUCCESS only means the app was launched.
        callback.onResult(StatusCode.SUCCESS, "已打开企业微信");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only start, resume, pause, destroy and permission results are passed to the ad system; the
     * other lifecycle hooks are empty.
     */
    @Override
    public void onStart(Activity activity) {
        AdSystem.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        AdSystem.getInstance().onResume(mainActivity);
    }

    @Override
    public void onPause(Activity mainActivity) {
        AdSystem.getInstance().onPause(mainActivity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        AdSystem.getInstance().onDestroy(mainActivity);
    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AdSystem.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
