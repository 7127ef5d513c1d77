/*
 * Runs the app's audio-to-text requests in order on generated or synthesized audio. A task is
 * submitted, the file is uploaded, the task state and SRT link are read, and the SRT is downloaded
 * and parsed into cues. wav writes a plain PCM file with tones in chosen second ranges, so cue
 * times can be checked against known sound. await subscribes and runs the main looper until a
 * value or an error lands in one box. A third test runs AudioToSrtManager on a stereo file, polls
 * the stored record until its state is "1", and checks that the kept audio has one channel.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.alvaza.VirtualAudio;
import com.alvaza.models.AudioConfig;
import com.hd.subtitle.srt.util.Subtitle;
import com.solnero.androidrecorder.data.RecorverItem;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean;
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.core.UseCaseRegistry;
import app.media.transcode.MediaTranscoder;
import app.share3.AudioToSrtManager;
import app.srt.SrtParser;
import app.subtitle.span.SubtitleResult;
import io.reactivex.Observable;
import kotlinx.coroutines.Dispatchers;
import storage.AppFolders;

/**
 * Audio to text against the backend stand-in (stubs/server, started by .ci/run): the task is
 * created, the recording goes up in 1 MiB blocks, the task state and SRT link are read and the SRT
 * is downloaded and parsed. The stand-in's cues follow the sound in the uploaded audio; English
 * speech comes back as the words pocketsphinx hears, a tone as the stand-in's line.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceToSrtTest {

    /** Runs the main looper (where the requests deliver) until the observable emits. */
    static <T> T await(Observable<T> source) throws Exception {
        // One box holds either the value or the Throwable, so the loop stops on either, and the
        // type check after it tells them apart.
        AtomicReference<Object> box = new AtomicReference<>();
        source.subscribe(box::set, box::set);
        // Up to 1200 rounds of 25 ms, about 30 seconds.
        for (int i = 0; i < 1200 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // An error is rethrown as an AssertionError with the error as its cause, so the test fails
        // showing what the request reported.
        if (box.get() instanceof Throwable) throw new AssertionError((Throwable) box.get());
        assertNotNull("no answer from the backend", box.get());
        @SuppressWarnings("unchecked") T t = (T) box.get();
        return t;
    }

    /** 44.1 kHz mono 16-bit WAV: a 440 Hz tone in each [from, to) second range, silence elsewhere. */
    public static File wav(File file, double seconds, double[][] tones) throws Exception {
        // n is the sample count: 13 seconds at 44100 Hz is 573300 samples, or 1146600 bytes of
        // data.
        int rate = 44100, n = (int) (rate * seconds);
        // The buffer is the 44-byte header plus two bytes per sample, in little-endian order as
        // RIFF requires.
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data bytes. The fmt chunk is 16 bytes: format 1 (PCM), one
        // channel, the rate, a byte rate of rate times 2, block align 2 and 16 bits. Then comes
        // the data chunk with its size.
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double t = (double) i / rate;
            boolean on = false;
            // A sample is on if its time falls in any range, with the start included and the end
            // excluded.
            for (double[] tone : tones) on |= t >= tone[0] && t < tone[1];
            // An amplitude of 12000 keeps the sine well inside the 16-bit range of ±32767.
            b.putShort(on ? (short) (12000 * Math.sin(2 * Math.PI * 440 * t)) : 0);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void recordingIsUploadedInBlocksAndComesBackAsTimedSrt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // 13 s of audio is 1.15 MB: two upload blocks.
        File audio = wav(new File(dir, "meeting.wav"), 13, new double[][]{{0, 2}, {5, 7.5}});
        List<Subtitle> cues = transcribe(audio);
        assertEquals(2, cues.size());
        // Each cue edge must lie within 60 ms of the edge of its tone.
        assertEquals(0, cues.get(0).timeIn, 60);
        assertEquals(2000, cues.get(0).timeOut, 60);
        assertEquals(5000, cues.get(1).timeIn, 60);
        assertEquals(7500, cues.get(1).timeOut, 60);
        // The second tone lasts 2.5 s, and its cue text is expected to state that length.
        assertTrue(cues.get(1).text, cues.get(1).text.contains("2.5 s"));
    }

    @Test
    public void englishSpeechComesBackAsItsWords() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "greeting.wav");
        // Synthesizes "Hello world." into the wav at 120 words per minute; waitFor makes sure the
        // file is finished before the upload reads it.
        new ProcessBuilder("espeak-ng", "-v", "en-us+m3", "-s", "120", "-w", audio.getPath(), "Hello world.").start().waitFor();
        List<Subtitle> cues = transcribe(audio);
        // The cue text is trimmed before the comparison, and the expected words are in lower case.
        assertEquals("hello world.", cues.get(0).text.trim());
    }

    /** A stereo file for video subtitles goes up as mono: the audio the record keeps after the upload has one channel. */
    @Test
    public void stereoAudioGoesUpAsMono() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File tone = wav(new File(dir, "tone.wav"), 4, new double[][]{{1, 3}}), audio = new File(dir, "stereo.wav");
        // ffmpeg copies the mono tone into two channels; exit code 0 is required, so a failed
        // conversion stops the test here.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", tone.getPath(), "-ac", "2", audio.getPath()).start().waitFor());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folders the manager writes into are created first, on external storage marked as
        // mounted.
        for (String folder : new String[]{AppFolders.INSTANCE.getSrtFolder(), AppFolders.INSTANCE.getShareCacheFolder(), AppFolders.INSTANCE.getExclusiveMusicFolder()}) new File(folder).mkdirs();
        FileExtItem item = new FileExtItem().setFilePath(audio.getPath()).setFileType("VIDEO_TO_TEXT");
        FileExtItemDbUtil.insertOrReplace(item);

        // The transcoder is given the IO dispatcher, a supplier that always answers true and a
        // callback that does nothing.
        AudioToSrtManager manager = new AudioToSrtManager(new MediaTranscoder(Dispatchers.getIO(), () -> true, (c, d) -> { }));
        manager.transientDataProvider = UseCaseRegistry.getInstance();
        manager.startRecognition(item, EnRecognizeLanguage.EN);
        FileExtItem done = item;
        // Up to 800 rounds of 25 ms, about 20 seconds. Each round reloads the newest stored
        // record, because the state is read from the database.
        for (int i = 0; i < 800 && !"1".equals(done.getState()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            done = FileExtItemDbUtil.queryNewestItemData(item);
        }
        assertEquals("1", done.getState());
        AudioConfig config = new AudioConfig();
        // getMediaInfo fills the config; a positive result is required before the channel count is
        // read.
        assertTrue(VirtualAudio.getMediaInfo(done.getFilePath(), config) > 0);
        assertEquals(1, config.getAudioNumChannels());
    }

    /** The audio through the app's audio-to-text requests in English: the SRT's cues. */
    private static List<Subtitle> transcribe(File audio) throws Exception {
        File dir = audio.getParentFile();
        FileExtItem item = new FileExtItem().setFilePath(audio.getPath()).setFileType("RECORDER");
        FileExtItemDbUtil.insertOrReplace(item);

        AddTaskBean task = await(new AddVoiceToSrtTaskRequest().submitTask(item, EnRecognizeLanguage.EN, new RecorverItem(0, 0)));
        assertTrue(!task.getTasktag().isEmpty());

        VoiceFileUploader uploader = new VoiceFileUploader();
        // take(1).cache() with a subscription made at once keeps the first result, even if it
        // arrives before await subscribes; await then reads the cached value.
        Observable<DefaultResultBean> uploaded = uploader.createResultSubject().take(1).cache();
        uploaded.subscribe(r -> { }, e -> { });
        uploader.uploadFile(item, task, audio);
        await(uploaded);

        TaskResponse state = await(new TaskStateRequestAlt().queryTaskState(task));
        // Equal sizes show that every block reached the server.
        assertEquals("the server got every byte, block after block", audio.length(), state.getFilesize());
        DownloadUrlTaskBean link = await(new DownloadUrlRequestAlt().queryDownloadUrl(task));

        SubtitleTaskHandler download = new SubtitleTaskHandler();
        // The same take(1).cache() pattern as the upload, so the download result is not missed.
        Observable<SubtitleResult> done = download.getResultSubject().take(1).cache();
        done.subscribe(r -> { }, e -> { });
        File srt = new File(dir, audio.getName() + ".srt");
        download.runTask(item, link.getDownurl(), srt.getPath());
        // The result must point at the requested SRT path before that file is parsed.
        assertEquals(srt.getPath(), await(done).getFilePath());
        return SrtParser.parse(srt.getPath(), false);
    }
}
