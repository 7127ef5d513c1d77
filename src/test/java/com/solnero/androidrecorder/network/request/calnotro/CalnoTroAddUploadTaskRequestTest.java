package com.solnero.androidrecorder.network.request.calnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.data.enums.AudioFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.prefs3.CalnoTroConfig;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/** Text to speech: a typed sentence is sent for quick synthesis (the backend stand-in speaks it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalnoTroAddUploadTaskRequestTest {

    @Before
    public void mainThreadInline() {
        app.prefs3.AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxAndroidPlugins.reset();
    }

    private File speak(String text, String name) {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        String path = new CalnoTroAddUploadTaskRequest().quickTts(text, out.getPath(), "en").blockingFirst();
        assertEquals(out.getPath(), path);
        return out;
    }

    @Test
    public void typedSentenceBecomesAnAudioFile() {
        CalnoTroConfig.getInstance().setAudioFormat(AudioFormat.MP3);
        File mp3 = speak("Good morning, this sentence becomes speech.", "speech.mp3");
        assertTrue(mp3.length() > 1000);
    }

    @Test
    public void pauseMarkLengthensTheSpeech() {
        CalnoTroConfig.getInstance().setAudioFormat(AudioFormat.WAV);
        long plain = speak("One two.", "plain.wav").length();
        long paused = speak("One <break time=\"2s\"/> two.", "paused.wav").length();
        // two seconds of 16-bit mono at 22050 Hz
        assertTrue("pause adds about 88200 bytes, got " + (paused - plain), paused - plain > 80000);
    }
}
