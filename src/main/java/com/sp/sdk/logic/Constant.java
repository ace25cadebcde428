/*
 * Shared constants plus one mutable static session id that other code reads and overwrites
 * directly.
 */
package com.sp.sdk.logic;

/**
 * SDK 公共常量
 */
public class Constant {
    public static final String TAG = "SPSDK";

    /**
     * 当前登录会话，登录成功时设置，登出或注销时清空
     */
    public static String sessionId = "";

    /**
     * 用户通过SDK登录页登录即视为同意协议，保存在 share_date 中
     */
    public static final String IS_AGREE_LOGIN_SCHEME = "is_agree_login_scheme";
}
