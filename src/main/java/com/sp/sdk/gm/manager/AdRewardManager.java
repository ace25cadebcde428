/*
 * Loads reward videos through a loader bound to one activity; once the load listener receives an
 * ad, handleAd binds its three listeners and keeps it as the current ad for later lookup.
 */
package com.sp.sdk.gm.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 加载激励视频广告，并为加载到的广告绑定监听器
 */
public class AdRewardManager {
    private final TTAdNative mTTAdNative;
    private final TTAdNative.RewardVideoAdListener mListener;
    /**
     * Null until handleAd runs; each later handleAd replaces it, so only the most recent ad is
     * kept.
     */
    private TTRewardVideoAd mRewardAd;

    public AdRewardManager(Activity activity, TTAdNative.RewardVideoAdListener listener) {
        mTTAdNative = TTAdSdk.createAdNative(activity);
        mListener = listener;
    }

    public void loadAdWithCallback(String unitId) {
        mTTAdNative.loadRewardVideoAd(new AdSlot(unitId), mListener);
    }

    /**
     * Stores the ad first, then binds the lifecycle, play-again and interaction listeners in that
     * order; a null listener argument is passed on to the ad unchanged.
     */
    public void handleAd(TTRewardVideoAd ad, TTRewardVideoAd.RewardAdInteractionListener life,
                         TTRewardVideoAd.RewardAdInteractionListener playAgain, TTAdInteractionListener interaction) {
        mRewardAd = ad;
        ad.setRewardAdInteractionListener(life);
        ad.setRewardPlayAgainInteractionListener(playAgain);
        ad.setAdInteractionListener(interaction);
    }

    /**
     * Returns null if no ad has been handled yet.
     */
    public TTRewardVideoAd getGMRewardAd() {
        return mRewardAd;
    }
}
