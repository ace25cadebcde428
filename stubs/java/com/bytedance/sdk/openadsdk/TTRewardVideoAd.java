// Stand-in for the ByteDance ad SDK (not served): a reward video that plays through its listener events.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

public class TTRewardVideoAd {
    public static final String KEY_REWARD_NAME = "reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_propose";
    public static final String KEY_ERROR_CODE = "server_error_code";
    public static final String KEY_ERROR_MSG = "server_error_msg";
    public static final long PLAY_MILLIS = 15_000;

    private final String codeId;
    private RewardAdInteractionListener listener;
    private TTAdInteractionListener adInteractionListener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) {
        // the stand-in plays each video once, so the play-again listener is never called
    }

    public void setAdInteractionListener(TTAdInteractionListener l) {
        adInteractionListener = l;
    }

    /**
     * Plays the video over the activity: after PLAY_MILLIS it is complete and the reward arrives; tapping the
     * video closes it, and closing before the end skips it without the reward. A finishing activity can't play.
     */
    public void showRewardVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "play reward video: " + codeId + " on " + activity.getLocalClassName());
        if (activity.isFinishing()) {
            TTAdSdk.post(listener::onVideoError);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] complete = {false};
        Runnable end = () -> {
            complete[0] = true;
            listener.onVideoComplete();
            listener.onRewardArrived(true, 1, extra(1));
        };
        TextView video = TTAdSdk.adView(activity, "激励视频 " + codeId);
        video.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            if (!complete[0]) {
                handler.removeCallbacks(end);
                listener.onSkippedVideo();
                listener.onRewardArrived(false, 0, extra(0));
            }
            listener.onAdClose();
        });
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        if (adInteractionListener != null) {
            adInteractionListener.onAdEvent(0, Collections.singletonMap("code_id", codeId));
        }
        // A fixed 15-second timer stands in for the video, where the SDK plays the served video
        // for its own length.
        handler.postDelayed(end, PLAY_MILLIS);
    }

    /**
     * Reward name and amount are fixed here: the unit id plus 奖励, with 1 on completion and 0 when
     * skipped. The SDK reports the values set for the unit on its server.
     */
    private Bundle extra(int amount) {
        Bundle extra = new Bundle();
        extra.putString(KEY_REWARD_NAME, codeId + "奖励");
        extra.putInt(KEY_REWARD_AMOUNT, amount);
        extra.putFloat(KEY_REWARD_PROPOSE, amount);
        extra.putInt(KEY_ERROR_CODE, 0);
        extra.putString(KEY_ERROR_MSG, "");
        return extra;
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
