/*
 * Follows a speaker choice from the text-to-speech editor through to synthesis. The registry's
 * subject is reset, the editor is opened from MainActivity, its speaker entry starts the picker,
 * and the picker is built from that intent. After the categories and a page's rows arrive, the
 * first row's use button finishes the picker with RESULT_OK and the speaker's name under
 * "key.result". That result goes back to the editor, which must show the name. A preview of the
 * editor's text must then leave an audio file in the app's speech cache.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * The speaker picker as the text-to-speech screen opens it: the categories come from the backend,
 * and tapping a speaker of the first one returns its name to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSetNewActivityTest {

    /**
     * Up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 seconds, then a
     * final check that fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void tappedSpeakerIsReturnedToTheEditor() throws Exception {
        // Gives the singleton registry a fresh private subject by reflection before any activity
        // is built.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.getBinding().layoutSpeaker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(tts).getNextStartedActivity();
        assertEquals(SpeakerSetNewActivity.class.getName(), open.getComponent().getClassName());

        // The controller is built and set up from the intent the editor started, and the activity
        // is taken from it.
        ActivityController<SpeakerSetNewActivity> c = Robolectric.buildActivity(SpeakerSetNewActivity.class, open).setup();
        SpeakerSetNewActivity picker = c.get();
        ViewPager pager = picker.findViewById(R.id.view_pager);
        // A null adapter and a zero page count are both treated as categories not yet loaded.
        await("categories arrive", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        await("speakers of the first category are listed", () -> {
            // findViewById on the pager returns the first listView in its view tree. The lookup is
            // repeated each poll because the page views appear later.
            RecyclerView list = pager.findViewById(R.id.listView);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = pager.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.layout_right).performClick();
        await("the picker closes", picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The name travels in the result intent under "key.result". It must be present and
        // non-empty before it is compared with the editor's label.
        String name = result.getStringExtra("key.result");
        assertTrue(name != null && !name.isEmpty());
        // The editor gets the picker's code and intent by hand, as activities built separately are
        // not linked.
        shadowOf(tts).receiveResult(open, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, tts.getBinding().tvSpeakerName.getText().toString());

        // the picked speaker speaks the editor's text
        tts.getBinding().editText.setText("今天天气很好。");
        // The preview button starts synthesis of the new text. Its output is looked for in
        // text2Voice/ttsCache under the files directory.
        tts.getBinding().btnTryFirst100.performClick();
        java.io.File cache = new java.io.File(tts.getFilesDir(), "text2Voice/ttsCache");
        // The first cached file must grow past 1000 bytes, so an empty or near-empty file does not
        // count as speech.
        await("the picked speaker's speech is made", () -> cache.listFiles() != null && cache.listFiles().length > 0
                && cache.listFiles()[0].length() > 1000);
    }
}
