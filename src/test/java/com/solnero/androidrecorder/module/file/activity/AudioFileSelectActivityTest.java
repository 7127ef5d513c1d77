/*
 * Runs each audio tool end to end on Robolectric: a test writes or generates a source file, stores
 * it in the GreenDao file library as a RECORDER item, registers a ToolsFragmentClick use case so
 * the main screen starts a picker, taps a library or device row, drives the tool's own screen, and
 * polls the library for the item the tool stores under its type. The output is measured by running
 * the ffmpeg and ffprobe executables as child processes, for duration, channels, bitrate, codec,
 * mean volume and pitch. Work on other threads reaches the screens through the main looper, so
 * every wait alternates idling that looper with a real sleep and gives up after a fixed number of
 * rounds. The @Before step resets state that outlives a test's activities and must run before any
 * picker opens. Several helpers expect the library to hold only the test's own recordings.
 */
package com.solnero.androidrecorder.module.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingUtil;

import app.core.UseCaseRegistry;
import app.databinding.ItemBinding;
import app.util.ClickThrottle;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.function.db.GreenDaoDbManager;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioFragment;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity;
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity;
import com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.AudioVolumeActivity;
import com.solnero.androidrecorder.module.record.activity.AudioCompressionActivity;
import com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivity;
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity;
import com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivity;
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity;
import com.solnero.androidrecorder.view.audio.scopeview.MiniScopeView;
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import io.reactivex.subjects.PublishSubject;
import media.SoLibraryRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tools tab opens the audio tools' file picker for a tool; a recording of the file library is
 * chosen there, and the tool's result (written with Debian's ffmpeg) is stored in the file library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so a squeezed row shows
public class AudioFileSelectActivityTest {

    /**
     * The main screen built fresh for each test; openPicker and openMergePicker read the intents
     * it starts, and recording() writes into its files directory.
     */
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The registry is a singleton, so it keeps its subject and its map of use cases between
        // tests unless both are replaced or emptied here, before the main screen is built and
        // subscribes.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        // Emptying the map drops the ToolsFragmentClick use cases earlier tests registered.
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        // The tools' double-tap guard keeps its last time in a static, which outlives the
        // previous test's clock.
        Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        // setLong takes null because the field is static; with 0 the first tap of this test is far
        // past the throttle's window and goes through.
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permissions are granted after the main screen is built, so they apply to the pickers
        // and tools it starts later, which read the device's audio and write results.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        // The media libraries were downloaded before (the tools that need them check for their files).
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            // Empty files are enough since only their existence is checked; createNewFile returns
            // false, without failing, when the file is already there.
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        // Runs whatever the main screen's startup posted before a test starts registering use
        // cases.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formatConversionFromTheToolsTabWritesEachFormatWithItsCodec() throws Exception {
        // Each source is a 440 Hz sine; a level of 0.5 is half of full scale, about -9 dB mean
        // volume (0.5 divided by the square root of 2 is 0.354, and 20 log10 of that is -9.0).
        File src = recording("convert me.wav", 1.5, 1, (second, channel) -> 0.5);
        // The two arrays pair up by index: the M4A button expects an AAC stream, OGG expects
        // vorbis and WMA expects wmav2.
        int[] buttons = {R.id.btn_mp3, R.id.btn_aac, R.id.btn_flac, R.id.btn_m4a, R.id.btn_ogg, R.id.btn_wma};
        String[] codecs = {"mp3", "aac", "flac", "aac", "vorbis", "wmav2"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round opens a new picker from the tools tab, which is why the previous output
            // has to leave the library before the next round.
            File out = convert(src, buttons[i]);
            // With csv=p=0 ffprobe prints the bare codec name followed by a newline, hence the
            // trim; the file name is the failure message, naming the format that failed.
            assertEquals(out.getName(), codecs[i], run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", out.getPath()).trim());
            // A 1.5 s source must come back 1.5 s long, give or take 0.15 s.
            assertEquals(out.getName(), 1.5, duration(out), 0.15);
            // The next format is again chosen from a library that lists the recording alone.
            GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().deleteInTx(
                    GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().queryBuilder()
                            .where(FileExtItemDao.Properties.FilePath.eq(out.getPath())).list());
        }
    }

    @Test
    public void conversionToAmrEndsInTheFailureMessage() throws Exception {
        // Debian's ffmpeg has no AMR encoder: the conversion fails and nothing is stored.
        File src = recording("convert me.wav", 1.5, 1, (second, channel) -> 0.5);
        // The library row's button text shows which tool the picker was opened for, and tapping
        // the row opens the format dialog that ShadowDialog reports as its latest.
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioConversion);
        assertEquals("Convert", ((android.widget.TextView) chooseFirstLibraryRow(picker).findViewById(R.id.btn_right)).getText().toString());
        // performClick returns true only when the button has a click listener, so a missing
        // handler fails here rather than silently.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_amr).performClick());
        String failed = main.getString(R.string.error_audio_convert_fail);
        // Polls the custom toast for the failure text up to 400 rounds of 25 ms, then the
        // assertion below gives the final verdict.
        for (int i = 0; i < 400 && !ShadowToast.showedCustomToast(failed, R.id.tvToastDefault); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(ShadowToast.showedCustomToast(failed, R.id.tvToastDefault));
        // results() leaves out the source, so an empty list means the failed conversion stored
        // nothing.
        assertEquals(0, results(src).size());
    }

