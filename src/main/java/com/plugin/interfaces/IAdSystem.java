/*
 * Contract each ad-reporting plugin implements: payment, registration, login, activation, level
 * and game-data reports, plus init, log-line handling, OAID and activity lifecycle hooks.
 */
package com.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface IAdSystem {

    /*支付监听*/
    void upPay(double OrderAmount, JSONObject OrderInfo);
    /*首次支付监听*/
    void upFirstPay(double OrderAmount, JSONObject OrderInfo);
    /*卸载监听*/
    void upUnInstall(JSONObject data);
    /*初始化*/
    void init(Context application);
    /*日志监听*/
    void handleLogAction(Context applicationContext, String line);

    /*注册更新*/
    void upRegister(String way,String username,boolean isSuccess,JSONObject params);

    /*游戏等级监听*/
    void uplevel(Activity activity,String level);

    /*登录*/
    void upLogin(String type, String username,boolean isCall);

    /*激活*/
    void upActive(JSONObject data);

    /*游戏数据监听*/
    void upGameData(JSONObject params);

    /*权限回调*/
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /*Activity生命周期事件*/
    void onResume(Activity activity);
    void onPause(Activity activity);
    /**
     * The only method with a default, a no-op, so implementers may skip it.
     */
    default void onExitApp() {}

    /*设置oaId*/
    void setOaId(String value);
}
