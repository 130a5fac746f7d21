/*
 * Stand-in for the game engine's player, which is not rebuilt here: the host sets the current
 * activity, and each message sent to a game object is written to the log under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