    @Test
    public void reverseFromTheToolsTabPlaysTheRecordingBackwards() throws Exception {
        // One second of silence, then one second of tone: reversed, the tone comes first.
        File src = recording("reverse me.wav", 2.0, 1, (second, channel) -> second < 1.0 ? 0 : 0.5);
        // Reverse needs no tool screen: choosing the row starts the work at once, and awaitResults
        // waits for the one stored file.
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioPlayBack);
        chooseFirstLibraryRow(picker);
        List<File> out = awaitResults(src, 1);
        File reversed = out.get(0);
        assertEquals(2.0, duration(reversed), 0.1);
        // Both windows skip 0.1 s at each edge of their second; the first second must be more than
        // 30 dB louder, which the tone at -9 dB is over silence reported as -120.
        assertTrue("the tone comes first", meanVolume(reversed, "atrim=0.1:0.9") > meanVolume(reversed, "atrim=1.1:1.9") + 30);
    }

    @Test
    public void channelSeparationFromTheToolsTabWritesOneFilePerChannel() throws Exception {
        // The left channel 12 dB louder than the right.
        File src = recording("stereo.wav", 1.0, 2, (second, channel) -> channel == 0 ? 0.5 : 0.125);
        // The level 0.5 against 0.125 is a factor of 4, 20 log10(4) = 12 dB between the channels.
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioStereoSeparation);
        chooseFirstLibraryRow(picker);
        List<File> out = awaitResults(src, 2);
        assertEquals(2, out.size());
        assertEquals(1, channels(out.get(0)));
        assertEquals(1, channels(out.get(1)));
        // pan=mono|c0=c0 extracts the source's left channel, so each output must match that
        // channel's mean volume within 1 dB; the second assertion does the same with c1, the
        // right.
        assertEquals("the first file holds the left channel", meanVolume(src, "pan=mono|c0=c0"), meanVolume(out.get(0), null), 1.0);
        assertEquals("the second file holds the right channel", meanVolume(src, "pan=mono|c0=c1"), meanVolume(out.get(1), null), 1.0);
    }

    @Test
    public void aMonoRecordingIsNotSeparated() throws Exception {
        File src = recording("mono.wav", 1.0, 1, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioStereoSeparation);
        chooseFirstLibraryRow(picker);
        // Nothing should appear, so there is no condition to wait for: a fixed 40 rounds of idle
        // plus 25 ms give the tool about a second to store a wrong result.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(0, results(src).size());
    }

    @Test
    public void vocalExtractionFromTheToolsTabKeepsTheCentreOfTheStereoImage() throws Exception {
        // The same tone on both channels is the "voice": the backend's separation keeps it. The name
        // is one the app gives its own recordings (not ASCII).
        File src = recording("录音机20240101.wav", 1.0, 2, (second, channel) -> 0.5);
        // The two separation tools first ask to convert the WAV, and convertThenAwait answers that
        // prompt before waiting for the result.
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.CallaVioHumanVoice);
        chooseFirstLibraryRow(picker);
        File vocals = convertThenAwait(src, "AUDIO_EXTRACT_HUMAN_VOICE");
        assertEquals(1.0, duration(vocals), 0.1);
        // The same tone on both channels mean-measures about -9 dB at the source, so anything
        // above -20 counts as kept.
        assertTrue("the voice is kept: " + meanVolume(vocals, null), meanVolume(vocals, null) > -20);
    }

    @Test
    public void accompanimentExtractionFromTheToolsTabCancelsTheCentre() throws Exception {
        File src = recording("song.wav", 1.0, 2, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.CallaVioApm);
        chooseFirstLibraryRow(picker);
        File accompaniment = convertThenAwait(src, "AUDIO_EXTRACT_APM");
        assertEquals(1.0, duration(accompaniment), 0.1);
        // Identical channels leave nothing once the centre is removed; below -60 dB means the tone
        // is gone.
        assertTrue("the centre is cancelled: " + meanVolume(accompaniment, null), meanVolume(accompaniment, null) < -60);
    }

    @Test
    public void volumeAdjustmentFromTheToolsTabWritesTheRecordingAtHalfVolume() throws Exception {
        File src = recording("loud.wav", 1.0, 1, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioVolumeAdjustment);
        chooseFirstLibraryRow(picker);
        // Unlike reverse, this tool opens its own screen on the chosen file, which the test builds
        // from the intent the picker recorded.
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioVolumeActivity.class.getName(), started.getComponent().getClassName());
        AudioVolumeActivity volume = Robolectric.buildActivity(AudioVolumeActivity.class, started).setup().get();
        // Advances the looper's clock by a second so delayed work of the screen, such as loading
        // the file, has run before its views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The time labels, the percentage and the save button must all show text and not overlap;
        // with NATIVE graphics their sizes come from real text measurement.
        assertApart((ViewGroup) volume.findViewById(android.R.id.content), volume.findViewById(R.id.confirm_curduration),
                volume.findViewById(R.id.tv_curduration), volume.findViewById(R.id.tv_seek_bar_number), volume.findViewById(R.id.btn_save));
        assertEquals("100%", ((android.widget.TextView) volume.findViewById(R.id.tv_seek_bar_number)).getText().toString());
        ((SeekBar) volume.findViewById(R.id.vol_seek_bar)).setProgress(50);
        // tap sends real touch events to the window, so the save area has to be laid out on
        // screen, not merely clickable.
        tap(volume.findViewById(R.id.save_layout));
        File out = awaitResultOfType("AUDIO_VOLUME_ADJUSTMENT");
        assertEquals(1.0, duration(out), 0.1);
        // The bar at 50 after starting at 100% halves the amplitude: 20 log10(0.5) = -6.02 dB,
        // checked within 1 dB.
        assertEquals(meanVolume(src, null) - 6.0, meanVolume(out, null), 1.0);
    }

    @Test
    public void stereoSurroundFromTheToolsTabPansTheRecordingBetweenTheSides() throws Exception {
        File src = recording("centre.wav", 2.0, 2, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioStereoSurround);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioStereoSurroundActivity.class.getName(), started.getComponent().getClassName());
        AudioStereoSurroundActivity surround = Robolectric.buildActivity(AudioStereoSurroundActivity.class, started).setup().get();
        // The idle lets the screen finish loading before its bar is moved.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) surround.findViewById(R.id.volume_seek_bar)).setProgress(100);
        // subtitle_text is the export control here; its click handler must exist, as performClick
        // returns true only then.
        assertTrue(surround.findViewById(R.id.subtitle_text).performClick());
        File out = awaitResultOfType("AUDIO_STEREO_SURROUND");
        assertEquals(2, channels(out));
        assertEquals(2.0, duration(out), 0.1);
        // The source's sides are equal (their difference is silent); the surround moves it between them.
        assertTrue(meanVolume(src, "pan=mono|c0=c0-c1") < -80);
        // Identical sides cancel in c0-c1 and read as -120 for the source; the output's difference
        // must rise above -40, which only happens if the sides now differ.
        assertTrue(meanVolume(out, "pan=mono|c0=c0-c1") > -40);
    }

    @Test
    public void fadeInFromTheToolsTabStartsTheRecordingQuietly() throws Exception {
        // Four seconds of steady tone leave room for a two-second fade-in followed by a stretch at
        // full level.
        File src = recording("steady.wav", 4.0, 1, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioFadeinout);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioFadeinoutActivity.class.getName(), started.getComponent().getClassName());
        AudioFadeinoutActivity fade = Robolectric.buildActivity(AudioFadeinoutActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two taps on the add button read "2 s", so each tap adds one second to the fade-in.
        tap(fade.findViewById(R.id.fadeInAdd));
        tap(fade.findViewById(R.id.fadeInAdd));
        assertEquals("2 s", ((android.widget.TextView) fade.findViewById(R.id.fadeInDurationText)).getText().toString());
        assertApart((ViewGroup) fade.findViewById(android.R.id.content), fade.findViewById(R.id.tvProgress), fade.findViewById(R.id.tvAudioDuration),
                fade.findViewById(R.id.fadeInLabel), fade.findViewById(R.id.fadeInDurationText), fade.findViewById(R.id.fadeOutLabel),
                fade.findViewById(R.id.fadeOutDurationText), fade.findViewById(R.id.tvReset), fade.findViewById(R.id.tvExport));
        tap(fade.findViewById(R.id.tvExport));
        File out = awaitResultOfType("AUDIO_FADEINOUT");
        assertEquals(4.0, duration(out), 0.1);
        // Two seconds of fade-in: the first half second is far below the source, the last second as loud.
        assertTrue(meanVolume(out, "atrim=0:0.5") < meanVolume(src, "atrim=0:0.5") - 10);
        // The last second lies past the two-second fade, so it must keep the source's level within
        // 1.5 dB.
        assertEquals(meanVolume(src, "atrim=3:4"), meanVolume(out, "atrim=3:4"), 1.5);
    }

    @Test
    public void compressionFromTheToolsTabWritesTheRecordingAtALowerBitrate() throws Exception {
        // An MP3 at 192 kb/s gives the compression a bitrate to lower; the WAV sources have no
        // compressed bitrate to compare.
        File src = new File(main.getFilesDir(), "music.mp3");
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-ac", "2", "-b:a", "192k", src.getPath());
        // Inserted with a path and type only, without the audio length that recording() sets.
        GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().insert(new FileExtItem()
                .setFilePath(src.getPath()).setFileType("RECORDER"));
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioCompression);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioCompressionActivity.class.getName(), started.getComponent().getClassName());
        AudioCompressionActivity compression = Robolectric.buildActivity(AudioCompressionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertApart((ViewGroup) compression.findViewById(android.R.id.content), compression.findViewById(R.id.ninth_text),
                compression.findViewById(R.id.eighth_text), compression.findViewById(R.id.fifth_text), compression.findViewById(R.id.first_text),
                compression.findViewById(R.id.sixth_text), compression.findViewById(R.id.fourth_text), compression.findViewById(R.id.third_text),
                compression.findViewById(R.id.second_text), compression.findViewById(R.id.time_text), compression.findViewById(R.id.title_text));
        // The bar starts at the app's default (70% of the range above 32 kb/s): export.
        tap(compression.findViewById(R.id.title_text));
        // Waits for the item stored under AUDIO_COMPRESSION, whose file length must stay the
        // source's length within 0.1 s.
        File out = awaitResultOfType("AUDIO_COMPRESSION");
        assertEquals(duration(src), duration(out), 0.1);
        // The output must drop below 80% of the source rate, so for a 192000 b/s source below
        // 153600 b/s.
        assertTrue("bitrate " + bitrate(out), bitrate(out) < bitrate(src) * 0.8);
    }

    @Test
    public void changeVoiceFromTheToolsTabPlaysA48kHzRecordingAtDoubleSpeedTwoOctavesUp() throws Exception {
        File src = new File(main.getFilesDir(), "voice.wav");
        // The 48 kHz rate is part of what this test covers; the other sources are written at 44.1
        // kHz.
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=48000:duration=4", src.getPath());
        GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().insert(new FileExtItem()
                .setFilePath(src.getPath()).setFileType("RECORDER").setAudioLength(4000));
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioChangeVoice);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioChangeVoiceActivity.class.getName(), started.getComponent().getClassName());
        AudioChangeVoiceActivity voice = Robolectric.buildActivity(AudioChangeVoiceActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuild after each change shows the play position again, on the main thread as views need.
        List<Thread> labelThreads = new java.util.concurrent.CopyOnWriteArrayList<>();
        ((android.widget.TextView) voice.findViewById(R.id.tv_current_time)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) { labelThreads.add(Thread.currentThread()); }
        });
        ((SeekBar) voice.findViewById(R.id.sb_speed)).setProgress(150);
        ((SeekBar) voice.findViewById(R.id.sb_tone)).setProgress(240);
        // job is the activity's private coroutine for the rebuild after a change; the test waits
        // until it completes before checking the label or saving.
        Field job = AudioChangeVoiceActivity.class.getDeclaredField("job");
        job.setAccessible(true);
        // Up to 400 rounds of idle plus 25 ms; each idle runs what the coroutine posted to the
        // main looper.
        for (int i = 0; i < 400 && !((kotlinx.coroutines.Job) job.get(voice)).isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle runs what the finished job posted last, so its final label update is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the position is shown", !labelThreads.isEmpty());
        // Every label change recorded by the watcher must have run on the main looper's thread.
        for (Thread thread : labelThreads) assertEquals(Looper.getMainLooper().getThread(), thread);
        // What the device's media framework reports for the result (Robolectric decodes nothing).
        Field dest = AudioChangeVoiceActivity.class.getDeclaredField("destFile");
        dest.setAccessible(true);
        // destFile is the private path of the preview; registering a 2000 ms duration for it gives
        // the app a length to read when it stores the result.
        ShadowMediaMetadataRetriever.addMetadata(((File) dest.get(voice)).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        assertTrue(voice.findViewById(R.id.btn_save).performClick());
        File out = awaitResultOfType("AUDIO_CHANGE_VOICE");
        // At 2.00x, progress 150 by the formula of the speed test below (0.5 + 150/100), four
        // seconds play in two.
        assertEquals(2.0, duration(out), 0.1);
        // the speed moves the pitch too (an octave), the tone another octave
        assertEquals(1760, frequency(out), 5);
        // The stored item's audio length is the 2000 ms registered above, which ties the library
        // entry to the media retriever's report.
        assertEquals(2000, GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(out.getPath())).unique().getAudioLength());
    }

    @Test
    public void tenTapsOnTheToneMinusShowMinusOneAndSaveASemitoneDown() throws Exception {
        recording("tone.wav", 2.0, 1, (second, channel) -> 0.5);
        AudioChangeVoiceActivity voice = openChangeVoice();
        shadowOf(Looper.getMainLooper()).idle();
        // Ten taps on minus end at "-1.0", so each tap lowers the tone by 0.1.
        for (int i = 0; i < 10; i++) {
            com.solnero.androidrecorder.Touch.tap(voice.findViewById(R.id.iv_reduce_tone));
        }
        assertEquals("-1.0", ((android.widget.TextView) voice.findViewById(R.id.tv_tone)).getText().toString());
        // The tone change rebuilds the preview in the background; saving before that job completes
        // would read a preview that is not finished.
        Field job = AudioChangeVoiceActivity.class.getDeclaredField("job");
        job.setAccessible(true);
        for (int i = 0; i < 400 && !((kotlinx.coroutines.Job) job.get(voice)).isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Field dest = AudioChangeVoiceActivity.class.getDeclaredField("destFile");
        dest.setAccessible(true);
        // The tone alone keeps the length, so the 2 s source is registered at 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(((File) dest.get(voice)).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        com.solnero.androidrecorder.Touch.tap(voice.findViewById(R.id.btn_save));
        // 440 Hz a semitone down: 440 / 2^(1/12) = 415.3 Hz.
        assertEquals(415.3, frequency(awaitResultOfType("AUDIO_CHANGE_VOICE")), 3);
    }

    /**
     * Each speed "-" or "+" tap moves the shown speed, the bar and the preview by 0.01
     * over 0.50-2.00x, and the saved file plays at the shown speed (1.01x, 20 s of tone).
     */
    @Test
    public void eachSpeedTapStepsTheLabelTheBarAndThePreviewAndTheFileIsSavedAtTheShownSpeed() throws Exception {
        recording("tone.wav", 20.0, 1, (second, channel) -> 0.5);
        AudioChangeVoiceActivity voice = openChangeVoice();
        shadowOf(Looper.getMainLooper()).idle();
        // job is null until the first change starts one, which the wait loop below allows for.
        Field job = AudioChangeVoiceActivity.class.getDeclaredField("job");
        job.setAccessible(true);
        // audioPlayer is read by reflection to check the speed the preview actually plays at, not
        // just what the label shows.
        Field player = AudioChangeVoiceActivity.class.getDeclaredField("audioPlayer");
        player.setAccessible(true);
        // step mirrors the bar's progress; the shown speed is 0.5 + step / 100, so 50 is 1.00x, 0
        // is 0.50x and 150 is 2.00x.
        int step = 50; // 1.00x
        // down to 0.50x, up to 2.00x, down to 1.01x
        for (int[] leg : new int[][] {{R.id.iv_reduce_speed, -1, 50}, {R.id.iv_add_speed, 1, 150}, {R.id.iv_reduce_speed, -1, 99}}) {
            // The three legs take step from 50 down by 50 to 0, up by 150 to 150, then down by 99
            // to 51, which is 0.5 + 0.51 = 1.01x; every tap is checked on the way.
            for (int i = 0; i < leg[2]; i++) {
                com.solnero.androidrecorder.Touch.tap(voice.findViewById(leg[0]));
                step += leg[1];
                // Up to 1000 rounds of idle plus 5 ms, waiting while the job is still null or
                // unfinished, so each check sees the rebuild for this tap.
                for (int w = 0; w < 1000 && (job.get(voice) == null || !((kotlinx.coroutines.Job) job.get(voice)).isCompleted()); w++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(5);
                }
                // The expected label is built with the same format and the default locale, so step
                // 51 gives "1.01x".
                String shown = String.format(java.util.Locale.getDefault(), "%.2fx", 0.5 + step / 100.0);
                assertEquals(shown, ((android.widget.TextView) voice.findViewById(R.id.tv_speed)).getText().toString());
                assertEquals(shown, step, ((SeekBar) voice.findViewById(R.id.sb_speed)).getProgress());
                // The preview's speed must equal the shown one within 1e-4.
                assertEquals(shown, 0.5 + step / 100.0, ((audio2.AudioPlayer) player.get(voice)).getMusic().getSpeed(), 1e-4);
            }
        }
        Field dest = AudioChangeVoiceActivity.class.getDeclaredField("destFile");
        dest.setAccessible(true);
        // 20 s at 1.01x last 20 / 1.01 = 19.802 s, registered as 19802 ms.
        ShadowMediaMetadataRetriever.addMetadata(((File) dest.get(voice)).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "19802");
        com.solnero.androidrecorder.Touch.tap(voice.findViewById(R.id.btn_save));
        // the decoded length (ffprobe's format duration counts the MP3's padding)
        Matcher decoded = Pattern.compile("time=00:00:([0-9.]+)").matcher(run("ffmpeg", "-nostdin", "-hide_banner",
                "-i", awaitResultOfType("AUDIO_CHANGE_VOICE").getPath(), "-f", "null", "-"));
        // ffmpeg prints progress lines with time=...; the loop keeps the last match, which is the
        // decoded length. With no match seconds stays -1 and the assertion fails.
        double seconds = -1;
        while (decoded.find()) seconds = Double.parseDouble(decoded.group(1));
        // 19.802 s is expected within 15 ms.
        assertEquals(20.0 / 1.01, seconds, 0.015);
    }

    /** A touched voice preset shows as selected (its line and blue name), and the first one no longer. */
    @Test
    public void aTouchedVoicePresetShowsAsSelected() throws Exception {
        recording("tone.wav", 2.0, 1, (second, channel) -> 0.5);
        AudioChangeVoiceActivity voice = openChangeVoice();
        // The second of clock time lets the preset list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The content view's first child carries a WaveBaseBinding, whose rvSoundEffect lists the
        // presets; the first two rows are read through their ItemBinding.
        RecyclerView presets = ((app.databinding.WaveBaseBinding) DataBindingUtil.getBinding(((ViewGroup) voice.findViewById(android.R.id.content)).getChildAt(0))).rvSoundEffect;
        ItemBinding original = DataBindingUtil.getBinding(presets.getChildAt(0));
        ItemBinding uncle = DataBindingUtil.getBinding(presets.getChildAt(1));
        // The second preset is tapped; the loop below waits up to 400 rounds until the first one's
        // divider is no longer visible.
        com.solnero.androidrecorder.Touch.tap(uncle.getRoot());
        // the choice reaches the screen through the use-case registry (an IO thread, then the main thread)
        for (int i = 0; i < 400 && original.divider.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The tapped preset shows its divider and the given text colour, and the first one's
        // divider becomes INVISIBLE, still taking its space.
        assertEquals(View.VISIBLE, uncle.divider.getVisibility());
        assertEquals(0xFF1675FE, uncle.labelText.getCurrentTextColor());
        assertEquals(View.INVISIBLE, original.divider.getVisibility());
    }

    @Test
    public void toneUpFromTheToolsTabRaisesTheRecordingAnOctaveWhateverTheSpeed() throws Exception {
        File src = recording("tone.wav", 2.0, 1, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioVariableSpeedModulation);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioSpeedToneChangeActivity.class.getName(), started.getComponent().getClassName());
        AudioSpeedToneChangeActivity tone = Robolectric.buildActivity(AudioSpeedToneChangeActivity.class, started).setup().get();
        // The idle lets the tool screen load before its bars are moved.
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) tone.findViewById(R.id.sb_tone)).setProgress(240);
        ((SeekBar) tone.findViewById(R.id.sb_speed)).setProgress(100);
        // Runs what the bar changes posted before the save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tone.findViewById(R.id.btn_save).performClick());
        File out = awaitResultOfType("AUDIO_VARIABLE_SPEED_MODULATION");
        // 1.50x keeps the pitch: only the tone moves it
        assertEquals(2.0 / 1.5, duration(out), 0.1);
        // The octave doubles 440 Hz to 880 Hz, checked within 5 Hz; the length, 2.0 / 1.5 = 1.33
        // s, shows the speed applied at the same time.
        assertEquals(880, frequency(out), 5);
        // The 440 Hz tone is now 880 Hz: above a 700 Hz high-pass it is loud, the source is not.
        String above = "highpass=f=700,highpass=f=700,highpass=f=700";
        // Three stacked 700 Hz high-pass filters cut the 440 Hz source far more than the 880 Hz
        // output, so the output must be more than 10 dB louder after them.
        assertTrue(meanVolume(out, above) > meanVolume(src, above) + 10);
    }

    @Test
    public void splitFromTheToolsTabCutsTheRecordingIntoTwoFilesAtTheSplitPoint() throws Exception {
        recording("split me.wav", 4.0, 1, (second, channel) -> 0.5);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioSplit);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioSplitActivity.class.getName(), started.getComponent().getClassName());
        // The screen asks Environment.isExternalStorageManager, which needs a shared storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        AudioSplitActivity split = Robolectric.buildActivity(AudioSplitActivity.class, started).setup().get();
        // Advances the clock a second so the split screen has loaded the recording before the
        // point is moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The split point starts at the beginning; fifteen taps move it 100 ms later each: 1.5 s,
        // each step shown.
        android.widget.TextView point = split.findViewById(R.id.current_label);
        // Tap i shows i tenths of a second: i / 10 gives the seconds and i % 10 the tenths, so tap
        // 15 reads "00:00:01.5".
        for (int i = 1; i <= 15; i++) {
            tap(split.findViewById(R.id.iv_cut_right));
            assertEquals(String.format(java.util.Locale.US, "00:00:%02d.%d", i / 10, i % 10), point.getText().toString());
        }
        assertApart((ViewGroup) split.findViewById(android.R.id.content), split.findViewById(R.id.mid_time),
                split.findViewById(R.id.setting_info), point, split.findViewById(R.id.save));
        // Saving stores two files under AUDIO_SPLIT, so this wait collects every such item instead
        // of using awaitResultOfType, which returns the first.
        tap(split.findViewById(R.id.save));
        List<File> parts = new ArrayList<>();
        // Up to 1600 rounds of 25 ms; each round rebuilds the list from scratch so a part is not
        // counted twice.
        for (int i = 0; i < 1600 && parts.size() < 2; i++) {
            parts.clear();
            for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
                if ("AUDIO_SPLIT".equals(item.getFileType()) && new File(item.getFilePath()).isFile()) parts.add(new File(item.getFilePath()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, parts.size());
        // The stored order is not relied on: the shorter part must be the 1.5 s before the point,
        // the longer one the 2.5 s after it.
        double first = Math.min(duration(parts.get(0)), duration(parts.get(1)));
        double second = Math.max(duration(parts.get(0)), duration(parts.get(1)));
        assertEquals(1.5, first, 0.1);
        assertEquals(2.5, second, 0.1);
    }

    @Test
    public void cutFromTheToolsTabDeletesTheSelectedRangeOfTheRecording() throws Exception {
        // A 4 s recording whose tone lies between 1.0 s and 2.5 s.
        File src = recording("cut me.wav", 4.0, 1, (second, channel) -> second >= 1.0 && second < 2.5 ? 0.5 : 0);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioCut);
        chooseFirstLibraryRow(picker);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the tool", started);
        assertEquals(AudioEditorActivity.class.getName(), started.getComponent().getClassName());
        AudioEditorActivity editor = Robolectric.buildActivity(AudioEditorActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The scope's handles dragged to 1.0 s and 2.5 s; "delete the selection" checked; save.
        MiniScopeView scope = editor.findViewById(R.id.scope_view);
        // The handles take fractions of the length: 0.25 of 4 s is 1.0 s and 0.625 of 4 s is 2.5
        // s, the edges of the tone.
        scope.setProgressLeftUnSelect(0.25f);
        scope.setProgressRightUnSelect(0.625f);
        android.widget.CheckBox deleteSelection = editor.findViewById(R.id.loop_check);
        // The box is clicked and then checked, so the editor deletes the range between the
        // handles.
        deleteSelection.performClick();
        assertTrue(deleteSelection.isChecked());
        assertTrue(editor.findViewById(R.id.subtitle_text).performClick());
        File cut = awaitResultOfType("AUDIO_CUT");
        // Deleting 1.5 s from 4 s leaves 2.5 s.
        assertEquals(2.5, duration(cut), 0.1);
        // Only silence should remain, so the mean volume must fall more than 15 dB below the
        // source's.
        assertTrue("the tone is cut out", meanVolume(cut, null) < meanVolume(src, null) - 15);
    }

    @Test
    public void mergeFromTheToolsTabJoinsTwoRecordingsIntoOneFileOfTheSummedLength() throws Exception {
        recording("first.wav", 1.0, 1, (second, channel) -> 0.5);
        recording("second.wav", 1.5, 1, (second, channel) -> 0.25);
        AudioFilesMergeActivity merge = openMergePicker(EnToolsFragmentClick.AudioMerge);
        TabLayout tabs = merge.findViewById(R.id.tab_layout);
        assertEquals(merge.getString(R.string.common_extractAudioFiles), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(merge.getString(R.string.common_myFiles), String.valueOf(tabs.getTabAt(1).getText()));
        // Each library row's time, length, genre and remaining-time labels must show text without
        // overlapping.
        ViewGroup row = (ViewGroup) chooseBothLibraryRows(merge).getChildAt(0);
        assertApart(row, row.findViewById(R.id.timeTextView), row.findViewById(R.id.totalDurationText),
                row.findViewById(R.id.genreText), row.findViewById(R.id.remainingDuration));
        // The bottom panel lists the chosen files; the first chosen row's number and title must
        // not overlap either.
        ViewGroup chosen = (ViewGroup) ((RecyclerView) merge.findViewById(R.id.bottom_panel).findViewById(R.id.recycler_view)).getChildAt(0);
        assertApart(chosen, chosen.findViewById(R.id.number_tv), chosen.findViewById(R.id.title_text));
        // tab_title is the confirm button, enabled once both rows are chosen.
        assertTrue(merge.findViewById(R.id.tab_title).performClick());
        File merged = awaitResultOfType("AUDIO_MERGE");
        // Joined one after the other, 1.0 s and 1.5 s make 2.5 s.
        assertEquals(2.5, duration(merged), 0.1);
    }

    /** A chosen file dragged one place down in the merge panel keeps its row, so the drag goes on. */
    @Test
    public void aFileDraggedInTheMergePanelKeepsItsRow() throws Exception {
        recording("first.wav", 1.0, 1, (second, channel) -> 0.5);
        recording("second.wav", 1.5, 1, (second, channel) -> 0.25);
        AudioFilesMergeActivity merge = openMergePicker(EnToolsFragmentClick.AudioMerge);
        chooseBothLibraryRows(merge);
        RecyclerView chosen = merge.findViewById(R.id.bottom_panel).findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder dragged = chosen.findViewHolderForAdapterPosition(0);
        // onMove is called on the touch callback directly with the holders at positions 0 and 1,
        // as a drag by one place would.
        merge.getViewModel().getItemTouchCallback().onMove(chosen, dragged, chosen.findViewHolderForAdapterPosition(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the panel is laid out again
        // After the relayout the dragged holder must be the same object at position 1, since a new
        // holder would end a drag in progress.
        assertSame(dragged, chosen.findViewHolderForAdapterPosition(1));
    }

    @Test
    public void mixingFromTheToolsTabLaysTwoRecordingsOverEachOther() throws Exception {
        recording("voice.wav", 1.0, 1, (second, channel) -> 0.5);
        recording("music.wav", 1.5, 1, (second, channel) -> 0.25);
        AudioFilesMergeActivity picker = openMergePicker(EnToolsFragmentClick.AudioMixing);
        chooseBothLibraryRows(picker);
        // For mixing, the confirm button opens a mixing screen on the two files instead of storing
        // a result itself.
        assertTrue(picker.findViewById(R.id.tab_title).performClick());
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the mixing screen", started);
        assertEquals(AudioMixingActivity.class.getName(), started.getComponent().getClassName());
        AudioMixingActivity mixing = Robolectric.buildActivity(AudioMixingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The mixing screen must list both chosen files.
        assertEquals(2, mixing.getAdapter().getItemCount());
        assertTrue(mixing.findViewById(R.id.mix_button).performClick());
        File mixed = awaitResultOfType("AUDIO_MIXING");
        // Long mode: the mix lasts as long as the longest track; the first second holds both tones.
        assertEquals(1.5, duration(mixed), 0.1);
        // The first second carries 0.5 and 0.25 together, the rest only 0.25, so the first part
        // must be more than 3 dB louder.
        assertTrue(meanVolume(mixed, "atrim=0.1:0.9") > meanVolume(mixed, "atrim=1.1:1.4") + 3);
    }

    @Test
    public void stereoSynthesisFromTheToolsTabPutsOneRecordingOnEachSide() throws Exception {
        recording("loud.wav", 1.0, 1, (second, channel) -> 0.5);
        // 0.5 against 0.125 is the 12 dB between the sources, which the sides of the output must
        // show.
        recording("quiet.wav", 1.0, 1, (second, channel) -> 0.125);
        AudioFilesMergeActivity picker = openMergePicker(EnToolsFragmentClick.AudioStereoSynthesis);
        chooseBothLibraryRows(picker);
        // As for mixing, the confirm button opens the synthesis screen, whose tv_synthesis starts
        // the work.
        assertTrue(picker.findViewById(R.id.tab_title).performClick());
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the picker opened the synthesis screen", started);
        assertEquals(AudioStereoSynthesisActivity.class.getName(), started.getComponent().getClassName());
        AudioStereoSynthesisActivity synthesis = Robolectric.buildActivity(AudioStereoSynthesisActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(synthesis.findViewById(R.id.tv_synthesis).performClick());
        File out = awaitResultOfType("AUDIO_STEREO_SYNTHESIS");
        assertEquals(2, channels(out));
        // Both sources last 1.0 s, and so does the two-channel result.
        assertEquals(1.0, duration(out), 0.1);
        // One recording on each side: the sides differ by the sources' 12 dB.
        assertTrue(Math.abs(meanVolume(out, "pan=mono|c0=c0") - meanVolume(out, "pan=mono|c0=c1")) > 8);
    }

    /** The device's media store: one audio row, the file in deviceAudio. */
    public static class DeviceAudioStore extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider itself: a test sets the file before
         * creating it, and query reads it on each call.
         */
        static File deviceAudio;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection gets a cursor with no columns.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection == null ? new String[0] : projection);
            // Only the external audio URI with a file set yields a row; any other query gets the
            // empty cursor.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) && deviceAudio != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    switch (projection[i]) {
                        // The id is fixed at 5 and the duration at 3000 ms, matching the
                        // three-second tone written by the device-audio test.
                        case MediaStore.Audio.Media._ID: row[i] = 5L; break;
                        case MediaStore.Audio.Media.DISPLAY_NAME: row[i] = deviceAudio.getName(); break;
                        case MediaStore.Audio.Media.DATA: row[i] = deviceAudio.getPath(); break;
                        case MediaStore.Audio.Media.DURATION: row[i] = 3000L; break;
                        case MediaStore.Audio.Media.SIZE: row[i] = deviceAudio.length(); break;
                        // File times are in milliseconds and the media store column in seconds,
                        // hence the division by 1000.
                        case MediaStore.Audio.Media.DATE_MODIFIED: row[i] = deviceAudio.lastModified() / 1000; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** With audio on the device the picker opens; the device tab's row reads the tool's label, its length on one line, and a touch opens the tool on that file. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDeviceAudioRowReadsTheToolsLabelAndATouchOpensTheToolOnIt() throws Exception {
        // An MP3 tone at 622 Hz, three seconds long, stands as the device's only audio file.
        File song = new File(main.getFilesDir(), "harbour_bell_622.mp3");
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=622:duration=3", song.getPath());
        DeviceAudioStore.deviceAudio = song;
        // Registered under the media store authority, so the picker's device-audio query goes to
        // DeviceAudioStore.
        Robolectric.buildContentProvider(DeviceAudioStore.class).create(MediaStore.AUTHORITY);
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioChangeVoice);
        // Tab 1 is the device tab; tab 0 lists the file library.
        com.solnero.androidrecorder.Touch.tap(((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(1).view);
        // the pager turns to the device tab frame by frame; the host draws no frames, so it runs them here
        androidx.viewpager.widget.ViewPager pager = picker.findViewById(R.id.view_pager);
        // The device page is reached when the pager has scrolled by one page width; each round
        // advances 16 ms and calls computeScroll, up to 200 rounds.
        for (int i = 0; i < 200 && pager.getScrollX() != pager.getWidth(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // rows stays null if no ExternalAudioFragment is found, and the next assertion then fails.
        RecyclerView rows = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExternalAudioFragment) rows = fragment.requireView().findViewById(R.id.recycler_view);
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // The button reads the change-voice tool's label, and the length must fit on one line in
        // the 360 dp wide screen set by @Config.
        assertEquals("Voice changing", ((android.widget.TextView) row.findViewById(R.id.btn_right)).getText().toString());
        assertEquals(1, ((android.widget.TextView) row.findViewById(R.id.tv_audio_length)).getLineCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 0.5 s apart are dropped (ClickThrottle)
        com.solnero.androidrecorder.Touch.tap(row);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(AudioChangeVoiceActivity.class.getName(), started.getComponent().getClassName());
        // The tool is opened on the device file's path under "key.data".
        assertEquals(song.getPath(), started.getStringExtra("key.data"));
    }

    /** Each tab of the merge picker lists its own files: the device's audio (none here) and the library's. */
    @Test
    public void eachTabOfTheMergePickerListsItsOwnFiles() throws Exception {
        recording("first.wav", 1.0, 1, (second, channel) -> 0.5);
        recording("second.wav", 1.5, 1, (second, channel) -> 0.25);
        AudioFilesMergeActivity merge = openMergePicker(EnToolsFragmentClick.AudioMerge);
        // libraryRows waits for the two recordings before the tabs are switched.
        RecyclerView library = libraryRows(merge);
        TabLayout tabs = merge.findViewById(R.id.tab_layout);
        tap(tabs.getTabAt(1).view);
        for (Fragment fragment : merge.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExternalAudioMergeFragment) {
                // The device tab must list nothing, since no DeviceAudioStore is created here.
                assertEquals(0, ((RecyclerView) fragment.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            }
        }
        tap(tabs.getTabAt(0).view);
        // Back on the library tab its list still holds both recordings.
        assertEquals(2, library.getAdapter().getItemCount());
    }

    /** The tools tab opens the multi-file picker for merge or mixing. */
    private AudioFilesMergeActivity openMergePicker(EnToolsFragmentClick tool) {
        // Advances the clock 2 s so delayed startup work of the main screen has run and any
        // earlier tap is past the 0.5 s ClickThrottle window before the use case is registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registering the use case plays the part of picking a tool in the tools tab; the idle
        // then lets the main screen react and start the picker.
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(tool, false));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent from the queue.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tool opened a screen", started);
        assertEquals(AudioFilesMergeActivity.class.getName(), started.getComponent().getClassName());
        AudioFilesMergeActivity picker = Robolectric.buildActivity(AudioFilesMergeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The library tab's list, once it lists the library's two recordings. */
    private static RecyclerView libraryRows(AudioFilesMergeActivity picker) throws InterruptedException {
        FileLibraryMergeFragment library = null;
        // If several fragments match, the last one found is used.
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileLibraryMergeFragment) library = (FileLibraryMergeFragment) fragment;
        }
        assertNotNull(library);
        RecyclerView list = library.requireView().findViewById(R.id.recycler_view);
        // Up to 200 rounds of 20 ms looper time plus 10 ms real time until two rows are laid out;
        // then the adapter must hold exactly two items.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    /** Both library recordings are tapped in the picker's library tab; two enable its button. */
    private RecyclerView chooseBothLibraryRows(AudioFilesMergeActivity picker) throws InterruptedException {
        RecyclerView list = libraryRows(picker);
        View confirm = picker.findViewById(R.id.tab_title);
        // The button stays disabled after the first tap and is enabled after the second, so
        // exactly two chosen files are required.
        for (int row = 0; row < 2; row++) {
            tap(list.getChildAt(row));
            assertEquals(row == 1, confirm.isEnabled());
        }
        return list;
    }

    /** A finger's tap (down, then up) at the view's centre on its window; the view must show there. */
    private static void tap(View view) {
        int[] at = new int[2];
        // getLocationInWindow gives the view's top-left in window coordinates, from which its
        // centre is taken.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // The centre must lie inside the window and the view be shown with a width; a hidden,
        // empty or off-screen view fails here instead of losing the touch.
        assertTrue("on screen: " + view, view.isShown() && view.getWidth() > 0 && x < window.getWidth() && y < window.getHeight());
        // Dispatching on the root view goes through normal hit testing, so a view drawn over the
        // target would get the touch instead.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling the touch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recording (alone in the library) is converted from the tools tab to the format of the dialog's button. */
    private File convert(File src, int button) throws InterruptedException {
        // Opens a fresh picker each time; chooseFirstLibraryRow expects exactly one library item,
        // so the caller must have removed earlier outputs.
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioConversion);
        chooseFirstLibraryRow(picker);
        // The format dialog must be the latest dialog shown.
        Dialog formats = ShadowDialog.getLatestDialog();
        assertTrue(formats instanceof AudioFormatSelectDialog);
        assertTrue(formats.findViewById(button).performClick());
        // The one file the conversion stored beside the source.
        return awaitResults(src, 1).get(0);
    }

    /** Each of the views (inside root) shows text, and no two of them are drawn over each other. */
    private static void assertApart(ViewGroup root, View... views) {
        android.graphics.Rect[] rects = new android.graphics.Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            // Each rectangle starts in the view's own coordinates and is moved into root's, so
            // views in different parents can be compared.
            rects[i] = new android.graphics.Rect(0, 0, views[i].getWidth(), views[i].getHeight());
            root.offsetDescendantRectToMyCoords(views[i], rects[i]);
            assertTrue("shown: " + views[i], views[i].isShown() && !rects[i].isEmpty());
            // Every view passed must be a TextView, with at least one character of text.
            assertTrue("has text: " + views[i], ((android.widget.TextView) views[i]).length() > 0);
            // Each new rectangle is checked against all earlier ones, so every pair is tested
            // once.
            for (int j = 0; j < i; j++) {
                assertTrue(rects[j] + " and " + rects[i] + " overlap", !android.graphics.Rect.intersects(rects[j], rects[i]));
            }
        }
    }

    /** The tone's pitch: zero crossings between the first and the last one. */
    private static double frequency(File f) throws Exception {
        // Decodes to mono 16-bit little-endian at 48000 Hz on standard output, so each short is
        // one sample at a known rate.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", f.getPath(), "-ac", "1", "-ar", "48000", "-f", "s16le", "-").start();
        java.nio.ShortBuffer pcm = ByteBuffer.wrap(p.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        p.waitFor();
        // first and last hold the sample indexes of the first and last sign change, and crossings
        // counts every change.
        int first = -1, last = -1, crossings = 0;
        for (int i = 1; i < pcm.limit(); i++) {
            // A sign change counts as a crossing: a negative sample next to a zero or positive
            // one.
            if ((pcm.get(i - 1) < 0) != (pcm.get(i) < 0)) {
                if (first < 0) first = i;
                last = i;
                crossings++;
            }
        }
        // A sine crosses twice per period, so crossings - 1 intervals are (crossings - 1) / 2
        // periods over (last - first) / 48000 s; a 440 Hz tone over one second gives about 881
        // crossings, 880 / 2 / 1 = 440.
        return (crossings - 1) / 2.0 / ((last - first) / 48000.0);
    }

    /** A WAV is first converted to MP3 (the picker's prompt, "Convert now" tapped where it shows), then sent to the backend's separation. */
    private File convertThenAwait(File src, String type) throws InterruptedException {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OkCancelDialog);
        // The idle lets the prompt lay out its buttons, so tap can find second_text_view on
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        tap(prompt.findViewById(R.id.second_text_view));
        // A prompt still showing means the tap missed the button.
        assertTrue("the tap answered the prompt", !prompt.isShowing());
        return awaitResultOfType(type);
    }

    /** The file a tool stored in the file library under its type. */
    private static File awaitResultOfType(String type) throws InterruptedException {
        // Up to 1600 rounds of 25 ms, about 40 s of sleeps; the first item of the type whose file
        // exists is returned, and only after the time is up does it fail.
        for (int i = 0; i < 1600; i++) {
            for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
                if (type.equals(item.getFileType()) && new File(item.getFilePath()).isFile()) return new File(item.getFilePath());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type + " result stored");
    }

    interface Level {
        /**
         * The amplitude factor at a time in seconds for a channel index, 0 being the left of a
         * stereo file; it scales a full-scale sine.
         */
        double at(double second, int channel);
    }

    /** A WAV the test writes, stored in the file library the way a recording is. */
    private File recording(String name, double seconds, int channels, Level level) throws Exception {
        // Writes a 16-bit PCM WAV at 44100 Hz with a 44-byte header; 1.5 s mono is 66150 frames,
        // 132300 data bytes, and a RIFF size of 36 + 132300 = 132336.
        File file = new File(main.getFilesDir(), name);
        int rate = 44100;
        // The cast truncates: the frame count is rate times seconds rounded down.
        int frames = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2 * channels).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2 * channels).put("WAVE".getBytes());
        // The fmt chunk: size 16, format 1 for PCM, the channel count, the rate, bytes per second
        // (rate * 2 * channels), bytes per frame (2 * channels) and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                .putInt(rate * 2 * channels).putShort((short) (2 * channels)).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2 * channels);
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < channels; c++) {
                // Channels are interleaved within each frame; the sample is a 440 Hz sine times
                // the level times 32767, so a level of 0.5 peaks at about 16383.
                b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * level.at((double) i / rate, c) * 32767));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        // Stored as a RECORDER item with its length in milliseconds, as the pickers list
        // recordings of the library.
        GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().insert(new FileExtItem()
                .setFilePath(file.getPath()).setFileType("RECORDER").setAudioLength((long) (seconds * 1000)));
        return file;
    }

    /** The tools tab starts the tool the way the main screen's tool menu does; the picker opens. */
    private AudioFileSelectActivity openPicker(EnToolsFragmentClick tool) {
        // Same start as openMergePicker, but the intent must open the single-file picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(tool, false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tool opened a screen", started);
        assertEquals(AudioFileSelectActivity.class.getName(), started.getComponent().getClassName());
        AudioFileSelectActivity picker = Robolectric.buildActivity(AudioFileSelectActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The tools tab's change voice, opened on the library's only recording. */
    private AudioChangeVoiceActivity openChangeVoice() throws InterruptedException {
        AudioFileSelectActivity picker = openPicker(EnToolsFragmentClick.AudioChangeVoice);
        chooseFirstLibraryRow(picker);
        // The tool is built from the picker's next started intent without checking its class,
        // unlike the tests that open a tool themselves.
        return Robolectric.buildActivity(AudioChangeVoiceActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    private View chooseFirstLibraryRow(AudioFileSelectActivity picker) throws InterruptedException {
        FileLibraryFragment library = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileLibraryFragment) library = (FileLibraryFragment) fragment;
        }
        assertNotNull(library);
        // The library page is found through the fragment manager and its list read from the
        // fragment's view.
        RecyclerView list = library.requireView().findViewById(R.id.recycler_view);
        // the library is read on the IO dispatcher
        for (int i = 0; i < 1200 && list.getAdapter().getItemCount() == 0; i++) {
            // Up to 1200 rounds of 25 ms until the adapter has items; exactly one is required, the
            // test's own recording.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1080 by 1920 so its first row exists before it is
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two seconds of clock time let the row settle and any earlier tap fall outside the 0.5 s
        // ClickThrottle window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(list.getChildAt(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The row is returned so callers can read its button text.
        return list.getChildAt(0);
    }

    /** The files the tool stored in the file library (all but the source). */
    private static List<File> results(File src) {
        List<File> files = new ArrayList<>();
        for (FileExtItem item : GreenDaoDbManager.getInstance().getDaoSession().getFileExtItemDao().loadAll()) {
            // Any other library item whose file exists counts, so the result includes every other
            // recording present, not only the tool's output.
            if (!item.getFilePath().equals(src.getPath()) && new File(item.getFilePath()).isFile()) {
                files.add(new File(item.getFilePath()));
            }
        }
        return files;
    }

    private static List<File> awaitResults(File src, int count) throws InterruptedException {
        // The condition asks for at least count results, not exactly that many.
        BooleanSupplier done = () -> results(src).size() >= count;
        // Up to 1200 rounds of idle plus 25 ms, about 30 s of sleeps.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the tool stored its result", done.getAsBoolean());
        // The list is built again after the wait, so it holds every result present at that moment.
        return results(src);
    }

    private static String run(String... args) throws Exception {
        // Standard error joins standard output, where ffmpeg writes its log, including the
        // volumedetect report and the progress lines parsed above.
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        // The output is read to its end before waitFor, so a full pipe cannot stall the process.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        }
        p.waitFor();
        return sb.toString();
    }

    private static double meanVolume(File f, String filter) throws Exception {
        // A given filter runs before volumedetect in one chain, for example
        // "atrim=0:0.5,volumedetect".
        String af = (filter == null ? "" : filter + ",") + "volumedetect";
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+|-inf) dB").matcher(
                run("ffmpeg", "-nostdin", "-hide_banner", "-i", f.getPath(), "-af", af, "-f", "null", "-"));
        assertTrue("volumedetect output for " + f, m.find());
        // ffmpeg reports -inf for pure silence; it becomes -120 so comparisons stay numeric, as
        // the -80 check on a silent difference needs.
        return m.group(1).equals("-inf") ? -120 : Double.parseDouble(m.group(1));
    }

    private static double duration(File f) throws Exception {
        // format=duration prints the container's length in seconds as a bare number.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).trim());
    }

    private static int bitrate(File f) throws Exception {
        // The first audio stream's bit rate in bits per second, for example 192000 for the 192k
        // source.
        return Integer.parseInt(run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=bit_rate", "-of", "csv=p=0", f.getPath()).trim());
    }

    private static int channels(File f) throws Exception {
        return Integer.parseInt(run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=channels", "-of", "csv=p=0", f.getPath()).trim());
    }
}
