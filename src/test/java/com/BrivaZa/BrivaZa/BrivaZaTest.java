/*
 * Checks the speech path from BrivaZa to Unity under Robolectric. startSpeech starts
 * BrivaZaActivity from Unity's current activity, and the activity drives a shadowed
 * SpeechRecognizer. Each recognizer event then reaches the UnityPlayer stub, whose log lines come
 * back as "Game.speechResult(...)". The helpers read the next started intent, build the activity
 * from it, fetch the latest recognizer shadow and collect the "Unity" log messages in order.
 */
package com.BrivaZa.BrivaZa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class BrivaZaTest {
    @Before
    public void setUp() {
        // Instantce keeps its first receiver, so without this reset one test's singleton would
        // carry into the next and test order would matter.
        BrivaZa.mBrivaZa = null;
        // shadowOf needs a real started activity here, so it can record the intents that
        // startSpeech fires from it.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent started() {
        return shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
    }

    private static BrivaZaActivity open(Intent intent) {
        return Robolectric.buildActivity(BrivaZaActivity.class, intent).setup().get();
    }

    private static ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static List<String> received() {
        // Each msg is the text the stub builds as gameObject.methodName(message).
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList();
    }

    @Test
    public void startSpeechListensAndReportsEachEvent() {
        BrivaZa.Instantce("Game").startSpeech();
        Intent intent = started();
        assertEquals(BrivaZaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("BeginningOfSpeech", intent.getStringExtra("Operate"));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        BrivaZaActivity activity = open(intent);
        assertNotNull(recognizer().getLastRecognizerIntent());

        recognizer().triggerOnReadyForSpeech(new Bundle());
        activity.onBeginningOfSpeech(); // the shadow has no trigger for it
        recognizer().triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello", "hallo")));
        recognizer().triggerOnResults(results);
        // Ready, beginning and end of speech each give one empty message. The results then arrive
        // as the list's toString form, [hello, hallo].
        assertEquals(Arrays.asList("Game.speechResult()", "Game.speechResult()", "Game.speechResult()",
                "Game.speechResult([hello, hallo])"), received());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorCodeReachesUnityAsText() {
        BrivaZa.Instantce("Game").startSpeech();
        BrivaZaActivity activity = open(started());
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // ERROR_NO_MATCH is 7, so the error code arrives as its decimal text.
        assertEquals(Arrays.asList("Game.speechResult(7)"), received());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStopsTheListeningInstanceElseStartsNothing() {
        BrivaZa.Instantce("Game").startSpeech();
        // The controller is kept so that newIntent reaches this same instance, as
        // FLAG_ACTIVITY_SINGLE_TOP would deliver it on a device.
        var listening = Robolectric.buildActivity(BrivaZaActivity.class, started()).setup();
        BrivaZa.Instantce("Game").cancelSpeech();
        Intent intent = started();
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        // The cancel intent goes to the running activity, which must finish; destroying it must
        // then destroy its recognizer.
        listening.newIntent(intent);
        assertTrue(listening.get().isFinishing());
        listening.destroy();
        assertTrue(recognizer().isDestroyed());
        // A fresh activity opened by the cancel intent must finish at once and start no listening.
        assertTrue(open(intent).isFinishing());
        assertNull(recognizer().getLastRecognizerIntent());
        // Without any Operate extra, the activity must also start nothing.
        intent.removeExtra("Operate");
        open(intent);
        assertNull(recognizer().getLastRecognizerIntent());
    }

    @Test
    public void laterInstantceKeepsFirstReceiver() {
        // The second call returns the first instance and ignores "Other".
        assertSame(BrivaZa.Instantce("Game"), BrivaZa.Instantce("Other"));
        // With _ERESULT.None the text "x" reaches the first receiver unchanged.
        BrivaZa.sendToUnity(BrivaZa._ERESULT.None, "x");
        assertEquals(Arrays.asList("Game.speechResult(x)"), received());
    }
}
