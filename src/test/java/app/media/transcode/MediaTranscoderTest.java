package app.media.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicReference;

import app.session.SessionResult;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's transcode path (MediaTranscoder on the ffmpeg-kit stand-in, which runs Debian's
 * ffmpeg) turns a WAV the test writes into m4a and mp3 of the same length.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTranscoderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final MediaTranscoder transcoder = new MediaTranscoder(
            Dispatchers.getIO(), () -> true, (context, dirs) -> { });

    @Test
    public void wavToM4aKeepsDuration() throws Exception {
        File wav = writeSineWav(tmp.newFile("tone.wav"), 2.0);
        File out = new File(tmp.getRoot(), "tone.m4a");
        SessionResult result = run(new String[]{"-y", "-i", wav.getAbsolutePath(), "-c:a", "aac", "-b:a", "64k", out.getAbsolutePath()});
        assertTrue("conversion succeeded: " + result, result instanceof SessionResult.Success);
        assertEquals(2.0, probeDuration(out), 0.1);
    }

    @Test
    public void wavToMp3KeepsDuration() throws Exception {
        File wav = writeSineWav(tmp.newFile("voice.wav"), 1.5);
        File out = new File(tmp.getRoot(), "voice.mp3");
        SessionResult result = run(new String[]{"-y", "-i", wav.getAbsolutePath(), "-c:a", "libmp3lame", "-q:a", "4", out.getAbsolutePath()});
        assertTrue("conversion succeeded: " + result, result instanceof SessionResult.Success);
        assertEquals(1.5, probeDuration(out), 0.1);
    }

    @Test
    public void missingInputFails() throws Exception {
        File out = new File(tmp.getRoot(), "none.m4a");
        SessionResult result = run(new String[]{"-y", "-i", new File(tmp.getRoot(), "absent.wav").getAbsolutePath(), out.getAbsolutePath()});
        assertTrue("a missing input is a failure: " + result, result instanceof SessionResult.Failure);
    }

    /** Queues the command and idles the main looper (where results are delivered) until it ends. */
    private SessionResult run(String[] args) throws InterruptedException {
        AtomicReference<SessionResult> result = new AtomicReference<>();
        transcoder.executeAsync(args, r -> {
            result.set(r);
            return Unit.INSTANCE;
        }, null);
        for (int i = 0; i < 1200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    /** 16 kHz mono 16-bit PCM WAV holding a 440 Hz tone of the given length. */
    private static File writeSineWav(File file, double seconds) throws IOException {
        int rate = 16000;
        int samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /** Duration in seconds as Debian's ffprobe reads it. */
    private static double probeDuration(File file) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
        String line;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            line = r.readLine();
        }
        p.waitFor();
        return Double.parseDouble(line.trim());
    }
}
