/*
 * Loads and shows one rewarded video ad and reports the outcome to the game through a
 * RewardVideoCallback. initRdVideo stores the callback, picks the ad unit id, builds the listeners
 * and the AdRewardManager, and starts loading. When the video is cached, handleAd binds the
 * listeners and shows the ad on the stored activity. Reward, close and error events become
 * onResult, onAdClose or onError calls, and failures are also pushed to Bugly. A close or a load
 * error clears the singleton, so the next getInstance creates a new object with the activity
 * passed then.
 */
package com.sp.sdk.gm.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.gm.manager.AdRewardManager;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.plugin.BuglyApi;
import com.sp.sdk.utils.LogUtil;

import java.util.Map;

public class GMRewardVideo{
    private static final String TAG = "TTRewardVideo";
    private static GMRewardVideo instance = null;
    private Activity activity;
    private RewardVideoCallback rewardVideoCallback;
    private boolean mLoadSuccess;
    private String mAdUnitId;
    private AdRewardManager mAdRewardManager;

    private TTRewardVideoAd.RewardAdInteractionListener mAdLifeListener;
    private TTRewardVideoAd.RewardAdInteractionListener mAdPlayAgainListener;
    private TTAdInteractionListener mTtAdInteractionListener;
    private TTAdNative.RewardVideoAdListener mRewardedAdListener;




    public GMRewardVideo(Activity activity) {
        this.activity = activity;

    }

    /**
     * The activity argument only counts when no instance exists; after onAdClose or a load error
     * resets instance, the next call builds a new object.
     */
    public static GMRewardVideo getInstance(Activity context) {
        if ( null == instance) {
            instance = new GMRewardVideo(context);
        }
        return instance;
    }




