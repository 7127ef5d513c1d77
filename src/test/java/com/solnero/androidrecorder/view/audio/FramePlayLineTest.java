/*
 * Drives a real FramePlayLine under Robolectric, measuring and laying it out at a chosen width and
 * feeding it synthetic touch events. Each listener callback is recorded as a labelled string in
 * events, so one list assertion checks both the order and the value of every report. line() builds
 * and wires the view, and touch() sends a single event at a fixed y.
 */
package com.solnero.androidrecorder.view.audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;
import listener.AudioSelectListener;

/**
 * The editing screens' play line: a touch at x maps to (x - 10dp) / (width - 20dp) of the audio,
 * clamped to 0..1, reported while dragging and again on release; playback positions are clamped
 * and reported back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FramePlayLineTest {

    private final List<String> events = new ArrayList<>();

    private FramePlayLine line(int width) {
        FramePlayLine line = new FramePlayLine(RuntimeEnvironment.getApplication(), null);
        line.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, width, 100);
        line.setAudioSelectListener(new AudioSelectListener() {
            // The labels follow when the assertions expect each callback: onDragProgress only on
            // ACTION_UP ("release"), and onProgressUpdated on down and move ("drag").
            @Override public void onDragProgress(float p) { events.add("release " + p); }
            @Override public void onProgressUpdated(float p) { events.add("drag " + p); }
            @Override public void onPlayProgress(float p) { events.add("play " + p); }
        });
        // Measure and layout run before this, so the view already has the width that the touch
        // fraction is computed from.
        line.bindTouchListener();
        return line;
    }

    private void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // The y of 50 lies inside the 100 px height given in line(), and the meta state is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 50, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void touchPositionMapsToAFractionOfTheWave() {
        int inset = DensityUtil.dp2px(10);
        // The usable span is width minus 2 × inset, here exactly 400 px whatever a dp is on the
        // test device.
        FramePlayLine line = line(2 * inset + 400);

        touch(line, MotionEvent.ACTION_DOWN, inset + 100);
        touch(line, MotionEvent.ACTION_MOVE, inset + 300);
        // (inset + 900) / 400 is greater than 1, so it is clamped and reported as 1.0; x = inset +
        // 100 gives 100 / 400 = 0.25, and x = inset + 300 gives 0.75.
        touch(line, MotionEvent.ACTION_MOVE, 2 * inset + 900);
        // Release at inset + 200 gives 200 / 400 = 0.5, reported through onDragProgress.
        touch(line, MotionEvent.ACTION_UP, inset + 200);

        assertEquals(List.of("drag 0.25", "drag 0.75", "drag 1.0", "release 0.5"), events);
    }

    @Test
    public void playbackPositionIsClamped() {
        FramePlayLine line = line(400);
        // -0.2 clamps to 0.0 and 1.7 clamps to 1.0, while 0.4 passes unchanged.
        line.setPlayingProgress(-0.2f);
        line.setPlayingProgress(0.4f);
        line.setPlayingProgress(1.7f);
        assertEquals(List.of("play 0.0", "play 0.4", "play 1.0"), events);
    }
}
