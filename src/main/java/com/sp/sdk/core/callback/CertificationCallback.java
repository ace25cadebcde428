/*
 * Reports how a certification attempt ended, as a status code and a message.
 */
package com.sp.sdk.core.callback;

public interface CertificationCallback {
    void onResult(int status, String msg);
}
