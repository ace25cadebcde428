package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;

import org.json.JSONObject;

/**
 * 渠道管理接口 - SDK内容
 * 有些渠道拥有自己的接口，需要本接口进行封装
 *
 */
public interface IChannelAPI {

    /**
     * 有些渠道在初始化的时候需要和渠道的Intent进行交互
     *
     * @param config 初始化配置参数
     */
    void onCreate(final Activity mainActivity, final Bundle savedInstanceState, final ConfigParams config, final InitCallback callback);

    /**
     * 子类可在onResume中添加渠道API接口
     *
     * @param mainActivity
     */
    void onResume(Activity mainActivity);

    /**
     * 子类可在onPause中添加渠道API接口
     *
     * @param mainActivity
     */
    void onPause(Activity mainActivity);

    /**
     * 登陆
     * <p>
     * 子类需要提供实现方式
     */
    void login(LoginCallback callback);

    /**
     * 切换登陆回调
     * <p>
     * 子类需要提供实现方式
     * <p>
     * 渠道用户注销之后，如果用户进行了重新登陆，在重新登陆成功之后会调用此方法
     */
    void setAccLogoutListener(AccLogoutCallback callback);

    /**
     * 账号注销
     * 通知渠道方进行账号注销的操作
     */
    void accountLogout();

    /**
     * 子类可在onDestroy中添加渠道API接口
     *
     * @param mainActivity
     */
    void onDestroy(Activity mainActivity);

    /**
     * 子类可在onNewIntent中添加渠道API接口。
     *
     * @param sourceActivity
     * @param intent
     */
    void onNewIntent(Activity sourceActivity, Intent intent);

    /**
     * 支付
     *
     * @param orderID     订单id
     * @param productId   商品id
     * @param productName 商品name
     * @param price       商品价格
     */
    void pay(String orderID, String productId, String productName, String price, PayCallback payCallback);

    /**
     * 激励视频调用
     */
    void getRewardVideo(RewardVideoCallback callback);

    /**
     * 横幅
     */
    void getBanner(int ID);

    /**
     * 插屏广告
     */
    void getFullScreenVideo();

    /**
     * 信息流广告
     */
    void getUnifiedAD();

    /**
     * 推荐广告
     */
    void getDrawFeed();

    /**
     * 获取实名认证信息
     *
     * @param callback
     */
    void getCertificationInfo(CertificationInfoCallback callback);

    /**
     * 退出
     */
    void exit(ExitListener exitListener);

    /**
     * 登出
     * <p>
     * 子类需要提供实现方式
     */
    void logout();

    /**
     * 注销登陆回调
     * <p>
     * 子类需要提供实现方式
     */
    void setLogoutListener(LogoutCallback callback);


    /**
     * 渠道特定的扩展接口
     */
    void extendMethod(Activity act, String bundleName, JSONObject jsonParams, final ExtendCallback callback);

    /**
     * onActivityResult回调时调用这个方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike IGameController.setGameData, this takes no online flag, so the channel receives only
     * the game data.
     */
    void setGameData(GameData gameData);

    /**
     * Lifecycle forwards: the host activity calls each of these from its own callback of the same
     * name, and implementations may leave them empty.
     */
    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    /**
     * Forwarded from the host activity; permissions and grantResults are parallel arrays of equal
     * length, as Android delivers them.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

}
