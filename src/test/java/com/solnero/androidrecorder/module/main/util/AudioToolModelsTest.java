/*
 * Runs each audio-tool export model on real audio and measures what it writes. writeSineWav builds
 * a mono 16-bit 44.1 kHz tone, and playerOn wraps that tone in an AudioPlayer. Each test then
 * configures the player's Music and VirtualAudio and hands them to a model, which writes an MP3
 * and reports through a callback into an AtomicReference. await drives the Robolectric main looper
 * until that reference is filled. The ffmpeg and ffprobe helpers measure the output's loudness,
 * duration and bitrate so they can be compared within tolerances. The last test repeats merge and
 * split under an Arabic default locale.
 */
package com.solnero.androidrecorder.module.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.args.AudioReviewArgItem;
import com.solnero.androidrecorder.data.enums.EnResultType;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.files.FileNameBuilder;
import app.prefs3.AppContext;
import app.media.transcode.MediaTranscoder;
import audio2.AudioInitializer;
import audio2.AudioPlayer;
import kotlinx.coroutines.Dispatchers;
import storage.StoragePathProviderImpl;
import ui.toast.ToastManager;

/**
 * The audio tools' export models (volume, fade, speed/pitch, cut, compression) run on a WAV the test
 * writes, each fed the way its screen feeds it: the screen's AudioPlayer holds the source as the
 * SDK's Music, the screen sets the tool's value on it and hands the player's VirtualAudio to the model.
 * The SDK stand-in exports with Debian's ffmpeg; ffmpeg then measures the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioToolModelsTest {

    /**
     * JUnit creates a fresh temporary folder for each test to hold the generated WAVs and outputs,
     * and deletes it afterwards, so no file outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application, set in setUp and passed to each model and dialog constructor.
     */
    private Application app;

    @Before
    public void setUp() {
        // Each singleton receives the application before any model or dialog is built. The
        // database must be open because the split test reads its pieces back from the FileExtItem
        // table.
        app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        GreenDaoDbManager.init(app);
        ToastManager.INSTANCE.init(app);
        AudioInitializer.INSTANCE.initialize();
    }

    @Test
    public void volumeAtHalfLowersTheLevelBySixDecibels() throws Exception {
        // One second at half scale gives 44100 samples peaking near 16383.
        File src = writeSineWav(tmp.newFile("vol.wav"), 1.0, 0.5);
        File dest = new File(tmp.getRoot(), "vol_out.mp3");
        AudioPlayer player = playerOn(src);
        VirtualAudio audio = player.getVirtualAudio();
        audio.reset();
        // The test treats mix factor 50 as half gain: 20·log10(0.5) ≈ −6.02 dB, which is the 6 dB
        // drop asserted below.
        player.getMusic().setMixFactor(50);
        audio.addMusic(player.getMusic());
        // build() comes after addMusic so the VirtualAudio handed to the model already contains
        // the adjusted Music.
        audio.build();
        AudioVolumeModel model = new AudioVolumeModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true));
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback stores the item on success or the string "fail" on failure. await returns
        // whichever arrives first.
        model.doCrop(new AudioVolumeModel.AudioExportCallback() {
            @Override public void onSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFail() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), audio, R.string.elVolume);
        AudioReviewArgItem item = (AudioReviewArgItem) await(result);
        assertEquals(dest.getPath(), item.getFilePath());
        // Both files are measured the same way. A 1 dB tolerance means, for example, that a −9 dB
        // source must give between −16 and −14 dB.
        assertEquals(meanVolume(src, null) - 6.0, meanVolume(dest, null), 1.0);
    }

    @Test
    public void fadeInAndOutSilenceTheEdgesAndKeepTheMiddle() throws Exception {
        // Three seconds, so that 1 s fades at each end leave an unfaded middle from 1 s to 2 s.
        File src = writeSineWav(tmp.newFile("fade.wav"), 3.0, 0.5);
        File dest = new File(tmp.getRoot(), "fade_out.mp3");
        AudioPlayer player = playerOn(src);
        VirtualAudio audio = player.getVirtualAudio();
        audio.reset();
        player.getMusic().setFadeInOut(1f, 1f);
        audio.addMusic(player.getMusic());
        audio.build();
        AudioFadeinoutModel model = new AudioFadeinoutModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true));
        AtomicReference<Object> result = new AtomicReference<>();
        model.doCrop(new AudioFadeinoutModel.FadeinoutCallback() {
            @Override public void onFadeinoutSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFadeinoutFail() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), audio, R.string.fileTypeAudiofadeinout);
        assertTrue(await(result) instanceof AudioReviewArgItem);
        // The window 1.3–1.7 s lies inside the unfaded middle, so it should match the source
        // within 1 dB.
        double middle = meanVolume(dest, "atrim=1.3:1.7");
        assertEquals(meanVolume(src, "atrim=1.3:1.7"), middle, 1.0);
        // The first and last 0.15 s sit deep inside the ramps and must be more than 15 dB quieter
        // than the middle.
        assertTrue("the start fades in", meanVolume(dest, "atrim=0:0.15") < middle - 15);
        assertTrue("the end fades out", meanVolume(dest, "atrim=2.85:3") < middle - 15);
    }

    @Test
    public void doubleSpeedHalvesTheDuration() throws Exception {
        File src = writeSineWav(tmp.newFile("speed.wav"), 2.0, 0.5);
        File dest = new File(tmp.getRoot(), "speed_out.mp3");
        AudioPlayer player = playerOn(src);
        // No reset, addMusic or build here. The speed is set on the player, and its VirtualAudio
        // is passed on as it is.
        player.setSpeed(2f);
        AudioSpeedToneChangeModel model = new AudioSpeedToneChangeModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true));
        AtomicReference<Object> result = new AtomicReference<>();
        model.startExport(new AudioSpeedToneChangeModel.SpeedToneCallback() {
            @Override public void onSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFail() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), player.getVirtualAudio(), R.string.speed_tone_change);
        assertTrue(await(result) instanceof AudioReviewArgItem);
        // A 2 s source at 2× speed should give 1.0 s, within ±0.08 s.
        assertEquals(1.0, duration(dest), 0.08);
    }

    @Test
    public void cutKeepsTheSelectedRange() throws Exception {
        File src = writeSineWav(tmp.newFile("cut.wav"), 3.0, 0.5);
        File dest = new File(tmp.getRoot(), "cut_out.mp3");
        AudioPlayer player = playerOn(src);
        VirtualAudio audio = player.getVirtualAudio();
        audio.reset();
        // Keeps 0.5 s to 1.75 s, so the expected output is 1.25 s long.
        player.getMusic().setTimeRange(0.5f, 1.75f);
        audio.addMusic(player.getMusic());
        // This model also takes a MediaTranscoder built on the IO dispatcher, with one lambda
        // answering true and one doing nothing.
        AudioCutModel model = new AudioCutModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true),
                new MediaTranscoder(Dispatchers.getIO(), () -> true, (context, dirs) -> { }));
        AtomicReference<Object> result = new AtomicReference<>();
        model.doCrop(new AudioCutModel.AudioCutCallback() {
            @Override public void onSuccess2(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFailed() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), 0, audio);
        assertTrue(await(result) instanceof AudioReviewArgItem);
        assertEquals(1.25, duration(dest), 0.08);
    }

    @Test
    public void compressionEncodesAtTheChosenBitrate() throws Exception {
        File src = writeSineWav(tmp.newFile("comp.wav"), 2.0, 0.5);
        File dest = new File(tmp.getRoot(), "comp_out.mp3");
        AudioPlayer player = playerOn(src);
        AudioCompressionModel model = new AudioCompressionModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true));
        AtomicReference<Object> result = new AtomicReference<>();
        model.startCompression(new AudioCompressionModel.AudioCompressionCallback() {
            @Override public void onSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFailure() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), player.getVirtualAudio(), R.string.bitrate_192, 32000);
        assertTrue(await(result) instanceof AudioReviewArgItem);
        // ffprobe reports bits per second, so 32000 becomes 32 after bitrateKbps divides by 1000;
        // ±2 kbps is allowed.
        assertEquals(32, bitrateKbps(dest), 2);
        assertEquals(2.0, duration(dest), 0.1);
    }

    @Test
    public void aMissingSourceOrAnUnwritableOutputFailsWithoutOutput() throws Exception {
        File src = writeSineWav(tmp.newFile("gone.wav"), 1.0, 0.5);
        File dest = new File(tmp.getRoot(), "gone_out.mp3");
        // The player opens an existing file, which is then deleted, so the model receives a
        // VirtualAudio whose source no longer exists.
        AudioPlayer player = playerOn(src);
        assertTrue(src.delete());
        AudioVolumeModel model = new AudioVolumeModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true));
        AtomicReference<Object> result = new AtomicReference<>();
        model.doCrop(new AudioVolumeModel.AudioExportCallback() {
            @Override public void onSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFail() { result.set("fail"); }
        }, src.getPath(), dest.getPath(), player.getVirtualAudio(), R.string.elVolume);
        assertEquals("fail", await(result));
        // A failed export must leave no output file behind.
        assertFalse(dest.exists());

        // An export that cannot be written (its folder is missing) fails as well.
        File kept = writeSineWav(tmp.newFile("kept.wav"), 1.0, 0.5);
        // The parent folder is never created, so the export has nowhere to write.
        File unwritable = new File(tmp.getRoot(), "no_such_dir/vol_out.mp3");
        AudioPlayer keptPlayer = playerOn(kept);
        VirtualAudio audio = keptPlayer.getVirtualAudio();
        audio.reset();
        audio.addMusic(keptPlayer.getMusic());
        audio.build();
        // Cleared before reuse. Otherwise await would return the earlier "fail" at once, and the
        // second case would prove nothing.
        result.set(null);
        model.doCrop(new AudioVolumeModel.AudioExportCallback() {
            @Override public void onSuccess(AudioReviewArgItem item) { result.set(item); }
            @Override public void onFail() { result.set("fail"); }
        }, kept.getPath(), unwritable.getPath(), audio, R.string.elVolume);
        assertEquals("fail", await(result));
        assertFalse(unwritable.exists());
    }

    @Test
    public void mergeAndSplitWorkWhenTheDeviceLanguageWritesArabicDigits() throws Exception {
        // Guards FFmpegCommands formatting with the default locale: Arabic-Indic digits in the concat
        // labels and in the split timestamps made ffmpeg refuse both commands.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar"));
        try {
            // The utility library gets the application before FileNameBuilder and the models below
            // use it.
            com.blankj.utilcode.util.Utils.init(app);
            // The naming helper and the transcoder are shared by the merge and split models.
            FileNameBuilder names = new FileNameBuilder(new StoragePathProviderImpl());
            MediaTranscoder transcoder = new MediaTranscoder(Dispatchers.getIO(), () -> true, (context, dirs) -> { });
            // Two 1 s WAVs with an audio length of 1000 ms each, so the merge should last about
            // 2.0 s.
            List<FileExtItem> picked = Arrays.asList(
                    new FileExtItem().setFilePath(writeSineWav(tmp.newFile("m1.wav"), 1.0, 0.5).getPath()).setAudioLength(1000),
                    new FileExtItem().setFilePath(writeSineWav(tmp.newFile("m2.wav"), 1.0, 0.5).getPath()).setAudioLength(1000));
            AtomicReference<Object> result = new AtomicReference<>();
            new AudiosMergeModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true), names, transcoder)
                    .onMergeFileExtList(new AudiosMergeModel.MergeCallback() {
                        @Override public void onMergeSuccess(AudioReviewArgItem item) { result.set(item); }
                        @Override public void onMergeError(String msg) { result.set(msg); }
                    }, picked, R.string.audio_tools_file_hunhe);
            Object merged = await(result);
            assertTrue("merge: " + merged, merged instanceof AudioReviewArgItem);
            assertEquals(2.0, duration(new File(((AudioReviewArgItem) merged).getFilePath())), 0.1);

            AudioSplitModel split = new AudioSplitModel(app, new OkCancelDialog(app), new TaskProcessingDialog(app, true), names, transcoder);
            // A 3 s source with arguments 1000 and 3000. The assertions below expect pieces of 1.0
            // s and 2.0 s.
            split.doOperate("parts", writeSineWav(tmp.newFile("s.wav"), 3.0, 0.5), 1000, 3000);
            // The split model reports through LiveData rather than a callback, so it is polled
            // like await: up to 1200 rounds of 25 ms, about 30 s.
            for (int i = 0; i < 1200 && split.getResultLiveData().getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(EnResultType.SUCCESS, split.getResultLiveData().getValue().getResultType());
            // Pieces are read back by type AUDIO_SPLIT and ordered by id, so the first inserted
            // piece comes first.
            List<FileExtItem> parts = GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.eq("AUDIO_SPLIT")).orderAsc(FileExtItemDao.Properties.Id).list();
            assertEquals(2, parts.size());
            assertEquals(1.0, duration(new File(parts.get(0).getFilePath())), 0.1);
            assertEquals(2.0, duration(new File(parts.get(1).getFilePath())), 0.1);
        } finally {
            // Restored in finally so that later tests in the same JVM see the original locale even
            // when an assertion fails.
            Locale.setDefault(saved);
        }
    }

    /** The screen's player on the source (the SDK is set up on first use, as in the app). */
    private static AudioPlayer playerOn(File src) {
        AudioPlayer player = new AudioPlayer();
        player.setAudioSource(src.getPath());
        assertNotNull("the SDK's player is ready", player.getVirtualAudio());
        return player;
    }

    /** Idles the main looper (where the models report) until a result arrives. */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // The wait is capped at 1200 rounds of 25 ms, about 30 s. Each round first drains the main
        // looper's queued tasks, so a result posted there arrives before the next check.
        for (int i = 0; i < 1200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On timeout the reference is still null, and the test fails here with a clear message
        // instead of later on a cast.
        assertNotNull("the model reported", result.get());
        return result.get();
    }

    /**
     * Writes a canonical PCM WAV with a 44-byte header: mono, 16-bit, little-endian. For 1.0 s,
     * 44100 samples make 88200 data bytes, the RIFF size is 36 + 88200, and the buffer holds 44 +
     * 88200 bytes.
     */
    static File writeSineWav(File file, double seconds, double amplitude) throws IOException {
        int rate = 44100;
        // The product is truncated; for example, 2.0 s gives 88200 samples.
        int samples = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // The format chunk holds size 16, PCM tag 1, one channel, the sample rate, a byte rate of
        // rate·2 = 88200, a block align of 2 and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        // A 440 Hz sine scaled by the amplitude; 0.5 gives peaks of about ±16383.
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * amplitude * 32767));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /**
     * Runs any command, ffmpeg or ffprobe, with stderr merged into stdout because ffmpeg prints
     * its statistics on stderr. Output is read to the end before waitFor, and the exit code is not
     * returned.
     */
    static String ffmpeg(String... args) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        }
        p.waitFor();
        return sb.toString();
    }

    /** Mean volume in dB of the file (optionally of a filtered part, e.g. an atrim). */
    static double meanVolume(File f, String filter) throws Exception {
        // The filter chain is, for example, "atrim=1.3:1.7,volumedetect", or just "volumedetect"
        // without a filter. "-f null -" decodes without writing a file.
        String af = (filter == null ? "" : filter + ",") + "volumedetect";
        // Captures the signed decimal after mean_volume, for example −15.2 from "mean_volume:
        // -15.2 dB".
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(
                ffmpeg("ffmpeg", "-nostdin", "-hide_banner", "-i", f.getPath(), "-af", af, "-f", "null", "-"));
        assertTrue("volumedetect output for " + f, m.find());
        return Double.parseDouble(m.group(1));
    }

    static double duration(File f) throws Exception {
        // With csv=p=0, ffprobe prints the bare value, such as "2.011000", which is trimmed of its
        // newline before parsing.
        return Double.parseDouble(ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).trim());
    }

    static int bitrateKbps(File f) throws Exception {
        return Integer.parseInt(ffmpeg("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=bit_rate", "-of", "csv=p=0", f.getPath()).trim()) / 1000;
    }

    /**
     * Channel count of the first audio stream, read the same way as the bitrate.
     */
    static int channels(File f) throws Exception {
        return Integer.parseInt(ffmpeg("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=channels", "-of", "csv=p=0", f.getPath()).trim());
    }
}
