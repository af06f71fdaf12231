/*
 * Wraps one receiver GameObject name so that sendMsgToUnity hands each message to that object
 * through UnityPlayer.UnitySendMessage, while getActivity exposes Unity's current activity.
 */
package com.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Joins the library to Unity: messages go to the receiver GameObject it was made for.
 */
public class AndroidToUnityMsgBridge {
    private final String mReceiver;

    private AndroidToUnityMsgBridge(String receiver){
        mReceiver = receiver;
    }
    /**
     * Each call builds a fresh bridge, so two callers can hold bridges for different receivers.
     */
    public static AndroidToUnityMsgBridge Instance(String receiver){
        return new AndroidToUnityMsgBridge(receiver);
    }
    public Activity getActivity(){
        return UnityPlayer.currentActivity;
    }
    public void sendMsgToUnity(String msgName,String msg){
        UnityPlayer.UnitySendMessage(mReceiver,msgName,msg);
    }
}
