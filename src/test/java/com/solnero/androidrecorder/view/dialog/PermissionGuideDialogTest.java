/*
 * Opens a PermissionGuideDialog on a Robolectric activity, asking for audio and storage while only
 * audio is granted. It checks which permission rows are shown, then records agree, refuse and back
 * in answers from three separate dialogs. open() builds a fresh dialog each time and wires every
 * answer into the shared list.
 */
package com.solnero.androidrecorder.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solnero.androidrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission guide the record settings open: it lists only the permissions still missing,
 * and agree, refuse and back each reach the caller's listener as their own answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionGuideDialogTest {

    private final List<String> answers = new ArrayList<>();

    private PermissionGuideDialog open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionGuideDialog dialog = new PermissionGuideDialog(activity);
        // Camera is not among the requested permissions, so its row is expected to be hidden even
        // though it is not granted.
        dialog.setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE});
        dialog.setListener(new PermissionGuideDialog.PermissionGuideListener() {
            @Override public void onAgree() { answers.add("agree"); }
            @Override public void onRefuse() { answers.add("refuse"); }
            @Override public void onCancel() { answers.add("cancel"); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void showsMissingPermissionsAndReportsTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app); // the permission check reads Blankj's app, kept static across tests
        // The grant is made before open(), so the dialog already sees audio as held when it builds
        // its rows; only storage should stay visible.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionGuideDialog dialog = open();
        assertEquals(View.GONE, dialog.findViewById(R.id.audio_item).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.storage_item).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.camera_item).getVisibility());

        dialog.findViewById(R.id.agree_button).performClick();
        // Agree must dismiss the dialog. The refuse and back cases below therefore each need a
        // newly opened dialog.
        assertFalse(dialog.isShowing());

        open().findViewById(R.id.refuse_button).performClick();
        open().onBackPressed();
        // The shared list proves that each of the three dialogs reported exactly one answer, in
        // the order the buttons were used.
        assertEquals(List.of("agree", "refuse", "cancel"), answers);
    }
}
