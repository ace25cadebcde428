/*
 * Reports the result of an account logout as a status code and a message.
 */
package com.sp.sdk.core.callback;

public interface AccLogoutCallback {
    void onResult(int status, String msg);
}
