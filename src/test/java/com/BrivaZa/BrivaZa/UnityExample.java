/*
 * Runs the whole speech flow once as a demonstration, not a check. It starts listening for the
 * "SpeechReceiver" object and feeds the shadowed recognizer ready, end and result events. Pointing
 * ShadowLog.stream at System.out makes the stub's "Unity" lines show in the Maven output.
 */
package com.BrivaZa.BrivaZa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Plays Unity's part: mvn -B test -Dtest=UnityExample -Dwords="ni hao,hello" */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void speak() {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        BrivaZa.Instantce("SpeechReceiver").startSpeech();
        // startSpeech only records the intent on the current activity's shadow, so the activity is
        // built from that recorded intent.
        Robolectric.buildActivity(BrivaZaActivity.class,
                shadowOf(UnityPlayer.currentActivity).getNextStartedActivity()).setup();

        ShadowSpeechRecognizer speaker = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        speaker.triggerOnReadyForSpeech(new Bundle());
        speaker.triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList(System.getProperty("words", "hello").split(","))));
        speaker.triggerOnResults(results);
    }
}
