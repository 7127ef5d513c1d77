/*
 * Checks text materials from the text-to-speech editor. The registry's subject is reset,
 * MainActivity opens the editor, and its text-material entry is tapped. The test polls for the
 * started intent, since a server check comes first. The materials screen is built from that
 * intent, its three tabs and the first page's two rows are awaited, and the first row is tapped.
 * The picker's result intent goes back to the editor, whose text must equal that row's subtitle.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import app.databinding.RecordInfoBinding;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * Text materials as the text-to-speech editor opens them (after its server check): the categories
 * and templates come from the backend, and picking a template puts its text into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMaterialActivityTest {

    /**
     * Checks once, then up to 400 rounds of looper idle, a 25 ms sleep and another check, about 10
     * seconds before failing with the message.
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
    public void pickedTemplateBecomesTheEditorText() throws Exception {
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
        // The click does not start the screen at once, because a server check runs first.
        tts.getBinding().layoutTextMaterial.performClick();
        Intent[] open = new Intent[1];
        // The array slot keeps the intent the lambda found, since a lambda cannot assign a local
        // variable.
        await("text materials open after the server check", () -> (open[0] = shadowOf(tts).getNextStartedActivity()) != null);
        assertEquals(TextMaterialActivity.class.getName(), open[0].getComponent().getClassName());

        TextMaterialActivity materials = Robolectric.buildActivity(TextMaterialActivity.class, open[0]).setup().get();
        TabLayout tabs = materials.findViewById(R.id.tab_layout);
        await("categories arrive", () -> tabs.getTabCount() == 3);
        RecyclerView[] list = new RecyclerView[1];
        await("templates of the first category are listed", () -> {
            // The first fragment in the manager is taken as the first category's page. While its
            // view is missing the poll fails and tries again.
            androidx.fragment.app.Fragment first = materials.getSupportFragmentManager().getFragments().get(0);
            list[0] = first.getView() == null ? null : first.getView().findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() == 2;
        });
        // The row's views are read through the generated RecordInfoBinding. subtitleView holds the
        // text to compare and titleView is the tap target.
        RecordInfoBinding row = RecordInfoBinding.bind(list[0].getChildAt(0));
        String content = row.subtitleView.getText().toString();
        row.titleView.performClick();
        // Tapping the title finishes the screen at once with RESULT_OK.
        assertTrue(materials.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(materials).getResultCode());

        // The result code and intent are passed to the editor by hand, with the intent it started.
        shadowOf(tts).receiveResult(open[0], Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The editor's whole text must equal the row's subtitle exactly.
        assertEquals(content, tts.getBinding().editText.getText().toString());
    }
}
