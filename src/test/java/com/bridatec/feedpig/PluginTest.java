/*
 * Shared Robolectric setup for the plug-in tests. Each test gets a MainActivity built through
 * setup(), which runs create, start and resume, plus helpers that write PNG files and search
 * ShadowLog.
 */
package com.bridatec.feedpig;

import android.graphics.Bitmap;

import com.bridatec.feedpig.openAd.BannerExpressAd;
import com.bridatec.feedpig.openAd.InteractionExpressAd;
import com.bridatec.feedpig.openAd.NativeExpressAd;
import com.bridatec.feedpig.openAd.RewardVideoAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launches MainActivity as Android does, after clearing the plug-in's statics that Robolectric
 * keeps from one test to the next (cached instances, activity and clipboard).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {
    protected MainActivity activity;

    @Before
    public void launch() {
        // These names must match the private static fields exactly; ReflectionHelpers throws if
        // one is renamed.
        for (String field : new String[] {"instance", "_activity", "clipboard"}) {
            ReflectionHelpers.setStaticField(GameReport.class, field, null);
        }
        ReflectionHelpers.setStaticField(BannerExpressAd.class, "m_BannerExpressAd", null);
        ReflectionHelpers.setStaticField(NativeExpressAd.class, "m_NativeExpressAd", null);
        ReflectionHelpers.setStaticField(InteractionExpressAd.class, "m_InteractionExpressAd", null);
        ReflectionHelpers.setStaticField(RewardVideoAd.class, "m_RewardVideoAd", null);
        // The activity is built only after the reset, because onCreate calls
        // GameReport.getInstance() and would otherwise pick up the object cached by the previous
        // test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected File png(int width, int height) throws IOException {
        // The name comes from the size, so two calls with the same size write the same file.
        File file = new File(activity.getCacheDir(), "image" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB_8888 bitmap is fully transparent, so the file is a blank image of the
            // requested size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static boolean logged(String tag, String message) {
        // Matches the whole message exactly, not a prefix.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
