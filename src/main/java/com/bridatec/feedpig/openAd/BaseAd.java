/*
 * Shared helpers for the ad classes: access to the main activity's context and container, a lazily
 * created ad loader, adding and removing views in an activity's content layout, and dp-to-pixel
 * conversion.
 */
package com.bridatec.feedpig.openAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bridatec.feedpig.MainActivity;

public class BaseAd {

    public String logTag = "openAd";

    public Context GetContext()
    {
        return MainActivity.getInstance().mContext;
    }

    public FrameLayout GetContainer()
    {
        return MainActivity.getInstance().mContainer;
    }

    private TTAdNative mTTAdNative;
    /**
     * Created from the main activity on first use and then reused, so each subclass instance keeps
     * its own loader.
     */
    public TTAdNative GetTTAdNative()
    {
        if (mTTAdNative == null)
        {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(MainActivity.getInstance());
        }
        return mTTAdNative;
    }

    public ViewGroup getRootLayout(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }

    public void addAdView(Activity activity, View view, ViewGroup.LayoutParams layoutParams) {
        // Any null argument makes this a silent no-op, and so does a missing content layout.
        if (activity == null || view == null || layoutParams == null) {
            return;
        }
        ViewGroup rootLayout = getRootLayout(activity);
        if (rootLayout == null) {
            return;
        }
        rootLayout.addView(view, layoutParams);
    }

    public void removeAdView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup rootLayout = getRootLayout(activity);
        if (rootLayout == null) {
            return;
        }
        rootLayout.removeView(view);
    }

    public float dip2Px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the caller's int cast rounds to the nearest pixel. At density 3.0,
        // 50.2 dp gives 150.6 + 0.5 = 151.1, which is cast to 151.
        return (dipValue * scale + 0.5f)  ;
    }

}
