// Stand-in for the Unity engine's UnityPlayer (the engine is not served): only the activity that
// Unity hands to Java plug-ins.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