    /**
     * 初始化激励视频数据
     */
    public void initRdVideo(RewardVideoCallback rewardVideoCallback) {
        // Must be stored before loading starts, since every listener below reports through this
        // callback.
        this.rewardVideoCallback = rewardVideoCallback;
        // Defaults to GM_POSID from the game config. It is replaced by the ad config's
        // reward_video value whenever both the ad config and its configs object are non-null,
        // whatever that value is.
        mAdUnitId = (String) MainSDK.getGameConfig().get("GM_POSID");
        if (MasterAPI.getInstance().getAdConfig() != null && MasterAPI.getInstance().getAdConfig().getConfigs() != null) {
            mAdUnitId = MasterAPI.getInstance().getAdConfig().getConfigs().getReward_video();
        }
        LogUtil.e(Constant.TAG,"GM_POSID="+mAdUnitId);
        // Listeners must exist before handleAd hands them to AdRewardManager, and the loader must
        // exist before loadAdWithCallback is called on it.
        initListener();
        initAdLoader();
        mLoadSuccess = false;

        // 加载广告
        mAdRewardManager.loadAdWithCallback(mAdUnitId);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        //广告的交互回调
        mAdLifeListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                // The singleton is cleared before the game is notified, so a getInstance call made
                // from inside onAdClose already gets a new object.
                if (instance != null) {
                    instance = null;
                }
               rewardVideoCallback.onAdClose("广告页面已关闭");
            }


            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                postADException("广告播放失败");
               rewardVideoCallback.onError(-1,"广告播放失败");
            }

            // Left empty; reward results are reported from onRewardArrived.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extraInfo) {
                RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
                Log.e(TAG, "Callback --> " + "rewardVideoAd has onRewardArrived "
                        + "\n奖励是否有效：" + rewardVerify + "\n奖励类型：" + rewardAmount+
                        "\n奖励名称：" + bundleModel.getRewardName() +
                        "\n奖励数量：" + bundleModel.getRewardAmount() +
                        "\n建议奖励百分比：" + bundleModel.getRewardPropose()
                );
                Log.e(TAG, "code: " + bundleModel.getServerErrorCode() + " msg: " + bundleModel.getServerErrorMsg());
                // The result depends only on rewardVerify: true reports code 0 through onResult,
                // false pushes a Bugly event and reports onError(-1). The server code and message
                // in extraInfo are only logged.
                if (rewardVerify) {
                    rewardVideoCallback.onResult(0,"视频观看完成");
                } else {
                    postADException("奖励校验失败");
                    rewardVideoCallback.onError(-1,"奖励校验失败");
                }
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {

            }
        };

        //多次播放激励视频广告
        mAdPlayAgainListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                if (instance != null) {
                    instance = null;
                }
               rewardVideoCallback.onAdClose("广告页面已关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                postADException("广告播放失败");
               rewardVideoCallback.onError(-1,"广告播放失败");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extraInfo) {
                RewardBundleModel bundleModel = new RewardBundleModel(extraInfo);
                Log.e(TAG, "Callback --> " + "rewardVideoAd has onRewardArrived "
                        + "\n奖励是否有效：" + rewardVerify + "\n奖励类型：" + rewardAmount+
                        "\n奖励名称：" + bundleModel.getRewardName() +
                        "\n奖励数量：" + bundleModel.getRewardAmount() +
                        "\n建议奖励百分比：" + bundleModel.getRewardPropose()
                );

                // Here the server code is compared with 0, but that only decides whether it is
                // logged. For example, rewardVerify true with server code 5 still yields
                // onResult(0).
                boolean serverVerify = bundleModel.getServerErrorCode() == 0;
                if (rewardVerify && serverVerify) {
                    Log.e(TAG, "code: " + bundleModel.getServerErrorCode() + " msg: " + bundleModel.getServerErrorMsg());
                }
                if (rewardVerify) {
                    rewardVideoCallback.onResult(0,"视频观看完成");
                } else {
                    postADException("奖励校验失败");
                    rewardVideoCallback.onError(-1,"奖励校验失败");
                }
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }
        };

        // Ad event listener passed to AdRewardManager.handleAd; its events are ignored here.
        mTtAdInteractionListener = new TTAdInteractionListener(){
            public void onAdEvent(int type, Map<String , Object> data) {

            }
        };
    }

    public void initAdLoader() {
       mAdRewardManager = new AdRewardManager(activity, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load failure passes the SDK code and message unchanged to the game, sends them
                // to Bugly, and clears the singleton so a retry starts from a new object.
                mLoadSuccess = false;

                Log.e(TAG, "load RewardVideo ad error : " + code + ", " + message);
                String sendstring = "load RewardVideo ad error :, errCode: " + code + ", errMsg: " + message;
                postADException(sendstring);
               rewardVideoCallback.onError(code,message);
                if (instance != null) {
                    instance = null;
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A load alone shows nothing; the ad is shown only when onRewardVideoCached(ad)
                // delivers it.
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Caching is what triggers display: mLoadSuccess is set just above, so handleAd's
                // check passes.
                handleAd(ad);
            }
        });
    }

    /**
     * 绑定监听器后展示激励视频广告
     */
    private void handleAd(TTRewardVideoAd ad) {
        // Shows only after a successful load with a manager in place. Both interaction listeners
        // and the event listener are bound before showRewardVideoAd, so the callbacks are in place
        // when playback starts.
        if(mLoadSuccess && mAdRewardManager != null){
            mAdRewardManager.handleAd(ad, mAdLifeListener, mAdPlayAgainListener, mTtAdInteractionListener);
            mAdRewardManager.getGMRewardAd().showRewardVideoAd(activity);
        }
    }




    /**
     * 将广告异常信息作为事件上报给Bugly
     */
    private void postADException(String sendString){
        // The message is wrapped in a Throwable, so its toString form (class name followed by the
        // message) is the payload pushed under the fixed event code "125".
        Throwable throwable = new Throwable(sendString);
        BuglyApi.getInstance().pushEvent("125",throwable.toString());
    }

}
