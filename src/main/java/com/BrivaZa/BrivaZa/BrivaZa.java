/*
 * Java entry point for Unity code to start or cancel speech recognition, and the relay that passes
 * recognition text back to Unity. The start and cancel methods launch BrivaZaActivity with an
 * "Operate" extra, and that activity reports each recognition event through the static
 * sendToUnity. Instantce must be called first, because it creates the AndroidToUnityMsgBridge that
 * the constructor and sendToUnity both read.
 */
package com.BrivaZa.BrivaZa;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge;

public class BrivaZa {
    public enum _ERESULT{
        None,            //无
        ReadyForSpeech,  //为说话准备就绪
        BeginningOfSpeech,//开始说话了
        EndOfSpeech,      //说话完成了
        FinalResults,   //最终识别成功
        PartialResults, //部分识别成功
        Error,          //识别失败
    }
    private Activity mUnityActivity;
    static final String mSpeechResultMsgName = "speechResult";
    private static AndroidToUnityMsgBridge mAndroidToUnityMsgBridge;
    public static BrivaZa mBrivaZa;
    /**
     * Lazily builds the singleton; the receiver name is used only on the first call, and later
     * calls return the existing instance and ignore their argument.
     */
    public static BrivaZa Instantce(String resultreceiver){
        if(mBrivaZa == null){
            mAndroidToUnityMsgBridge = AndroidToUnityMsgBridge.Instance(resultreceiver);
            mBrivaZa = new BrivaZa();
        }
        return mBrivaZa;
    }

    private BrivaZa(){
        // Works only because Instantce assigns the bridge before calling this constructor.
        mUnityActivity = mAndroidToUnityMsgBridge.getActivity();
    }
    public void startSpeech(){
        Log.e("BrivaZa","startSpeech::");
        Intent intent =new Intent(mUnityActivity,BrivaZaActivity.class);
        // BrivaZaActivity reads "Operate" in onCreate; only "BeginningOfSpeech" starts
        // listening.
        intent.putExtra("Operate","BeginningOfSpeech");
        // With SINGLE_TOP, if BrivaZaActivity is already on top the intent goes to its onNewIntent
        // instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mUnityActivity.startActivity(intent);
    }
    public void cancelSpeech(){

        Log.e("BrivaZa","cancelSpeech::");
        Intent intent =new Intent(mUnityActivity,BrivaZaActivity.class);
        // A listening instance handles this in onNewIntent; with no instance on top, a fresh one
        // sees a non-start operation in onCreate and finishes at once.
        intent.putExtra("Operate","CancelSpeech");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mUnityActivity.startActivity(intent);
    }
    public static void sendToUnity(_ERESULT result,String most_possibleresult){
        Log.e("BrivaZa","sendToUnity::result::"+result);

        // Only the text reaches Unity, always under the single "speechResult" name; the state
        // value appears only in the log.
        mAndroidToUnityMsgBridge.sendMsgToUnity(mSpeechResultMsgName,most_possibleresult);
    }


}
