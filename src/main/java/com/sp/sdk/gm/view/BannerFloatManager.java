/*
 * Keeps one floating banner window: getInstance lazily builds the manager around an activity's
 * WindowManager. createView replaces any banner already added with a new GMBanner, placed by a
 * percentage of screen height. clean removes the banner and drops the singleton, so the next
 * getInstance starts fresh.
 */
package com.sp.sdk.gm.view;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.sp.sdk.utils.CommonUtil;

/**
 * 管理浮窗的单例类
 */
public class BannerFloatManager {
    private static BannerFloatManager instance = null;
    GMBanner floatLayout;
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private Activity context;
    private WindowManager windowManager;

    public BannerFloatManager(Activity context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The activity argument only counts on the first call; later calls return the existing
     * manager, still bound to the first activity until clean runs.
     */
    public static BannerFloatManager getInstance(Activity context) {
        if (null == instance) {
            synchronized (BannerFloatManager.class) {
                if (null == instance) {
                    instance = new BannerFloatManager(context);
                }
            }
        }
        return instance;
    }

    public void clean() {
        if (floatLayout != null) {
            windowManager.removeView(floatLayout);
        }
        instance = null;
    }

    /**
     * 创建并添加浮窗
     * @param buoy_distance 浮窗纵向位置，占屏幕高度的百分比（0-100），超出范围时放在屏幕底部
     */
    public void createView(int buoy_distance){
        if (floatLayout != null) {
            windowManager.removeView(floatLayout);
        }

        // GMBanner's constructor fills the shared windowParams (type, flags, gravity, size, saved
        // x/y) and starts loading an ad; the saved x and y are overwritten just below.
        floatLayout = new GMBanner(context, windowParams, windowManager);

        if(buoy_distance>=0 && buoy_distance<=100) {
            // Example: with a 2000 px height and buoy_distance 25, y = 2000*25/100 = 500;
            // multiplying first matters, since 25/100 alone truncates to 0.
            windowParams.y = CommonUtil.getHeightMetrics(context)*buoy_distance/100;
        }else{
            windowParams.y = CommonUtil.getHeightMetrics(context);
        }
        windowParams.x = 0;

        windowManager.addView(floatLayout, windowParams);
    }


}
