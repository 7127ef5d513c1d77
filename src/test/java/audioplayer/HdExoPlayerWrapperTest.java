/*
 * Builds a two-second 440 Hz mono WAV in a temporary folder, loads it into HdExoPlayerWrapper with
 * a callback that records the start, and waits for the duration to be parsed. It then checks the
 * play-when-ready flag through start and pause, and releases the player.
 */
package audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.prefs3.AppContext;
import playback.AudioPlaybackCallback;

/** The app's media3 player wrapper loads a local WAV, learns its length, and starts and pauses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HdExoPlayerWrapperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsAndStartsALocalFile() throws Exception {
        // The application is set in AppContext before the wrapper is built.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        File wav = tmp.newFile("tone.wav");
        // At 16,000 Hz for 2.0 s this is 32,000 samples and 64,000 data bytes, so the expected
        // length is 2000 ms.
        writeWav(wav, 16000, 2.0);

        // A one-element array lets the anonymous callback change a value that is captured as
        // final.
        final boolean[] started = {false};
        HdExoPlayerWrapper player = new HdExoPlayerWrapper(new AudioPlaybackCallback() {
            @Override public void onPlaybackStart() { started[0] = true; }
            @Override public void onPlaybackPaused() { }
            @Override public void onPlaybackCompleted() { }
            @Override public void onPlaybackError(String message) { }
            @Override public void onPlaybackProgress(boolean playing) { }
        });
        player.setAudioUrl(wav.getAbsolutePath());
        // The WAV header is read on the player's own thread; the length is known once it is parsed.
        for (int i = 0; i < 400 && player.getDuration2() == C.TIME_UNSET; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Allows 50 ms either way around the 2000 ms.
        assertEquals(2000, player.getDuration2(), 50);
        assertTrue(player.getExoPlayer().getPlaybackState() != Player.STATE_IDLE);

        player.start();
        // The start callback must have run by the time start() returns.
        assertTrue(started[0]);
        assertTrue(player.getExoPlayer().getPlayWhenReady());
        player.pause();
        // The pause is checked only after the main looper has run what it posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!player.getExoPlayer().getPlayWhenReady());
        player.release();
    }

    /**
     * Writes a 44-byte little-endian RIFF header for 16-bit PCM (format 1, one channel, byte rate
     * rate*2, block align 2), followed by a 440 Hz sine at amplitude 8000 of 32767.
     */
    private static void writeWav(File file, int rate, double seconds) throws Exception {
        int samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
