// Stand-in for the ByteDance ad SDK (not served): entry point; the loader answers from the unit id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

public class TTAdSdk {
    static final String TAG = "TTAdSdk";
    static final String IMAGE_URL = "file:///android_asset/sp_ad_image.png";

    public static TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            public void loadNativeAd(AdSlot slot, NativeAdListener l) {
                load(slot, l, () -> l.onNativeAdLoad(Collections.singletonList(new TTNativeAd(context, slot.getCodeId(), "横幅广告"))));
            }

            public void loadFeedAd(AdSlot slot, NativeAdListener l) {
                load(slot, l, () -> l.onNativeAdLoad(Collections.singletonList(new TTNativeAd(context, slot.getCodeId(), "信息流广告"))));
            }

            public void loadDrawFeedAd(AdSlot slot, NativeAdListener l) {
                load(slot, l, () -> l.onNativeAdLoad(Collections.singletonList(new TTNativeAd(context, slot.getCodeId(), "推荐广告"))));
            }

            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
                load(slot, l, () -> {
                    TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
                    l.onRewardVideoAdLoad(ad);
                    l.onRewardVideoCached();
                    l.onRewardVideoCached(ad);
                });
            }

            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
                load(slot, l, () -> l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId())));
            }
        };
    }

    /**
     * Any non-empty unit id succeeds here without a request; the SDK fetches the ad from its
     * server, where it can also fail for no fill or network errors.
     */
    private static void load(AdSlot slot, TTAdNative.ErrorListener l, Runnable success) {
        String id = slot == null ? null : slot.getCodeId();
        Log.i(TAG, "load ad, codeId=" + id);
        post(TextUtils.isEmpty(id)
                ? () -> l.onError(TTAdConstant.ERROR_CODE_EMPTY_CODE_ID, "广告位ID为空")
                : success);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A plain view showing the ad's text; tapping it closes it. */
    static TextView adView(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text + "\n(点击关闭)");
        v.setBackgroundColor(Color.LTGRAY);
        v.setOnClickListener(x -> ((ViewGroup) x.getParent()).removeView(x));
        return v;
    }
}
