// Stand-in for the ByteDance ad SDK (not served): the ad loader and its listeners.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadNativeAd(AdSlot slot, NativeAdListener listener);

    /**
     * Feed loads take the native listener here; ByteDance's SDK has FeedAdListener and
     * DrawFeedAdListener for them.
     */
    void loadFeedAd(AdSlot slot, NativeAdListener listener);

    void loadDrawFeedAd(AdSlot slot, NativeAdListener listener);

    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

    interface ErrorListener {
        void onError(int code, String message);
    }

    interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
