/*
 * Generic two-way outcome: exactly one of onSuccess or onError, each carrying a message string.
 */
package com.sp.sdk.core.callback;

public interface SPCommonCallback {
    void onSuccess(String msg);

    void onError(String msg);
}
