// Stand-in for the ByteDance attribution SDK (not served): game events, checked and handed to AppLog.
package com.bytedance.applog.game;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    /**
     * Drops content type, id and count, which ByteDance's SDK sends with the event.
     */
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", currencyAmount <= 0 ? null : "amount=" + currencyAmount + " is_success=" + isSuccess
                + " content=" + contentName + " channel=" + paymentChannel + " currency=" + currency);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", TextUtils.isEmpty(method) ? null : "method=" + method + " is_success=" + isSuccess);
    }
}
