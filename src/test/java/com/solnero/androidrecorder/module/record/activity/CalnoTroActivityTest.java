package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * Text to speech as the tools tab opens it: a typed sentence, "listen to the first 100 words",
 * and the sentence is spoken by the backend into an audio file.
 */
@RunWith(RobolectricTestRunner.class)
public class CalnoTroActivityTest {

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static long spokenBytes(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    @Test
    public void typedSentenceIsSpokenIntoAnAudioFile() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CalnoTroActivity.class.getName(), intent.getComponent().getClassName());

        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.getBinding().editText.setText("Hello, this sentence becomes speech.");
        tts.getBinding().btnTryFirst100.performClick();

        File cache = new File(tts.getFilesDir(), "text2Voice/ttsCache");
        await("the sentence was spoken into " + cache, () -> spokenBytes(cache) > 1000);
    }
}
