// Stand-in for the ByteDance ad SDK (not served): a native ad made from its unit id.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Context context;
    private final String title;
    private final String description;
    private final int interactionType;
    private ExpressRenderListener renderListener;

    TTNativeAd(Context context, String codeId, String kind) {
        this.context = context;
        title = kind + " " + codeId;
        description = "来自广告位 " + codeId + " 的" + kind;
        // The SDK takes this from the served ad. Here it comes from the unit id's hash: hashCode %
        // 4 lies in -3..3, its absolute value in 0..3, so the type is 2..5, browser to dial.
        interactionType = TTAdConstant.INTERACTION_TYPE_BROWSER + Math.abs(codeId.hashCode() % 4);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(TTAdSdk.IMAGE_URL));
    }

    public TTImage getIcon() {
        return new TTImage(TTAdSdk.IMAGE_URL);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public Bitmap getAdLogo() {
        // A plain gray 16×16 square, not the SDK's platform logo.
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void setActivityForDownloadApp(Activity activity) {
        Log.i(TTAdSdk.TAG, "download activity: " + activity.getLocalClassName());
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Builds the ad's view and hands it to the render listener (width match-parent, height wrap-content). */
    public void render() {
        View view = TTAdSdk.adView(context, title + "\n" + description);
        TTAdSdk.post(() -> renderListener.onRenderSuccess(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislike, AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
        if (dislike != null) dislike.setOnClickListener(x -> container.setVisibility(View.GONE));
        Log.i(TTAdSdk.TAG, "show ad: " + title);
        listener.onAdShow(this);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
