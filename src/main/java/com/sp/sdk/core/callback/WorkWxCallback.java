/*
 * Reports the outcome of opening the work messaging app as a status and a message.
 */
package com.sp.sdk.core.callback;

public interface WorkWxCallback {
    void onResult(int status, String msg);
}
