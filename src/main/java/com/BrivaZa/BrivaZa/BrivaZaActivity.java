/*
 * Runs one speech-recognition session with a SpeechRecognizer bound to VoiceRecognitionService and
 * forwards its callbacks to Unity through BrivaZa.sendToUnity. onCreate creates the recognizer and
 * starts listening only for a "BeginningOfSpeech" request, otherwise it finishes immediately.
 * onNewIntent handles a cancel, onError and onResults send the outcome and then finish, and
 * onDestroy releases the recognizer. mResult and mMostPossibleResult hold the latest state and
 * text and are overwritten on each reported callback.
 */
package com.BrivaZa.BrivaZa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.baidu.speech.VoiceRecognitionService;

import java.util.ArrayList;

/**
 * Single-top: a cancel reaches the listening instance; an instance finishes when its session ends.
 */
public class BrivaZaActivity extends Activity implements RecognitionListener {

    private SpeechRecognizer speechRecognizer;
    BrivaZa._ERESULT mResult;
    String mMostPossibleResult;
    String mOperateType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recognizer is created before the Operate check, so even an instance that finishes at
        // once holds one, and onDestroy destroys it in every case.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
        mResult = BrivaZa._ERESULT.None;
        mMostPossibleResult = "";

        // Null when the extra is absent; calling equals on the literal handles null by taking the
        // finish branch.
        mOperateType =getIntent().getStringExtra("Operate");
        Log.e("BrivaZaActivity","onCreate::  "+mOperateType);

        if("BeginningOfSpeech".equals(mOperateType)){
            Log.e("BrivaZaActivity","BeginningOfSpeech::");
            startASR();
        }else{
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A start while listening keeps its session.
        if("CancelSpeech".equals(intent.getStringExtra("Operate"))){
            // Stops the running session before the activity closes; onDestroy then releases the
            // recognizer.
            speechRecognizer.cancel();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer before the superclass teardown.
        speechRecognizer.destroy();
        super.onDestroy();
    }

    void startASR(){
        /*回调
    onReadyForSpeech()
    开始说话
    onBeginningOfSpeech()
    说话结束
    onEndOfSpeech()
    最终识别成功
    onResults(Bundle)
    * */
        Intent intent = new Intent();
        // bindParams adds nothing, so startListening receives an empty intent.
        bindParams(intent);
        speechRecognizer.startListening(intent);
        Log.e("BrivaZaActivity","startASR::");

    }

    void bindParams(Intent intent) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.e("BrivaZaActivity","onReadyForSpeech::");
        mResult = BrivaZa._ERESULT.ReadyForSpeech;
        mMostPossibleResult ="";
        // State callbacks send empty text; only onError and onResults send content.
        BrivaZa.sendToUnity(mResult,mMostPossibleResult);
    }

    @Override
    public void onBeginningOfSpeech() {
        mResult = BrivaZa._ERESULT.BeginningOfSpeech;
        mMostPossibleResult ="";
        BrivaZa.sendToUnity(mResult,mMostPossibleResult);
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }
    @Override
    public void onEndOfSpeech() {
        mResult = BrivaZa._ERESULT.EndOfSpeech;
        mMostPossibleResult ="";
        BrivaZa.sendToUnity(mResult,mMostPossibleResult);
    }

    @Override
    public void onError(int error) {
        mResult = BrivaZa._ERESULT.Error;
        // The error code is sent as decimal text, for example 7 becomes "7".
        mMostPossibleResult =String.valueOf(error);
        BrivaZa.sendToUnity(mResult,mMostPossibleResult);
        // An error ends the session just as final results do.
        finish();
    }

    @Override
    public void onResults(Bundle results) {
        mResult = BrivaZa._ERESULT.FinalResults;
        //"results_recognition" 为识别结果列表，下面将整个列表转为一个string
        ArrayList<String>  nbest = results.getStringArrayList("results_recognition");

        // ArrayList.toString yields bracketed, comma-separated candidates, for example "hello" and
        // "hallo" become "[hello, hallo]".
        mMostPossibleResult = nbest.toString();
        Log.e("BrivaZa","识别成功::"+mMostPossibleResult);
        BrivaZa.sendToUnity(mResult,mMostPossibleResult);
        finish();
    }

    @Override
    public void onPartialResults(Bundle results) {


    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }
}
