/*
 * Exercises VoiceLineWaveView directly: a tag with no bar, volume readings before and after
 * startWave and stopWave, and tags on the newest bar. A refused tag is detected through the
 * callback passed to addTag, which flips a one-element flag array.
 */
package com.solnero.androidrecorder.view.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.subtitle.span.MarkTag;

/**
 * The recorder's wave: each reading is one bar (clamped to 0..120 dB), a tag marks the newest bar
 * with the recording time, and a tag with no bar or on an already tagged bar is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceLineWaveViewTest {

    @Test
    public void tagsMarkTheNewestBarWithTheRecordingTime() {
        VoiceLineWaveView view = new VoiceLineWaveView(RuntimeEnvironment.getApplication());
        // A one-element array so the lambdas below can set the flag.
        boolean[] full = {false};

        // Before startWave no bar exists, so the callback must fire and no tag may be stored.
        view.addTag("too early", 0L, () -> { full[0] = true; return kotlin.Unit.INSTANCE; });
        assertTrue("no bar yet: the tag is refused", full[0]);
        assertEquals(0, view.getTags().size());

        view.startWave();
        view.updateVolume(30.0);
        // 150 is clamped to 120, -5 (through addVolume) is clamped to 0, and 30 is kept, giving
        // three bars at positions 0 to 2.
        view.updateVolume(150.0);
        view.addVolume(-5.0);
        assertEquals(3, view.getVoiceVolume().size());
        assertEquals(120, (int) view.getVoiceVolume().get(1));
        assertEquals(0, (int) view.getVoiceVolume().get(2));

        full[0] = false;
        // The tag lands on bar 2, the newest one. 65,000 ms is 1 minute 5 seconds, shown as
        // 00:01:05.
        view.addTag("chorus", 65_000L, () -> { full[0] = true; return kotlin.Unit.INSTANCE; });
        assertFalse(full[0]);
        MarkTag tag = view.getTags().get(0);
        assertEquals(2, tag.getPos());
        assertEquals("chorus", tag.getInfo());
        assertEquals("00:01:05", tag.getTime());
        assertEquals(65_000L, tag.getTimeLong());

        // A second tag on the same newest bar is refused, so the tag count stays 1.
        view.addTag("again", 66_000L, () -> { full[0] = true; return kotlin.Unit.INSTANCE; });
        assertTrue("the newest bar already has a tag", full[0]);
        assertEquals(1, view.getTags().size());

        view.stopWave();
        view.updateVolume(40.0);
        assertEquals("stopped: readings are ignored", 3, view.getVoiceVolume().size());
    }
}
