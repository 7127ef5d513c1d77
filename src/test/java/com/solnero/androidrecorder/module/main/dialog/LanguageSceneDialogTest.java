/*
 * Opens LanguageSceneDialog on a plain AppCompatActivity, presses confirm and checks the result.
 * The counters show that the confirm and dismiss callbacks each ran once. The recognition scene
 * and language type must be stored through SettingsPrefs, and the dialog's summary must join the
 * language type and the language with a slash. The private tracker setup of the application is
 * invoked by reflection first.
 */
package com.solnero.androidrecorder.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.androidrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import app.prefs3.SettingsPrefs;

/**
 * The recognition-language sheet of the record-and-translate screen: it opens on the saved scene,
 * language type and language, and its confirm button stores the choice, tells the screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSceneDialogTest {

    @Test
    public void confirmStoresTheSceneAndCloses() throws Exception {
        // the record screens are reached after the policy was agreed to, which started the tracker
        java.lang.reflect.Method init = com.solnero.androidrecorder.AudioCovertApplication.class.getDeclaredMethod("initSensorsTracker");
        // The method is private, so access is opened before it is invoked on the running
        // application.
        init.setAccessible(true);
        init.invoke(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LanguageSceneDialog languages = new LanguageSceneDialog(activity);
        AtomicInteger ok = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();

        // Each callback must return a value, so each returns null. The first counts confirms, the
        // second does nothing and the third counts dismissals.
        languages.show(() -> { ok.incrementAndGet(); return null; }, () -> null,
                () -> { dismissed.incrementAndGet(); return null; });
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The title shows that the sheet which opened is the recognition-language sheet.
        assertEquals(activity.getString(R.string.audio_language),
                ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());

        sheet.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ok.get());
        assertEquals(1, dismissed.get());
        // dismissPicker gives false because nothing is left open after confirm.
        assertFalse(languages.dismissPicker());
        // With no earlier choice, the stored values are the defaults: the general scene and the
        // common-language category.
        assertEquals("scene_general", SettingsPrefs.getRecognizeSceneTextId(activity));
        assertEquals("category_common_language", SettingsPrefs.getRecognizeLanTypeTextId(activity));
        // The summary joins the type's label and the language's label with "/".
        assertEquals(activity.getString(R.string.category_common_language) + "/"
                + activity.getString(R.string.lan_tycj), languages.getSummary().getValue());
    }
}
