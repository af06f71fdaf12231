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
        BrivaZa.mBrivaZa = null;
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
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) got.add(item.msg);
        return got;
    }

    @Test
    public void startSpeechListensAndReportsEachEvent() {
        BrivaZa.Instantce("Game").startSpeech();
        Intent intent = started();
        assertEquals(BrivaZaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("BeginningOfSpeech", intent.getStringExtra("Operate"));
        BrivaZaActivity activity = open(intent);
        assertNotNull(recognizer().getLastRecognizerIntent());

        recognizer().triggerOnReadyForSpeech(new Bundle());
        activity.onBeginningOfSpeech(); // the shadow has no trigger for it
        recognizer().triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello", "hallo")));
        recognizer().triggerOnResults(results);
        assertEquals(Arrays.asList("Game.speechResult()", "Game.speechResult()", "Game.speechResult()",
                "Game.speechResult([hello, hallo])"), received());
    }

    @Test
    public void errorCodeReachesUnityAsText() {
        BrivaZa.Instantce("Game").startSpeech();
        open(started());
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(Arrays.asList("Game.speechResult(7)"), received());
    }

    @Test
    public void cancelOrMissingOperateStartsNoListening() {
        BrivaZa.Instantce("Game").cancelSpeech();
        Intent intent = started();
        assertEquals("CancelSpeech", intent.getStringExtra("Operate"));
        open(intent);
        assertNull(recognizer().getLastRecognizerIntent());
        intent.removeExtra("Operate");
        open(intent);
        assertNull(recognizer().getLastRecognizerIntent());
    }

    @Test
    public void laterInstantceKeepsFirstReceiver() {
        assertSame(BrivaZa.Instantce("Game"), BrivaZa.Instantce("Other"));
        BrivaZa.sendToUnity(BrivaZa._ERESULT.None, "x");
        assertEquals(Arrays.asList("Game.speechResult(x)"), received());
    }
}
