/*
 * Receives an extended call's outcome as an int code and an extra string.
 */
package com.sp.sdk.core.callback;

public interface ExtendCallback {
    void onResult(int code, String extra);
}
