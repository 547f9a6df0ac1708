/*
 * Checks what one launch of MainActivity sets up: Unity's current activity, the static instance,
 * mContext, the content-frame container, GameReport's private xiuwuActivity field, and the two
 * start-up calls logged under UMGameAgent.
 */
package com.bridatec.feedpig;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends PluginTest {

    @Test
    public void startJoinsThePlugInToTheActivity() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, MainActivity.getInstance());
        assertSame(activity, activity.mContext);
        assertSame(activity.findViewById(android.R.id.content), activity.mContainer);
        assertSame(activity, ReflectionHelpers.getField(GameReport.getInstance(), "xiuwuActivity"));
        assertTrue(logged("UMGameAgent", "setPageCollectionMode MANUAL"));
        assertTrue(logged("UMGameAgent", "init " + activity.getPackageName()));
    }
}
