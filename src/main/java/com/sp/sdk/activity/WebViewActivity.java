/*
 * Shows the page at the Intent's URL in a WebView, under a title bar whose back button finishes
 * the activity. The extras keyed by the constants below choose the orientation, cache clearing, an
 * optional POST body and the name under which JsBridge is exposed to the page. Calls from the page
 * through the bridge go to SPGameController on the main thread.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sp.sdk.R;
import com.sp.sdk.core.SPGameController;

import java.nio.charset.StandardCharsets;

/**
 * SDK 网页：标题栏 + WebView，网页通过 JavaScript 桥回调游戏
 */
public class WebViewActivity extends Activity {
    /**
     * These are the Intent extra keys read in onCreate.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String JS_NAME = "js_name";
    public static final String LANDSCAPE = "landscape";
    public static final String POST_DATA = "post_data";
    public static final String CLEAR_CACHE = "clear_cache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_webview);
        Intent intent = getIntent();
        // Only true forces landscape; otherwise the activity keeps its default orientation.
        if (intent.getBooleanExtra(LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ((TextView) findViewById(R.id.sp_web_title)).setText(intent.getStringExtra(TITLE));
        findViewById(R.id.sp_web_back).setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.sp_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (intent.getBooleanExtra(CLEAR_CACHE, false)) {
            webView.clearCache(true);
        }
        String jsName = intent.getStringExtra(JS_NAME);
        // The bridge is added only for a non-empty name, and the page sees it as a global object
        // with that name.
        if (!TextUtils.isEmpty(jsName)) {
            webView.addJavascriptInterface(new JsBridge(), jsName);
        }
        String url = intent.getStringExtra(URL);
        String postData = intent.getStringExtra(POST_DATA);
        // Any POST_DATA, even an empty string, makes this a POST of its UTF-8 bytes; without it
        // the URL is loaded with GET.
        if (postData != null) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 网页调用的方法在 JavaBridge 线程执行，结果回到主线程交给游戏的回调
     */
    public class JsBridge {

        /**
         * 个人中心操作，state 0 为切换账号
         */
        @JavascriptInterface
        public void personalCenter(int state, String msg) {
            runOnUiThread(() -> SPGameController.getInstance().onPersonalAction(state, msg));
        }

        /**
         * 问卷结果
         */
        @JavascriptInterface
        public void questionResult(int status, String msg) {
            runOnUiThread(() -> SPGameController.getInstance().onQuestionResult(status, msg));
        }
    }
}
