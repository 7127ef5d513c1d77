/*
 * Runs the sound-effect flow from the text-to-speech editor. After resetting the registry's
 * subject, it starts MainActivity, opens the editor, types a sentence and places the cursor. It
 * then taps the effect entry and builds the effect picker from the intent the editor started. Once
 * the tabs and the resumed page's two rows have arrived, the first row's use button closes the
 * picker. Its result intent is handed back to the editor, whose text must then hold the effect's
 * mark at the cursor.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
 * Sound effects as the text-to-speech editor opens them: the categories and their effects come
 * from the backend, and using an effect inserts its "[name]" mark at the editor's cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectActivityTest {

    /**
     * Checks the condition once, then up to 400 times idles the main looper, sleeps 25 ms and
     * checks again. That is about 10 seconds before it fails with the given message.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 400 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    @Test
    public void usedEffectIsInsertedAtTheCursor() throws Exception {
        // Gives the singleton registry a fresh private subject by reflection before MainActivity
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
        tts.getBinding().editText.setText("今天天气很好");
        tts.getBinding().editText.performClick();
        // The click focuses the field, then setSelection(2) puts the cursor after the first two
        // characters, 今天, which is where the mark must land.
        tts.getBinding().editText.setSelection(2);
        tts.getBinding().editMenu.layoutSoundEffect.performClick();
        // A single looper idle is enough here; the intent is read right after it, with no polling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(tts).getNextStartedActivity();
        assertEquals(SoundEffectActivity.class.getName(), open.getComponent().getClassName());

        SoundEffectActivity effects = Robolectric.buildActivity(SoundEffectActivity.class, open).setup().get();
        TabLayout tabs = effects.findViewById(R.id.tab_layout);
        await("categories arrive", () -> tabs.getTabCount() == 3);
        RecyclerView[] list = new RecyclerView[1];
        await("effects of the first category are listed", () -> {
            for (androidx.fragment.app.Fragment f : effects.getSupportFragmentManager().getFragments()) {
                // Only a resumed fragment with a view counts, which selects the page on screen.
                // Its list is taken once it holds exactly two rows.
                if (f.getView() != null && f.isResumed()) {
                    RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
                    if (rv.getChildCount() == 2) list[0] = rv;
                }
            }
            return list[0] != null;
        });
        View row = list[0].getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_bg_audio_name)).getText().toString();
        // the row's listen and use targets are laid out with their labels, not 0x0
        assertTrue(row.findViewById(R.id.layout_audition).getHeight() > 0 && row.findViewById(R.id.layout_right).getWidth() > 0);
        row.findViewById(R.id.layout_right).performClick();
        assertTrue(effects.isFinishing());
        // Using an effect finishes the picker with result code 11004 and sets a result intent.
        assertEquals(11004, shadowOf(effects).getResultCode());

        // The picker's own result intent is passed back with the same code, so the editor gets
        // whatever the picker put in it.
        shadowOf(tts).receiveResult(open, 11004, shadowOf(effects).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: with the cursor at 2, 今天天气很好 becomes 今天[name]天气很好. The bracketed name is
        // inserted and nothing is replaced.
        assertEquals("今天[" + name + "]天气很好", tts.getBinding().editText.getText().toString());
    }
}
