/*
 * Loads one banner express ad through the ad SDK, renders it, and attaches the rendered view at
 * the bottom center of the main activity's content layout. Show sets an open flag and starts an
 * asynchronous load. The load callback destroys any previous ad, binds listeners and starts
 * rendering. The render-success callback then swaps views on the UI thread. Close clears the flag
 * before posting cleanup, and the render callback checks that flag, so a render that completes
 * after Close leaves nothing on screen. All callers share one lazily created instance.
 */
package com.bridatec.feedpig.openAd;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridatec.feedpig.MainActivity;

import java.util.List;

public class BannerExpressAd extends BaseAd {

    /**
     * Set by Show and cleared by Close. It is read on the UI thread when a render finishes to
     * decide whether the rendered view gets attached.
     */
    private boolean mIsOpen = false;

    /**
     * The most recently loaded ad. It is replaced on each successful load and destroyed by Close.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * The view currently attached to the content layout, or null. It is kept so it can be removed
     * before a new view is added, or on Close.
     */
    private View mBannerExpressAdView;

    static BannerExpressAd m_BannerExpressAd;
    /**
     * Creates the shared instance on the first call; later calls return the same object, so its
     * fields persist across Show and Close calls.
     */
    public static BannerExpressAd getInstance() {
        if (m_BannerExpressAd == null)
        {
            m_BannerExpressAd = new BannerExpressAd();
        }
        return m_BannerExpressAd;
    }

    /**
     * Clears mIsOpen at once so a render that finishes after this call is not added. The destroy
     * and the removal of the attached banner view are posted to the UI thread, so mTTAd is still
     * set when this method returns.
     */
    public void Close() {
        mIsOpen = false;

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (mTTAd != null) {
                    mTTAd.destroy();
                    mTTAd = null;
                }
                if (mBannerExpressAdView != null) {
                    removeAdView(MainActivity.getInstance(), mBannerExpressAdView);
                    mBannerExpressAdView = null;
                }
            }
        });
        Log.e(logTag, "Close End");
    }

    /**
     * The width and height only set the accepted express size in the request. The layout size of
     * the attached view comes from the rendered size the SDK reports back.
     */
    public void Show(String codeId, float width, float height) {
        // Set before the load starts so the render callback, which may arrive much later, sees the
        // banner as wanted. A Close in between clears it again.
        mIsOpen = true;

        // Requests a single ad. The 640 by 320 image size is fixed whatever width and height are
        // passed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        // The request is asynchronous, so this method returns before either callback runs. A load
        // error is only logged: nothing new is shown and any current view stays in place.
        GetTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(logTag, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the previous ad and view untouched.
                if (ads == null || ads.size() == 0){
                    return;
                }
                Log.e(logTag, "onNativeExpressAdLoad");
                // An ad from an earlier Show is released before it is replaced. Only one ad is
                // requested, so only the first entry is used.
                if (mTTAd != null) mTTAd.destroy();
                mTTAd = ads.get(0);
                // Listeners are attached before render is called, so the render callbacks below
                // are in place when rendering starts.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(logTag, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(logTag, "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(logTag, "onRenderFail Code: " + code + ", msg\uff1a" + msg);
            }

            @Override
            public void onRenderSuccess(final View view, final float width, final float height) {
                Log.e(logTag, "onRenderSuccess");

                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier view is removed first, even when the banner has been closed,
                        // so at most one banner view stays attached.
                        if (mBannerExpressAdView != null) {
                            removeAdView(MainActivity.getInstance(), mBannerExpressAdView);
                            mBannerExpressAdView = null;
                        }

                        // If Close ran after Show, the flag is false and the freshly rendered view
                        // is dropped instead of attached.
                        if (mIsOpen)
                        {
                            mBannerExpressAdView = view;

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    (int)dip2Px(MainActivity.getInstance(), width),
                                    (int)dip2Px(MainActivity.getInstance(), height));
                            // Places the banner at the bottom of the content layout, centered
                            // horizontally.
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                            addAdView(MainActivity.getInstance(), mBannerExpressAdView, layoutParams);
                        }
                    }
                });
            }
        });

        // The dislike callback is bound for every ad, but the download listener below is bound
        // only for download-type ads.
        bindDislike(ad);
        // Ads that are not download-type return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e(logTag, "onIdle");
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
            public void onInstalled(String fileName, String appName) {
                Log.e(logTag, "onInstalled");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e(logTag, "onDownloadFinished");
            }
        });
    }

    /**
     * Registers the dislike callback against the main activity. Selections and cancels are only
     * logged; they do not close the banner.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(MainActivity.getInstance(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.e(logTag, "onSelected" + value);
            }

            @Override
            public void onCancel() {
                Log.e(logTag, "onCancel");
            }
        });
    }

}
