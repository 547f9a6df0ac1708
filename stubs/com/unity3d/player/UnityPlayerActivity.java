// Stand-in for the Unity engine's UnityPlayerActivity (the engine is not served): a plain activity
// that makes itself UnityPlayer.currentActivity, as Unity's does; it renders no game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
