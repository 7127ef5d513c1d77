/*
 * Checks that VideoMerger lays a chosen audio file onto a video. ffmpeg, run as a local process,
 * builds a short silent video and a one-second tone. The merger is then started from a Robolectric
 * activity, and the test polls its callback while idling the main looper. The output is inspected
 * with ffprobe for both stream kinds and with ffmpeg's volumedetect for audible sound.
 */
package app.callavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.media.transcode.MediaTranscoder;
import kotlinx.coroutines.Dispatchers;

/** Video dubbing: the audio the user picked is laid on a video (the ffmpeg-kit stand-in runs Debian's ffmpeg). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoMergerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedAudioBecomesTheVideosSoundTrack() throws Exception {
        File video = new File(tmp.getRoot(), "clip.mp4");
        // Two seconds of 160x120 blue frames with a silent mono track; -shortest stops the output
        // at the shorter input.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=160x120:d=2", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
                "-t", "2", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", video.getPath());
        File music = new File(tmp.getRoot(), "music.wav");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", music.getPath());
        File out = new File(tmp.getRoot(), "dubbed.mp4");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> done = new AtomicReference<>();
        // Each outcome stores a distinct value, so a failed equality check shows which path ended
        // the merge.
        VideoMerger.MergeCallback callback = new VideoMerger.MergeCallback() {
            @Override public void onMergeComplete(String outPath) { done.set(outPath); }
            @Override public void onTaskCancelled() { done.set("cancelled"); }
            @Override public void onMergeFailed(String errorMsg) { done.set("failed: " + errorMsg); }
        };
        new VideoMerger(callback, activity, new MediaTranscoder(Dispatchers.getIO(), () -> true, (context, dirs) -> { }))
                .mixBgmIntoVideo(video.getPath(), music.getPath(), 2000, out.getPath(), "1", "1");
        // Up to 1200 rounds of 25 ms (about 30 s), idling the main looper so callbacks posted
        // there can run.
        for (int i = 0; i < 1200 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(out.getPath(), done.get());
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", out.getPath());
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        String level = run("ffmpeg", "-i", out.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // The video's own audio track is silent, so a peak other than -91 dB means the tone
        // reached the output.
        assertTrue("the music is heard: " + level, !level.contains("max_volume: -91"));
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        String[] full = new String[args.length + 4];
        full[0] = "ffmpeg"; full[1] = "-y"; full[2] = "-loglevel"; full[3] = "error";
        System.arraycopy(args, 0, full, 4, args.length);
        run(full);
    }

    /**
     * Merges stderr into stdout and reads all of it before waitFor, so the child cannot stall on a
     * full pipe; on a non-zero exit code the output becomes the failure message.
     */
    private static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }
}
