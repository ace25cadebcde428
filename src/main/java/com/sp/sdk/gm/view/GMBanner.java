/*
 * A native banner ad view shown in its own window. The constructor inflates the banner layout into
 * itself, fills in the WindowManager parameters that BannerFloatManager passes in and adds, and
 * immediately requests an ad through AdBannerManager. When the load succeeds, onNativeAdLoad calls
 * showBannerAd, which renders the first ad. On render success, showAd and setAdData fill the
 * title, description, images and action button, then register the views with the ad for click
 * handling. The mIsLoaded and mIsLoadedAndShow flags decide whether a loaded ad is displayed.
 */
package com.sp.sdk.gm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sp.sdk.R;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.gm.manager.AdBannerManager;
import com.sp.sdk.utils.PreferebceManager;
import com.sp.sdk.utils.XResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GMBanner extends FrameLayout {
    private static GMBanner instance = null;
    private static final String TAG = "SPSDK";

    private WindowManager.LayoutParams windowManagerParams;
    private WindowManager windowManager;
    private View bannerView;
    private int statusBarHeight;

    private FrameLayout mExpressContainer;
    private Activity context;
    String posId;
    private int screenWidth;
    private PreferebceManager mPreferenceManager = null;

    private boolean mIsLoaded;
    private boolean mIsLoadedAndShow;

    private AdBannerManager mAdBannerManager;
    private Button mCreativeButton;
    private String mAdUnitId;

    public GMBanner(Activity context, WindowManager.LayoutParams windowParams, WindowManager windowManager){
        super(context);
        this.context=context;
        this.windowManager=windowManager;
        int layout = XResourceUtil.getLayoutId(context, "sp_banner_window");
        // Because a root is passed, the layout is attached to this view, so bannerView refers to this
        // banner itself.
        bannerView = LayoutInflater.from(context).inflate(layout, this);
        mExpressContainer = bannerView.findViewById(XResourceUtil.getId(context, "bannerContainer"));

        this.windowManagerParams = windowParams;
        statusBarHeight = getStatusHeight(context);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度

        mPreferenceManager = new PreferebceManager(context);

        // An application window type rather than a system overlay, so the banner is stacked among
        // the activity's own windows.
        windowParams.type= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowParams.format=PixelFormat.RGBA_8888;
        // Flags are ORed into whatever the params already hold. FLAG_NOT_FOCUSABLE keeps key input
        // and focus with the activity underneath. FLAG_FULLSCREEN hides the status bar while this
        // window is shown.
        windowParams.flags = windowParams.flags
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                //窗口外的触摸事件交给后面的窗口
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
        ;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, which
        // BannerFloatManager.createView relies on when it sets y from a screen-height percentage.
        windowParams.gravity= Gravity.LEFT | Gravity.TOP;
        // Position saved in preferences; BannerFloatManager.createView overwrites both x and y
        // right after construction.
        windowParams.x=(int)mPreferenceManager.getFloatX();
        windowParams.y=(int)mPreferenceManager.getFloatY();
        windowParams.width=LayoutParams.WRAP_CONTENT;
        windowParams.height=LayoutParams.WRAP_CONTENT;

        initListener();

        // initAdLoader must run before loadAd, because loadAd is called on the mAdBannerManager it
        // creates. mIsLoadedAndShow is set before loading so the load callback goes straight on to
        // display the ad.
        initAdLoader();
        mAdUnitId = MasterAPI.getInstance().getAdConfig().getConfigs().getBanner();
        mIsLoadedAndShow = true;
        mAdBannerManager.loadAd(mAdUnitId);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch that reaches this view's own onTouchEvent as handled.
        return true;
    }
    // 获取状态栏的高度
    public static int getStatusHeight(Context context) {
        // Stays -1 when the reflective lookup below fails.
        int statusHeight = -1;
        try {
            // Reads the framework's internal status_bar_height dimension id by reflection, then
            // converts that id to pixels with this context's resources. The field is static, so
            // the new R$dimen instance only serves as the get() argument.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Returns the inner ad container, not the whole banner.
     */
    public View getView(){
        return mExpressContainer;
    }



    public void initAdLoader() {
        mAdBannerManager = new AdBannerManager(context, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error clears the container so no earlier ad stays visible.
                mIsLoaded = false;
                Log.e(TAG, "load banner ad error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                Log.i(TAG, "banner load success ");
                mIsLoaded = true;
                // 加载完毕且展示
                if (mIsLoadedAndShow) {
                    showBannerAd(ads);
                }
            }
        });
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
    }





    private void showBannerAd(List<TTNativeAd> ads) {
        // mIsLoaded becomes true only in onNativeAdLoad, so this returns early unless a load has
        // succeeded.
        if (!mIsLoaded || mAdBannerManager == null)  {
            Log.e(TAG, "请先加载广告");
            return;
        }

        mExpressContainer.removeAllViews();
        // Only the first ad of the list is used; a null first element leaves the container empty.
        if(ads.get(0)==null){
            return;
        }
        final TTNativeAd ad = ads.get(0);
        // The ad is filled into the layout only once onRenderSuccess fires. The rendered view
        // handed to that callback is not attached; the banner's own inflated layout is filled
        // instead.
        ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                showAd(ad);
            }
        });
        ad.render();
    }

    private void showAd(TTNativeAd ad) {
        if (mCreativeButton != null) {
            // The previous button reference is dropped; setAdData looks the button up again in the
            // layout.
            mCreativeButton = null;
        }
        setAdData(context, bannerView, ad);
    }

    private void setAdData(Activity context, View nativeView, TTNativeAd nativeAd) {
        // All views are found in bannerView, which is this banner, so each ad refills the same
        // layout inflated in the constructor.
        TextView tvTitle = nativeView.findViewById(R.id.tv_native_ad_title);
        tvTitle.setText(nativeAd.getTitle());
        TextView tvDesc = nativeView.findViewById(R.id.tv_native_ad_desc);
        tvDesc.setText(nativeAd.getDescription());
        ImageView imgDislike = nativeView.findViewById(R.id.img_native_dislike);


        mCreativeButton = nativeView.findViewById(R.id.btn_native_creative);

        // Only the main image, when present and valid, is registered with the ad as an image view;
        // the icon below is loaded but not registered.
        List<View> imageViewList = new ArrayList<>();
        if(nativeAd .getImageList()!=null&&!nativeAd.getImageList().isEmpty()){
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView im = nativeView.findViewById(R.id.iv_native_image);
                imageViewList.add(im);
                Glide.with(context).load(image.getImageUrl()).into(im);
            }
        }

        TTImage icon = nativeAd.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView im = nativeView.findViewById(R.id.iv_native_icon);
            Glide.with(context).load(icon.getImageUrl()).into(im);
        }

        // 根据广告的交互类型来显示不同的按钮文案
        switch (nativeAd.getInteractionType()) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                // Download ads get the activity for their download flow; the button's text is left
                // as it is.
                nativeAd.setActivityForDownloadApp(context);
                mCreativeButton.setVisibility(View.VISIBLE);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
                Log.e(TAG, "交互异常");
        }


        // The whole banner is the click area, the action button is the creative area and
        // imgDislike is the dislike view. The three interaction callbacks passed here do nothing
        // in this class.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(nativeView);
        List<View> creativeViewList = new ArrayList<>();
        ImageView ad_logo = nativeView.findViewById(R.id.iv_native_ad_logo);
        ad_logo.setImageBitmap(nativeAd.getAdLogo());
        creativeViewList.add(mCreativeButton);

        nativeAd.registerViewForInteraction(
                (ViewGroup) nativeView,
                imageViewList,
                clickViewList,
                creativeViewList,
                imgDislike,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }
                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });
    }

}
