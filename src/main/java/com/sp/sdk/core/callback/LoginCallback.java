/*
 * Receives the outcome of a login, wrapped in a single LoginResult object.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

public interface LoginCallback {
    void onResult(LoginResult result);
}
