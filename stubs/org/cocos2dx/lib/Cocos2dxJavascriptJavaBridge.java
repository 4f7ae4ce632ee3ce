package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x engine, which can't be had here: logs the script it would evaluate. */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, "evalString: " + value);
    }
}
