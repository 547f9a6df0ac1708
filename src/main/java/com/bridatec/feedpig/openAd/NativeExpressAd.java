/*
 * Loads one native express ad, renders it, and attaches the rendered view at the bottom center of
 * the main activity's content layout. It follows the same pattern as the banner class but uses the
 * native express load call. Show sets an open flag and requests the ad, and the load callback
 * destroys the previous ad, binds listeners and renders. The render callback runs on the UI
 * thread: it removes any previous view and attaches the new one only if the flag is still set.
 * Close clears the flag, then destroys the ad and removes the view on the UI thread.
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

public class NativeExpressAd extends BaseAd {

    /**
     * True between Show and Close. The render callback reads it to decide whether to attach the
     * view it just received.
     */
    private boolean mIsOpen = false;

    /**
     * The latest loaded ad. It is destroyed either when a newer load arrives or on Close.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * The currently attached view, or null. It is tracked so the view can be removed before a
     * replacement is attached, or on Close.
     */
    private View mNativeExpressAdView;

    static NativeExpressAd m_NativeExpressAd;
    /**
     * Builds the shared instance on first use. Every later call returns it, so the open flag, ad
     * and view are shared by all callers.
     */
    public static NativeExpressAd getInstance() {
        if (m_NativeExpressAd == null)
        {
            m_NativeExpressAd = new NativeExpressAd();
        }
        return m_NativeExpressAd;
    }

    /**
     * Clears mIsOpen immediately so a render finishing after this call is not added. The destroy
     * and the removal of the attached view are posted to the UI thread, so mTTAd is still set when
     * this returns.
     */
    public void Close() {
        mIsOpen = false;

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (mTTAd != null) {
                    mTTAd.destroy();
                    mTTAd = null;
                }
                if (mNativeExpressAdView != null) {
                    removeAdView(MainActivity.getInstance(), mNativeExpressAdView);
                    mNativeExpressAdView = null;
                }
            }
        });
        Log.e(logTag, "Close End");
    }

    /**
     * The layout size of the attached view comes from the rendered size passed to onRenderSuccess,
     * not directly from these arguments.
     */
    public void Show(String codeId, float width, float height) {
        // Set before the asynchronous load so that a later render is attached, unless Close clears
        // the flag first.
        mIsOpen = true;

        // Requests exactly one ad with the caller's accepted express size and a fixed 640 by 320
        // image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        // This returns at once; the callbacks run later. On error the failure is only logged and
        // any view already attached stays.
        GetTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(logTag, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ad returned, the previous ad and view are left as they are.
                if (ads == null || ads.size() == 0){
                    return;
                }
                Log.e(logTag, "onNativeExpressAdLoad");
                // An ad from an earlier Show is released before it is replaced. Only one ad is
                // requested, so only the first entry is used.
                if (mTTAd != null) mTTAd.destroy();
                mTTAd = ads.get(0);
                // Listeners are bound before rendering starts, so the render result reaches the
                // callback below.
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
                        // The old view is removed whether or not the ad is still open, which keeps
                        // no more than one view attached.
                        if (mNativeExpressAdView != null) {
                            removeAdView(MainActivity.getInstance(), mNativeExpressAdView);
                            mNativeExpressAdView = null;
                        }

                        // A Close that happened after Show leaves the flag false, so the rendered
                        // view is discarded.
                        if (mIsOpen)
                        {
                            mNativeExpressAdView = view;

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    (int)dip2Px(MainActivity.getInstance(), width),
                                    (int)dip2Px(MainActivity.getInstance(), height));
                            // Anchors the view to the bottom edge of the content layout, centered
                            // horizontally.
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                            addAdView(MainActivity.getInstance(), mNativeExpressAdView, layoutParams);
                        }
                    }
                });
            }
        });
        // Every ad gets the dislike callback; only download-type ads continue to the download
        // listener.
        bindDislike(ad);
        // Ads that are not download-type stop here.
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
     * The dislike callback is tied to the main activity. Its events are only logged and leave the
     * view in place.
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
