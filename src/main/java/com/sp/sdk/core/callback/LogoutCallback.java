/*
 * Signals a logout with no arguments, so the call itself is the whole message.
 */
package com.sp.sdk.core.callback;

public interface LogoutCallback {
    void onResult();
}
