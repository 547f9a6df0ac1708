// Stand-in for the ad SDK (an ad service, not rebuilt): a rewarded video. Showing it plays no video: it
// reports the show, the completed video, the slot's reward as verified, and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // The stand-in starts no download, so the listener is never called.
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        listener.onAdShow();
        listener.onVideoComplete();
        Log.i("TTRewardVideoAd", "reward " + slot.getRewardAmount() + " " + slot.getRewardName()
                + " to " + slot.getUserID());
        // Always true here; the SDK can pass false when the reward fails verification.
        listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
        listener.onAdClose();
    }
}
