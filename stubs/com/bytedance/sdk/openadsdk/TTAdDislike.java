// Stand-in for the ad SDK (an ad service, not rebuilt): the callback of an ad's "not interested" choice,
// which the stand-in never offers.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's TTAdDislike also declares dialog methods; this one declares none.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
