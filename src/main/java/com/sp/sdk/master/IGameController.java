package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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

import org.json.JSONObject;

/**
 * 游戏接口
 * 游戏方处理接口调用
 *
 */
public interface IGameController {
    /**
     * 有些渠道在初始化的时候需要和渠道的Intent进行交互
     *
     * @param isPort 横竖屏
     */
    void onCreate(Activity activity, Bundle savedInstanceState, int isPort, InitCallback callback);

    /**
     * onResume and onPause must be called from the host activity's own onResume and onPause, so
     * that channel and ad plugins see the same foreground state as the game.
     */
    void onResume(Activity mainActivity);

    void onPause(Activity mainActivity);

    /**
     * @param mainActivity 渠道的Activity对象
     */
    void onDestroy(Activity mainActivity);

    /**
     * @param mainActivity 渠道的Activity对象
     * @param intent       新的Intent
     */
    void onNewIntent(Activity mainActivity, Intent intent);

    /**
     * 登陆
     */
    void login(final LoginCallback callback);

    /**
     * 切换登陆回调
     * 渠道用户注销之后，如果用户进行了重新登陆，在重新登陆成功之后会调用此方法
     */
    void setAccLogoutListener(final AccLogoutCallback callback);

    /**
     * 账号注销
     * 通知渠道方进行账号注销的操作
     */
    void accountLogout();


    /**
     * 支付
     *
     * @param orderID        订单id
     * @param productId      商品id
     * @param productDesc    商品描述
     * @param price          商品定价
     * @param payCallback    SDK通过此接口向游戏返回支付结果
     */
    void pay(String orderID, String productId, String productDesc, String price, final PayCallback payCallback);

    /**
     * 激励视频调用
     *
     * @param callback
     */
    void getRewardVideo(final RewardVideoCallback callback);

    /**
     * 横幅广告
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
    void exit(final ExitListener exitListener);

    /**
     * 校验用户
     */
    void validUser(String userId, int flag);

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
    void setLogoutListener(final LogoutCallback callback);

    /**
     * 游戏实名认证
     */
    void showCertification(CertificationCallback callback);


    /**
     * 上传角色信息
     */
    void setGameData(GameData gameData, int isOnline);

    /**
     * 打开客服界面
     */
    void getServiceCenter();

    /**
     * Opens the package center; it takes no arguments and reports nothing back.
     */
    void getPackageCenter();

    /**
     * Kept only for older callers; the overload below also passes the current role and reports
     * results through a callback.
     */
    @Deprecated
    void getPersonalCenter();

    /**
     * Preferred form: gameRoleData passes the current role to the personal center, and outcomes
     * come back only through callback.
     */
    void getPersonalCenter(GameRoleData gameRoleData, PersonalCallback callback);

    /**
     * Nothing here returns a value for questions, so results arrive only through the registered
     * callback.
     */
    void setQuestionListener(QuestionCallback callback);


    /**
     * 渠道特定的扩展接口
     */
    void extendMethod(Activity act, String bundleName, JSONObject jsonParams, final ExtendCallback callback);

    /**
     * 获取游戏圈子
     *
     * @param activity
     * @param callback
     */
    void startSurroundingMalls(Activity activity, SPCommonCallback callback);

    /**
     * 启动企业微信登录页面
     *
     * @param activity
     * @param corpId
     * @param agentId
     * @param userId
     * @param callback
     */
    void startWorkWechat(Activity activity, String corpId, String agentId, String userId, WorkWxCallback callback);

    /**
     * onActivityResult回调时调用这个方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Same lifecycle forwards as IChannelAPI; each must be called from the host activity callback
     * of the same name.
     */
    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    /**
     * permissions and grantResults are parallel arrays of equal length, as Android delivers them.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
