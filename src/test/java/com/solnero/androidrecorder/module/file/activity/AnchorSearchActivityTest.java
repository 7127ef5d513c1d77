/*
 * Walks one speaker choice through four screens under Robolectric. The main screen starts the
 * CalnoTroActivity editor, a tap on its speaker layout starts SpeakerSetNewActivity, and that
 * screen's entrance button starts AnchorSearchActivity. Each screen is built by hand from the
 * intent the previous one recorded on its shadow. The first word of the first listed speaker's
 * name is searched, the first result is tapped, and the result intents are then passed back up the
 * chain with receiveResult.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * The speaker search as the speaker picker opens it: typing a speaker's name lists it, and tapping
 * it returns the name through the picker (request 11005) to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorSearchActivityTest {

    /**
     * Polls up to 400 times, each round idling the main looper and then sleeping 25 ms of real
     * time, so the condition gets at least 10 s before the assertion fails with the message what;
     * the sleep lets other threads post work, and the idle runs it.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void searchedSpeakerIsReturnedThroughThePicker() throws Exception {
        // UseCaseRegistry is a process-wide singleton, so its private classSubject is swapped by
        // reflection for a new PublishSubject before any screen is built and subscribes to it.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric starts no activity on its own: the start is only recorded on the main
        // screen's shadow, and getNextStartedActivity hands that intent over and removes it from
        // the queue.
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.getBinding().layoutSpeaker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent openPicker = shadowOf(tts).getNextStartedActivity();
        SpeakerSetNewActivity picker = Robolectric.buildActivity(SpeakerSetNewActivity.class, openPicker).setup().get();
        ViewPager pager = picker.findViewById(R.id.view_pager);
        await("speakers arrive", () -> {
            RecyclerView list = pager.findViewById(R.id.listView);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView speakers = pager.findViewById(R.id.listView);
        // The row shows "name-type"; the search takes a word of the name (a comma splits the search fields).
        String shown = ((TextView) speakers.getChildAt(0).findViewById(R.id.tv_speaker_name)).getText().toString();
        // Everything before the last hyphen is kept, so a hyphen inside the name survives: a row
        // showing "ab-cd-ef" gives "ab-cd".
        String name = shown.substring(0, shown.lastIndexOf('-'));

        picker.findViewById(R.id.btn_entrance).performClick();
        Intent openSearch = shadowOf(picker).getNextStartedActivity();
        assertEquals(AnchorSearchActivity.class.getName(), openSearch.getComponent().getClassName());
        AnchorSearchActivity search = Robolectric.buildActivity(AnchorSearchActivity.class, openSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(name.split(",")[0]);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        await("the speaker is found", () -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.layout_right).performClick();
        assertTrue(search.isFinishing());
        assertEquals(name, shadowOf(search).getResultIntent().getStringExtra("key.result"));

        // The search's result goes to the picker under the request that opened the search, which
        // makes the picker finish; the picker's result then goes to the editor under openPicker,
        // and the idle lets the editor show the name.
        shadowOf(picker).receiveResult(openSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(tts).receiveResult(openPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, tts.getBinding().tvSpeakerName.getText().toString());
    }
}
