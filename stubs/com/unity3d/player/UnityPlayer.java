// Stand-in for Unity's player: the engine is not rebuilt here. It holds Unity's current activity and
// logs each message sent to a GameObject under the tag "Unity", where the example and the tests read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only writes a log line, unlike Unity, which calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
