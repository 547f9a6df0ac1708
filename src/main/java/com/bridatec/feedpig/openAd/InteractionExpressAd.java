/*
 * Loads one interaction express ad at a fixed 300 by 300 accepted size, renders it, and once
 * rendering succeeds asks the SDK to display it over the main activity. Show first calls Close,
 * which destroys any previous ad on the UI thread. Show then starts an asynchronous load whose
 * callback stores the new ad, binds listeners and renders it. No view is attached by this class;
 * display goes through showInteractionExpressAd. All callers share one lazily created instance.
 */
package com.bridatec.feedpig.openAd;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridatec.feedpig.MainActivity;

import java.util.List;

public class InteractionExpressAd extends BaseAd {


    /**
     * The ad being loaded or shown. It is set by the load callback and cleared on the UI thread by
     * Close.
     */
    private TTNativeExpressAd mTTAd;

    static InteractionExpressAd m_InteractionExpressAd;
    public static InteractionExpressAd getInstance() {
        if (m_InteractionExpressAd == null)
        {
            m_InteractionExpressAd = new InteractionExpressAd();
        }
        return m_InteractionExpressAd;
    }

    /**
     * When called off the UI thread, the destroy is posted, so mTTAd may still be set when this
     * returns.
     */
    public void Close() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (mTTAd != null) {
                    mTTAd.destroy();
                    mTTAd = null;
                }
            }
        });

        Log.e(logTag, "Close End");
    }
    public void Show(String codeId) {
        // Releases any earlier ad before the new request, because the load callback below
        // overwrites mTTAd without destroying it.
        Close();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 320)
                .build();

        // The load is asynchronous. A load error is only logged, and nothing is displayed.
        GetTTAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(logTag, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves nothing to render.
                if (ads == null || ads.size() == 0){
                    return;
                }
                Log.e(logTag, "onNativeExpressAdLoad");
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // This listener type adds onAdDismiss to the click, show and render callbacks.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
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
                Log.e(logTag, "onRenderFail : " + code + ", " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(logTag, "onRenderSuccess");

                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Display runs on the UI thread through the SDK; the rendered view passed
                        // to this callback is not attached by this class.
                        mTTAd.showInteractionExpressAd(MainActivity.getInstance());
                    }
                });
            }

            @Override
            public void onAdDismiss(){
                Log.e(logTag, "onAdDismiss");
            }
        });
        // Only download-type ads get the download listener; all other ads return here.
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
}
