/*
 * Runs UShareMgr's image sharing and UmengMgr's analytics on a launched MainActivity. Share tests
 * make target apps appear installed by adding bare packages to the shadow PackageManager, share an
 * image, then read the Intent the shadow activity recorded. The analytics test compares the whole
 * UMGameAgent log, start-up lines included.
 */
package com.bridatec.feedpig.Umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bridatec.feedpig.PluginTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

public class UmengTest extends PluginTest {
    private final UShareMgr share = UShareMgr.getInstance();

    /**
     * A PackageInfo holding only the package name is enough for isInstall to see the app.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Shares with the given type and decodes the "thumb" byte extra of the started Intent. A share
     * must actually start, so the app for that type must be installed; otherwise
     * getNextStartedActivity gives null.
     */
    private Bitmap sharedThumb(File image, int width, int height, int type) {
        share.ShareImage(image.getPath(), width, height, type);
        // getNextStartedActivity removes the Intent it returns, so each call sees only its own
        // share.
        byte[] thumb = shadowOf(activity).getNextStartedActivity().getByteArrayExtra("thumb");
        return BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
    }

    @Test
    public void imageIsSharedToTheInstalledApp() throws Exception {
        File image = png(600, 300);
        assertFalse(share.isInstall(1));
        share.ShareImage(image.getPath(), 600, 300, 1);
        // Without com.tencent.mm installed, the share starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.tencent.mm");
        assertTrue(share.isInstall(1));
        share.ShareImage(image.getPath(), 600, 300, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The stream extra is the file Uri of the original image, not of the thumbnail.
        assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(logged("UShareMgr", "onStart :WEIXIN"));
        assertTrue(logged("UShareMgr", "onResult :WEIXIN"));

        // A path to a missing file starts nothing, even with the app installed.
        share.ShareImage(new File(image.getParent(), "gone.png").getPath(), 600, 300, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typePicksThePlatformAndItsApp() throws Exception {
        File image = png(60, 30);
        install("com.tencent.mm");
        // Type 3 stays false while only com.tencent.mm is installed, so each type checks its own
        // app.
        assertFalse(share.isInstall(3));
        install("com.tencent.mobileqq");
        // Types 1 to 5 map in order to these platforms and apps; type 5 goes to WEIXIN again.
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "WEIXIN"};
        String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqq", "com.tencent.mm"};
        for (int type = 1; type <= 5; type++) {
            // The log is cleared each round because logged() searches every line of the tag.
            // Otherwise type 5's WEIXIN check would already match the line from type 1.
            ShadowLog.clear();
            share.ShareImage(image.getPath(), 60, 30, type);
            assertEquals(apps[type - 1], shadowOf(activity).getNextStartedActivity().getPackage());
            assertTrue(logged("UShareMgr", "onStart :" + platforms[type - 1]));
        }
    }

    @Test
    public void thumbnailIsScaledByAWholeFactorOfAtLeastOne() throws Exception {
        install("com.tencent.mm");
        // Each image is cut by a whole factor: 600x300 by 4 to 150x75, 200x400 by 2 to 100x200,
        // and 100x40 keeps its size because the factor never falls below 1.
        Bitmap large = sharedThumb(png(600, 300), 600, 300, 1);
        assertEquals(150, large.getWidth());
        assertEquals(75, large.getHeight());
        Bitmap middle = sharedThumb(png(200, 400), 200, 400, 1);
        assertEquals(100, middle.getWidth());
        assertEquals(200, middle.getHeight());
        Bitmap small = sharedThumb(png(100, 40), 100, 40, 1);
        assertEquals(100, small.getWidth());
        assertEquals(40, small.getHeight());
    }

    @Test
    public void everyAnalyticsCallReachesUMGameAgent() {
        // A one-entry map, so its printed form {stage=3} is fixed for the comparison below.
        Map<String, String> attributes = Collections.singletonMap("stage", "3");
        UmengMgr.onProfileSignIn("wechat", "p-17");
        UmengMgr.onProfileSignOff();
        UmengMgr.onPageStart("shop");
        UmengMgr.onPageEnd("shop");
        UmengMgr.onEvent("click");
        UmengMgr.onEvent("click", "start");
        UmengMgr.onEvent("click", attributes);
        UmengMgr.onEventValue("fight", attributes, 12);
        UmengMgr.reportError("boom");
        UmengMgr.startLevel("1-1");
        UmengMgr.finishLevel("1-1");
        UmengMgr.failLevel("1-2");
        UmengMgr.buy("feed", 3, 2.5);
        UmengMgr.pay(6.0, 60.0, 1);
        UmengMgr.pay(6.0, "pig", 1, 60.0, 2);
        UmengMgr.use("feed", 1, 2.5);
        UmengMgr.setPlayerLevel(9);
        // The full log is compared in order, so any added, dropped or reordered UMGameAgent call
        // fails the test, including the two from MainActivity's start-up.
        assertEquals(String.join("\n", "setPageCollectionMode MANUAL", "init " + activity.getPackageName(),
                        "onProfileSignIn wechat p-17", "onProfileSignOff", "onPageStart shop", "onPageEnd shop",
                        "onEvent click", "onEvent click start", "onEvent click {stage=3}", "onEventValue fight {stage=3} 12",
                        "reportError boom", "startLevel 1-1", "finishLevel 1-1", "failLevel 1-2", "buy feed 3 2.5",
                        "pay 6.0 60.0 1", "pay 6.0 pig 1 60.0 2", "use feed 1 2.5", "setPlayerLevel 9"),
                ShadowLog.getLogsForTag("UMGameAgent").stream().map(item -> item.msg).collect(Collectors.joining("\n")));
    }
}
