/*
 * Builds a bare AppCompat activity under Robolectric, opens the delete or exit prompt on it, finds
 * the shown dialog through ShadowDialog.getLatestDialog, clicks one of its views and checks both
 * the collected results and whether the dialog still shows. The managers take Kotlin function
 * callbacks, so each Java lambda appends the choice to a list and returns Unit.INSTANCE; the
 * asserts then compare that list in order.
 */
package com.solnero.androidrecorder.module.record.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.dialog.OkCancelResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The record screens' choice dialogs: the delete prompt and the exit prompt open with their
 * layout (the three-choice data binding, or the OK/Cancel dialog) and the tapped choice reaches
 * the caller once, closing the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoiceDialogManagersTest {

    private AppCompatActivity activity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before any dialog exists, because each test builds its prompt only
        // after this method returns.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void deletePromptReportsTheTappedChoice() {
        List<DeleteDialogManager.DeleteOption> results = new ArrayList<>();
        new DeleteDialogManager(activity()).showDeleteDialog(option -> { results.add(option); return kotlin.Unit.INSTANCE; });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView first = dialog.findViewById(R.id.text_first);
        assertEquals("Delete the folder only", first.getText().toString());
        assertEquals("Delete the files in this folder too?",
                ((TextView) dialog.findViewById(R.id.text_fourth)).getText().toString());

        // One click must add exactly one entry; comparing with a one-element List.of would catch a
        // repeated report.
        first.performClick();
        assertEquals(List.of(DeleteDialogManager.DeleteOption.ONLY_DELETE_FOLDER), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitPromptMapsButtonsToResults() {
        AppCompatActivity activity = activity();
        ExitDialogManager manager = new ExitDialogManager(activity);
        List<OkCancelResult> results = new ArrayList<>();

        // With true the three-choice layout is shown, where text_second gives Ok; with false the
        // OK/Cancel dialog is shown, where first_text_view gives Cancel.
        manager.showExitDialog(true, r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        Dialog threeButtons = ShadowDialog.getLatestDialog();
        threeButtons.findViewById(R.id.text_second).performClick();
        assertEquals(List.of(OkCancelResult.Ok), results);
        // False is expected because the click has already closed the prompt.
        assertFalse("already closed", manager.dismissIfShowing());

        manager.showExitDialog(false, r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        Dialog okCancel = ShadowDialog.getLatestDialog();
        okCancel.findViewById(R.id.first_text_view).performClick();
        assertEquals(List.of(OkCancelResult.Ok, OkCancelResult.Cancel), results);

        // This prompt is closed by the manager rather than by a click, so no callback runs and the
        // count stays at the two results above.
        manager.showExitDialog(false, r -> { results.add(r); return kotlin.Unit.INSTANCE; });
        assertTrue("a showing prompt is closed", manager.dismissIfShowing());
        assertEquals(2, results.size());
    }
}
