// Stand-in for Baidu's recognition service, whose SDK no registry here serves: it only gives the
// recognizer its component.
package com.baidu.speech;

import android.content.Intent;
import android.speech.RecognitionService;

public class VoiceRecognitionService extends RecognitionService {
    /**
     * Ignores the intent and never calls the listener, unlike Baidu's service, which reports
     * recognition through the callback.
     */
    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
    }

    @Override
    protected void onCancel(Callback listener) {
    }

    @Override
    protected void onStopListening(Callback listener) {
    }
}
