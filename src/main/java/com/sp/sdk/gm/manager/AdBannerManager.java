/*
 * Wraps a native-ad loader created for one activity; each loadAd call requests the given unit id,
 * and success or error goes only to the listener fixed at construction.
 */
package com.sp.sdk.gm.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 加载横幅（原生）广告，结果交给构造时传入的监听器
 */
public class AdBannerManager {
    private final TTAdNative mTTAdNative;
    private final TTAdNative.NativeAdListener mListener;

    public AdBannerManager(Activity activity, TTAdNative.NativeAdListener listener) {
        mTTAdNative = TTAdSdk.createAdNative(activity);
        mListener = listener;
    }

    public void loadAd(String unitId) {
        mTTAdNative.loadNativeAd(new AdSlot(unitId), mListener);
    }
}
