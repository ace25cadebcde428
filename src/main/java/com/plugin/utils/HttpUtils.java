/*
 * POSTs a JSON body over HttpURLConnection on a new thread for each call. The response text, or
 * null after any exception, goes to the callback on that same thread. The body of a 4xx or 5xx
 * reply reaches the callback just like a success.
 */
package com.plugin.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 工具：在子线程中发送 POST 请求，结果在该子线程回调
 */
public class HttpUtils {

    public interface CallBack {
        /**
         * @param result 响应内容，请求失败时为 null
         */
        void onRequestComplete(String result);
    }

    /**
     * A null callBack is allowed: the request still runs and its result is dropped.
     */
    public static void doPostAsyn(final String url, final String body, final CallBack callBack) {
        new Thread(() -> {
            String result = doPost(url, body);
            if (callBack != null) {
                callBack.onRequestComplete(result);
            }
        }).start();
    }

    private static String doPost(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // The timeouts are in milliseconds: 5 s to connect and 10 s while reading.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and above are read from the error stream, so their body is returned
            // instead of an exception being thrown.
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int len;
                // getErrorStream can be null when the reply has no body, and in that case the
                // result is "".
                while (in != null && (len = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, len);
                }
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("HttpUtils", "request failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
