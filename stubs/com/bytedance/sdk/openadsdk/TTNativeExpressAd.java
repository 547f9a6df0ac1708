// Stand-in for the ad SDK (an ad service, not rebuilt): an express ad. render() makes a placeholder view
// of one solid colour at the slot's express size; an interstitial shows it in a dialog over the
// activity; destroy() dismisses that dialog and drops the view, but leaves a view that the caller
// attached to its own layout where it is.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private final int colour;
    private ExpressAdInteractionListener listener;
    private View view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot, int colour) {
        this.context = context;
        this.slot = slot;
        this.colour = colour;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The placeholder offers no "not interested" choice, so the callback is never called.
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // The placeholder starts no download, so the listener is never called.
    }

    /**
     * Always 2 here; the SDK returns the interaction type of the ad it served.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        view = new View(context);
        view.setBackgroundColor(colour);
        // Succeeds before render() returns; the SDK renders asynchronously and can report
        // onRenderFail instead.
        listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
    }

    public void showInteractionExpressAd(Activity activity) {
        final ExpressAdInteractionListener shown = listener;
        float density = activity.getResources().getDisplayMetrics().density;
        dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (slot.getExpressViewAcceptedWidth() * density),
                (int) (slot.getExpressViewAcceptedHeight() * density)));
        if (shown instanceof AdInteractionListener) {
            dialog.setOnDismissListener(d -> ((AdInteractionListener) shown).onAdDismiss());
        }
        dialog.show();
        shown.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        view = null;
    }
}
