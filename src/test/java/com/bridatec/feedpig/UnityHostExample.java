/*
 * Boots MainActivity, then calls each plug-in entry point once and prints results instead of
 * asserting, so one run shows the plug-in working end to end. It does not extend PluginTest, so no
 * cached statics are cleared before the launch.
 */
package com.bridatec.feedpig;

import android.graphics.Bitmap;

import com.bridatec.feedpig.Umeng.UShareMgr;
import com.bridatec.feedpig.Umeng.UmengMgr;
import com.bridatec.feedpig.openAd.BannerExpressAd;
import com.bridatec.feedpig.openAd.InteractionExpressAd;
import com.bridatec.feedpig.openAd.NativeExpressAd;
import com.bridatec.feedpig.openAd.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric launches MainActivity as Android would, then each plug-in
 * class is called once, as the game's scripts call it through Unity's Java bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started: " + MainActivity.getInstance());
        // The stream is set after the launch, so the start-up log lines are not echoed; every Log
        // call from here on is printed.
        ShadowLog.stream = System.out; // what the plug-in logs, as logcat would show it

        GameReport report = GameReport.getInstance();
        System.out.println("device: " + report.getDeviceBrand() + " " + report.getDeviceModel() + " Android "
                + report.getDeviceVersion() + " type " + report.getDeviceType());
        System.out.println("MAC: " + report.getMAC());
        report.copyTextToClipboard("hello from Unity");
        System.out.println("clipboard: " + report.getClipBoardContent());
        System.out.println("has Camera: " + report.hasUserAuthorization("Webcam"));
        System.out.println("asked for Camera: " + report.requestUserAuthorization("Webcam"));

        File image = new File(activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 600x300 PNG is the image saved and shared below.
            Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.SaveImageToGallery(image.getPath(), "screenshot");
        System.out.println("saved to gallery: " + image.getPath());

        UShareMgr share = UShareMgr.getInstance();
        // Nothing installs com.tencent.mm here, so this prints false and the share below starts no
        // app.
        System.out.println("WeChat installed: " + share.isInstall(1));
        share.ShareImage(image.getPath(), 600, 300, 1);

        UmengMgr.onEvent("level_start", "1");
        // The int arguments widen to the pay(double, double, int) overload.
        UmengMgr.pay(6, 60, 1);

        BannerExpressAd.getInstance().Show("banner-code", 320, 50);
        NativeExpressAd.getInstance().Show("native-code", 300, 250);
        // Banner and native ads both go into mContainer, so this count includes both views.
        System.out.println("ad views on screen: " + activity.mContainer.getChildCount());
        InteractionExpressAd.getInstance().Show("interstitial-code");
        RewardVideoAd.getInstance().Show("reward-code", "coins", "player-1");
        // Close is called only for the three view ads. The rewarded video's Show has already run
        // through its close callback.
        BannerExpressAd.getInstance().Close();
        NativeExpressAd.getInstance().Close();
        InteractionExpressAd.getInstance().Close();
    }
}
