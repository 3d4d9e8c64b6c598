/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls. Shown, the video plays to its end on the main looper's clock, earns
 * the slot's reward, then the ad closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {}

    /**
     * Ignores the activity; the SDK plays the video on its own screen.
     */
    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> mListener.onAdShow());
        handler.postDelayed(() -> {
            mListener.onVideoComplete();
            // Always verified with error code 0 here; the SDK can report a failed reward check.
            mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName, 0, "");
            mListener.onAdClose();
        }, TTFullScreenVideoAd.VIDEO_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
