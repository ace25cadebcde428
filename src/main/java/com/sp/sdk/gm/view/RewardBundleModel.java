/*
 * Typed reads over the extra Bundle of a reward callback, with one getter per ad-SDK key.
 */
package com.sp.sdk.gm.view;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 读取激励视频奖励回调里的附加信息
 */
public class RewardBundleModel {
    private final Bundle mBundle;

    public RewardBundleModel(Bundle bundle) {
        mBundle = bundle;
    }

    public String getRewardName() {
        return mBundle.getString(TTRewardVideoAd.KEY_REWARD_NAME);
    }

    /**
     * Bundle getters fall back when a key is absent: 0 for ints, 0f for floats and null for
     * strings, so a missing amount reads as 0 rather than failing.
     */
    public int getRewardAmount() {
        return mBundle.getInt(TTRewardVideoAd.KEY_REWARD_AMOUNT);
    }

    public float getRewardPropose() {
        return mBundle.getFloat(TTRewardVideoAd.KEY_REWARD_PROPOSE);
    }

    public int getServerErrorCode() {
        return mBundle.getInt(TTRewardVideoAd.KEY_ERROR_CODE);
    }

    public String getServerErrorMsg() {
        return mBundle.getString(TTRewardVideoAd.KEY_ERROR_MSG);
    }
}
