package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which is not rebuilt here. adjustValue returns
 * its argument unchanged: it decodes nothing.
 */
public class UnityPlayerActivity extends Activity {
    public static String adjustValue(String value) {
        return value;
    }
}
