/*
 * Packs the page options into Intent extras under WebViewActivity's key constants and then starts
 * that activity from the given one.
 */
package com.sp.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.sp.sdk.activity.WebViewActivity;

public class XCommUtil {

    /**
     * 打开SDK网页
     *
     * @param jsName     网页中 JavaScript 桥的名称
     * @param landscape  是否横屏显示
     * @param postData   不为空时以 POST 方式提交该数据打开网页
     * @param clearCache 打开前是否清空网页缓存
     */
    public static void startWebViewActivity(Activity activity, String title, String url, String jsName,
                                            boolean landscape, String postData, boolean clearCache) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The title is shown in the page header; the shop test reads it back from the title view.
        intent.putExtra(WebViewActivity.TITLE, title);
        intent.putExtra(WebViewActivity.URL, url);
        intent.putExtra(WebViewActivity.JS_NAME, jsName);
        intent.putExtra(WebViewActivity.LANDSCAPE, landscape);
        intent.putExtra(WebViewActivity.POST_DATA, postData);
        intent.putExtra(WebViewActivity.CLEAR_CACHE, clearCache);
        // Started from the caller's activity with no extra flags, so the page opens in that
        // activity's task.
        activity.startActivity(intent);
    }
}
