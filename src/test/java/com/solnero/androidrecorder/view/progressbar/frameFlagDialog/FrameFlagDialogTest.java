/*
 * Writes a one-mark JSON file, registers a FrameFlagUseCase pointing at it, and shows
 * FrameFlagDialog over a LogActivity. It polls until the RecyclerView has a child, then taps that
 * mark. The dialog's answer is read back from UseCaseRegistry as a FlagTimeSeekUseCase, which
 * carries the seek time in seconds.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.AudioInfoItem;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase;
import com.solnero.androidrecorder.data.usecase.FrameFlagUseCase;
import com.solnero.androidrecorder.module.log.activity.LogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.audio.AudioConfig2;
import app.core.UseCaseRegistry;

/**
 * The marks dialog that the review page opens: it lists the recording's saved marks, and a tap on
 * a mark hands its time (in seconds) to the review page through the use-case registry and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameFlagDialogTest {

    @Test
    public void tappedMarkSeeksTheReviewPage() throws Exception {
        // the review page is reached after the policy was agreed to, which started the tracker
        java.lang.reflect.Method init = com.solnero.androidrecorder.AudioCovertApplication.class.getDeclaredMethod("initSensorsTracker");
        // initSensorsTracker is private, so it is made accessible and then invoked on the test
        // application.
        init.setAccessible(true);
        init.invoke(org.robolectric.RuntimeEnvironment.getApplication());
        LogActivity host = Robolectric.buildActivity(LogActivity.class).setup().get();
        File tags = new File(host.getFilesDir(), "marks.txt");
        // A single mark is written at frame position 150 with the text "intro". Its time string is
        // empty and timeLong is -1, so the expected seek time comes from pos alone.
        Files.writeString(tags.toPath(), "[{\"pos\":150,\"info\":\"intro\",\"time\":\"\",\"timeLong\":-1}]");
        FileExtItem item = new FileExtItem();
        item.setFilePath(new File(host.getFilesDir(), "rec.m4a").getAbsolutePath());
        item.setAudioInfoItem(new AudioInfoItem("", tags.getAbsolutePath(), -1f));
        // The dialog takes the recording and its marks from this registered use case, so
        // registration has to happen before show().
        UseCaseRegistry.getInstance().registerUseCase(new FrameFlagUseCase(item, 0));

        FrameFlagDialog dialog = new FrameFlagDialog();
        dialog.show(host.getSupportFragmentManager(), "marks");
        RecyclerView list = null;
        // The list fills only after later main-looper work. Each round idles the looper and forces
        // a layout, for up to 1200 rounds of 20 ms (about 24 s). It stops as soon as a child
        // exists.
        for (int i = 0; i < 1200 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = dialog.requireView().findViewById(R.id.recycler_list);
            // Without an explicit measure and layout, the RecyclerView creates no child views
            // here, and getChildCount stays 0.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            Thread.sleep(20);
        }
        assertEquals(1, list.getChildCount());
        assertEquals("intro", ((TextView) list.getChildAt(0).findViewById(R.id.message_text)).getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // removeUseCase both returns the use case the dialog registered and clears it from the
        // shared registry.
        FlagTimeSeekUseCase seek = UseCaseRegistry.getInstance().removeUseCase(FlagTimeSeekUseCase.class);
        assertNotNull(seek);
        // For example, with a 50 ms frame interval the expected time is 150 × 20 / 1000 = 3.0
        // seconds.
        assertEquals(150L * (1000 / AudioConfig2.getFrameIntervalMs()) / 1000f, seek.getTime(), 0.001f);
        // isAdded false shows that the tap also dismissed the dialog fragment.
        assertFalse(dialog.isAdded());
    }
}
