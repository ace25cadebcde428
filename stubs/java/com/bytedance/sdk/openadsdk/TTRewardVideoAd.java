// Stand-in for the ByteDance ad SDK (not served): a reward video that plays through its listener events.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;

public class TTRewardVideoAd {
    public static final String KEY_REWARD_NAME = "reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_propose";
    public static final String KEY_ERROR_CODE = "server_error_code";
    public static final String KEY_ERROR_MSG = "server_error_msg";

    private final String codeId;
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;
    private TTAdInteractionListener adInteractionListener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) {
        playAgainListener = l;
    }

    public void setAdInteractionListener(TTAdInteractionListener l) {
        adInteractionListener = l;
    }

    /** Plays the video: show, complete, reward (name and amount from the unit id), close. */
    public void showRewardVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "play reward video: " + codeId + " on " + activity.getLocalClassName());
        TTAdSdk.post(() -> {
            listener.onAdShow();
            if (adInteractionListener != null) {
                adInteractionListener.onAdEvent(0, Collections.singletonMap("code_id", codeId));
            }
            listener.onVideoComplete();
            Bundle extra = new Bundle();
            extra.putString(KEY_REWARD_NAME, codeId + "奖励");
            extra.putInt(KEY_REWARD_AMOUNT, 1);
            extra.putFloat(KEY_REWARD_PROPOSE, 1f);
            extra.putInt(KEY_ERROR_CODE, 0);
            extra.putString(KEY_ERROR_MSG, "");
            listener.onRewardArrived(true, 1, extra);
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle extraInfo);

        void onSkippedVideo();
    }
}
