/*
 * Checks the four ad classes against the SDK's offline loader. Banner and native ads share
 * assertBottomAd, which shows, replaces and closes an ad in MainActivity's container and checks
 * the dp-to-pixel sizes. The interstitial and rewarded video are judged by their dialog and by the
 * callbacks logged under openAd.
 */
package com.bridatec.feedpig.openAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bridatec.feedpig.PluginTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BiConsumer;

/** At 440 dpi the density is 2.75, so dp sizes land on halves of a pixel and test the rounding. */
@Config(qualifiers = "440dpi")
public class AdTest extends PluginTest {

    /**
     * show takes a code id and a {width, height} pair in dp; close must leave the container empty.
     */
    private void assertBottomAd(BiConsumer<String, float[]> show, Runnable close) {
        FrameLayout container = activity.mContainer;
        // An empty code id fails to load, so nothing is added.
        show.accept("", new float[] {320, 50});
        assertEquals(0, container.getChildCount());

        show.accept("code-1", new float[] {320, 50});
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
        assertEquals(880, params.width);   // 320 * 2.75 = 880, + 0.5 cast down
        assertEquals(138, params.height);  // 50 * 2.75 = 137.5, + 0.5 gives 138
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // A second Show replaces the first view instead of stacking another. For its height, 250 *
        // 2.75 = 687.5, and adding 0.5 before the cast gives 688.
        show.accept("code-2", new float[] {300, 250});
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
        assertEquals(688, container.getChildAt(0).getLayoutParams().height);

        close.run();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerSitsAtTheBottomCentre() {
        BannerExpressAd banner = BannerExpressAd.getInstance();
        assertBottomAd((code, size) -> banner.Show(code, size[0], size[1]), banner::Close);
    }

    @Test
    public void nativeAdSitsAtTheBottomCentre() {
        NativeExpressAd ad = NativeExpressAd.getInstance();
        assertBottomAd((code, size) -> ad.Show(code, size[0], size[1]), ad::Close);
    }

    @Test
    public void interstitialIsShownOverTheActivity() {
        InteractionExpressAd.getInstance().Show("");
        assertNull(ShadowDialog.getLatestDialog());
        // The load error is logged with code 40006 and its message, and no dialog is created.
        assertTrue(logged("openAd", "load error : 40006, empty code id"));

        InteractionExpressAd.getInstance().Show("code-1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(logged("openAd", "onAdShow"));

        InteractionExpressAd.getInstance().Close();
        // Close dismisses the dialog the interstitial opened.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardedVideoPlaysAndVerifiesTheReward() {
        RewardVideoAd.getInstance().Show("", "coins", "player-1");
        // An empty code id never gets as far as showing.
        assertFalse(logged("openAd", "onAdShow"));

        RewardVideoAd.getInstance().Show("code-1", "coins", "player-1");
        assertTrue(logged("openAd", "onAdShow"));
        assertTrue(logged("openAd", "onVideoComplete"));
        // The amount 1 is set by RewardVideoAd itself, while the name and user id are the ones
        // passed to Show.
        assertTrue(logged("TTRewardVideoAd", "reward 1 coins to player-1"));
        assertTrue(logged("openAd", "onRewardVerify : true"));
        assertTrue(logged("openAd", "onAdClose"));
    }
}
