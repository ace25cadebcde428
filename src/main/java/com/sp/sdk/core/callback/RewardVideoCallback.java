/*
 * Reward-video hooks: an error with a code, the ad closing, and a final result with a code.
 */
package com.sp.sdk.core.callback;

public interface RewardVideoCallback {
    void onError(int errorCode, String msg);

    void onAdClose(String msg);

    void onResult(int errorCode, String msg);
}
