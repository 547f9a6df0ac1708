/*
 * Hosts the Unity player. On creation it publishes itself through a static instance, keeps itself
 * as mContext and the content frame as mContainer, then hands itself to GameReport and starts
 * UmengMgr.
 */
package com.bridatec.feedpig;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bridatec.feedpig.Umeng.UmengMgr;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. The plug-in classes reach it through getInstance(); the ads are added to
 * mContainer, the content view.
 */
public class MainActivity extends UnityPlayerActivity {
    private static MainActivity instance;
    public Context mContext;
    public FrameLayout mContainer;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before the GameReport and UmengMgr calls below, so any getInstance() call
        // those make already sees this activity.
        instance = this;
        mContext = this;
        mContainer = findViewById(android.R.id.content);
        GameReport.getInstance().SetXiuwuActivity(this);
        UmengMgr.Init();
    }
}
