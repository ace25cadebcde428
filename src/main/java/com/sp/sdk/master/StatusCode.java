/*
 * Holds the integer result and action codes shared across the SDK as interface constants, so any
 * class can read them by name. Several values repeat: ERROR_ACTION and PREPARE are both -1, ERROR
 * and SWITCH_ACCOUNT are both 0, and SUCCESS and LOGOUT_ACCOUNT are both 1, so a code can only be
 * told apart by the call that returns it.
 */
package com.sp.sdk.master;

/**
 * 返回码封装
 *
 */
public interface StatusCode {
    /* ------ 公共 ------ */
    /**
     * 接口调用错误
     */
    int ERROR_ACTION = -1;

    int PREPARE = -1;

    /**
     * 操作失败
     */
    int ERROR = 0;

    /**
     * 操作成功
     */
    int SUCCESS = 1;

    int FAIL = 404;

    int CANCEL = 4;
    int FINISH = 5;

    int INITURL_SUCCESS = 203;  //获取到游戏服地址

    /* ------------ USER -------- */
    /**
     * 注销函数被调用
     */
    int LOGOUT = 6;


    /**
     * 调用登录界面
     */
    int LOGINING = 201;

    /**
     * 返回登录界面
     */
    int LOGINBACK = 202;


    /* ------------ pay -------- */
    int PAYING = 7;


    int USER_REGISTER_ACTION = 1000;            //注册

    /**
     * 注册类型拓展
     */
    int USER_QUICK_REGISTER_ACTION = 1001;      //平台快速注册
    int USER_PHONE_LOGIN_ACTION = 1002;         //平台手机短信登录
    int USER_GET_CODE_ACTION = 1003;            //验证码
    int USER_QRCODE_LOGIN_ACTION = 1004;        //平台二维码登录

    int USER_FORGET_PASSWORD_ACTION = 1005;     //平台忘记密码

    int LOGOUT_ACCOUNT = 1;                     //账号退出
    int CHANGE_LOGIN = 8;                       //账号切换
    int SWITCH_ACCOUNT = 0;

    int NOT_LOGIN = 12;                         //未登录

    /**
     * 实名认证返回值
     */
    int NOT_CERTIFICATION = 9;
    /**
     * The real-name results form the run 9 to 11: NOT_CERTIFICATION is 9, HAS_NOT_ADULT is 10 and
     * HAS_ADULT is 11.
     */
    int HAS_ADULT = 11;
    int HAS_NOT_ADULT = 10;

}
