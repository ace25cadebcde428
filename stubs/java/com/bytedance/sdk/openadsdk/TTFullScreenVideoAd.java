// Stand-in for the ByteDance ad SDK (not served): a full-screen ad made from its unit id.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class TTFullScreenVideoAd {
    private final String codeId;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    /** Covers the activity with the ad until it is tapped. */
    public void showFullScreenVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show full screen ad: " + codeId);
        activity.addContentView(TTAdSdk.adView(activity, "插屏广告 " + codeId),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
