/*
 * Reports how initialization ended, as a status code and a message.
 */
package com.sp.sdk.core.callback;

public interface InitCallback {
    void onResult(int status, String msg);
}
