/*
 * Requests a rewarded video ad for a given reward name and user id, and shows it on the main
 * activity as soon as the load callback delivers it. Listeners for playback, reward verification
 * and app downloads are attached before display. Every event they receive is only logged, so no
 * reward is credited in this class. The field holding the ad is cleared right after display is
 * requested, so each loaded ad is shown once from here. All callers share one lazily created
 * instance.
 */
package com.bridatec.feedpig.openAd;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bridatec.feedpig.MainActivity;

public class RewardVideoAd extends BaseAd {

    /**
     * Holds the loaded ad only between the load callback and the UI-thread runnable that shows it.
     * At all other times it is null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    static RewardVideoAd m_RewardVideoAd;
    public static RewardVideoAd getInstance() {
        if (m_RewardVideoAd == null)
        {
            m_RewardVideoAd = new RewardVideoAd();
        }
        return m_RewardVideoAd;
    }


    /**
     * Each call starts a new load. The ad is shown from the load callback without waiting for
     * onRewardVideoCached.
     */
    public void Show(String codeId, String rewardName, String userId) {
        // The reward amount is fixed at 1 and the requested orientation is vertical, matching the
        // portrait 1080 by 1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userId) //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        //请求广告
        GetTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged, so the caller gets no signal and no video plays.
                Log.e(logTag, "load error : " + code + ", " + message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.e(logTag, "onRewardVideoCached");
            }

            //视频广告素材加载到
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(logTag, "onRewardVideoCached");
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(logTag, "onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(logTag, "onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(logTag, "onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(logTag, "onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(logTag, "onVideoError");
                    }

                    // The verification result and reward values reach only the log; nothing is
                    // credited here.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e(logTag, "onRewardVerify : " + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(logTag, "onSkippedVideo");
                    }
                });
                // The download listener is set for every rewarded ad, with no check of the
                // interaction type.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(logTag, "onDownloadActive");
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(logTag, "onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(logTag, "onDownloadFailed");
                    }
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(logTag, "onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(logTag, "onInstalled");
                    }
                });

                // Display must happen on the UI thread, so it is posted there from the load
                // callback.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mttRewardVideoAd.showRewardVideoAd(MainActivity.getInstance(),TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        // Clearing the field after the show call drops this class's reference, so
                        // the same ad object is not shown again from here.
                        mttRewardVideoAd = null;
                    }
                });
            }
        });
    }

}
