/*
 * Writes a two-cue SRT into a temporary folder, loads it through a real SrtSubRepo into
 * VideoSubCraftViewModel and drains the main looper until the highlight list fills. It then checks
 * the cue times, the HH:MM:SS text from formatTime, and whether hasChanged tells an unchanged copy
 * apart from a list with a cue removed. The order of setup matters: GreenDaoDbManager is
 * initialised before the constructor asks it for its instance and DAO session.
 */
package com.solnero.androidrecorder.videosubtitle.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solnero.androidrecorder.function.db.GreenDaoDbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.media.transcode.MediaTranscoder;
import app.prefs3.AppContext;
import app.subtitle3.SubtitleEntry;
import kotlinx.coroutines.Dispatchers;
import subtitle.SrtFile;
import subtitle.SrtSubRepo;
import subtitle.SubtitleDbManager;
import subtitle.SubtitleEntityMapper;

/** Video subtitles: the recognised SRT is loaded for editing with its cue times, shown rounded to tenths of a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSubCraftViewModelTest {

    /**
     * TemporaryFolder makes a new directory for each test and deletes it afterwards, so clip.srt
     * does not carry over between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cuesKeepTheirTimesAndTimesShowRounded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        GreenDaoDbManager.init(app);
        File srt = tmp.newFile("clip.srt");
        // The second cue starts exactly where the first ends, at 02,460. After rounding, the first
        // cue's end and the second cue's start therefore both come out as 2500 ms. A blank line
        // closes each cue block.
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:02,460\nHello\n\n"
                + "2\n00:00:02,460 --> 00:01:04,040\nWorld\n\n").getBytes(StandardCharsets.UTF_8));
        // The transcoder is built on the IO dispatcher with two lambdas: one always answers true
        // and one does nothing.
        VideoSubCraftViewModel viewModel = new VideoSubCraftViewModel(
                new SrtSubRepo(new SrtFile(app), new SubtitleEntityMapper(),
                        new SubtitleDbManager(GreenDaoDbManager.getInstance().getDaoSession())),
                new MediaTranscoder(Dispatchers.getIO(), () -> true, (context, dirs) -> { }));

        viewModel.loadSubtitles(srt.getPath());
        // Loading finishes off the test thread. Each round drains the main looper so that posted
        // updates land, then sleeps 10 ms. After 200 rounds the loop gives up, and the size check
        // below fails.
        for (int i = 0; i < 200 && viewModel.getHighlightSubtitles().getValue().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<SubtitleEntry> cues = viewModel.getHighlightSubtitles().getValue();
        assertEquals(2, cues.size());
        // cue times count to the nearest tenth of a second: 02,460 -> 2.5 s, 01:04,040 -> 64.0 s
        assertEquals(1000L, cues.get(0).getStartTime().toMillis());
        // 2460 ms is 24.6 tenths, which rounds to 25 tenths, or 2500 ms.
        assertEquals(2500L, cues.get(0).getEndTime().toMillis());
        assertEquals(2500L, cues.get(1).getStartTime().toMillis());
        assertEquals(64000L, cues.get(1).getEndTime().toMillis());
        // The copy is a different list with the same cues, and it still counts as unchanged.
        assertFalse(viewModel.hasChanged(new ArrayList<>(cues)));

        // shown rounded to the tenth of a second before the seconds are cut: 59.96 s -> 00:01:00
        assertEquals("00:01:04", viewModel.formatTime(cues.get(1).getEndTime().toMillis()));
        // 59960 ms is 599.6 tenths, which rounds to 600 tenths, so exactly 60 s.
        assertEquals("00:01:00", viewModel.formatTime(59960L));
        // A negative time prints as zero.
        assertEquals("00:00:00", viewModel.formatTime(-5L));
        // 3725460 ms rounds to 37255 tenths, which is 3725 whole seconds, or 1 h 2 min 5 s.
        assertEquals("01:02:05", viewModel.formatTime(3725460L));

        List<SubtitleEntry> edited = new ArrayList<>(cues);
        edited.remove(1);
        // Dropping the second cue makes the lists differ, so hasChanged reports true.
        assertTrue(viewModel.hasChanged(edited));
    }
}
