// Stand-in for the ad SDK (an ad service, not rebuilt): loads ads without a network. An empty code id
// is an error; any other gives the slot's adCount ads at once, each kind in its own colour.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_CODE_ID = 40006;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(0x43, 0xA0, 0x47));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(0xFB, 0x8C, 0x00));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(ERROR_CODE_ID, "empty code id");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        // Here this is called right after the load callback; the SDK calls it only once the video
        // has been downloaded.
        listener.onRewardVideoCached();
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int colour) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            listener.onError(ERROR_CODE_ID, "empty code id");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context, slot, colour));
        }
        listener.onNativeExpressAdLoad(ads);
    }
}
