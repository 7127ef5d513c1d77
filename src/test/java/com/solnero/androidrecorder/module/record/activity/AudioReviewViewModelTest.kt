/*
 * Robolectric tests that get AudioReviewViewModel from Hilt's ViewModel factory, start a
 * transcription of a generated WAV saved as a database record, and then poll the database until
 * that record's state reads "1". The factory finds its graph through HiltHost, whose activity
 * component is built from the application's component. The first test reads the record's SRT file.
 * The second turns a tone into two channels with ffmpeg first, then checks that the file the
 * record keeps afterwards has one channel.
 */
package com.solnero.androidrecorder.module.record.activity

import android.os.Environment
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.srt.SrtParser
import com.alvaza.VirtualAudio
import com.alvaza.models.AudioConfig
import com.solnero.androidrecorder.data.RecorverItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.network.request.voicetosrt.VoiceToSrtTest
import com.solnero.androidrecorder.DaggerAppComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import storage.AppFolders
import java.io.File

/**
 * The review page's "to text": the page's view model, made by Hilt's ViewModel factory from the app component, sends
 * a recording to the backend stand-in (stubs/server) and the record ends done with its transcript.
 */
@RunWith(RobolectricTestRunner::class)
class AudioReviewViewModelTest {

    @Test
    fun transcriptOfTheRecordingArrives() {
        val app = RuntimeEnvironment.getApplication()
        // The SRT check below expects a single cue from 1 s to 3 s, which is the span given to
        // this helper for a 6 s file.
        val audio = VoiceToSrtTest.wav(File(app.cacheDir, "memo.wav"), 6.0, arrayOf(doubleArrayOf(1.0, 3.0)))
        val item = FileExtItem().setFilePath(audio.path).setFileType("RECORDER")
        FileExtItemDbUtil.insertOrReplace(item)
        // Set before the app folders are created, because those folder paths are under external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(AppFolders.getSrtFolder()).mkdirs()

        val host = Robolectric.buildActivity(HiltHost::class.java).create().get()
        // The host is both the activity and the owner of the saved state; with no default
        // arguments, Hilt injects the view model from the host's component.
        val factory = HiltViewModelFactory.createInternal(host, host, null, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(host, factory)[AudioReviewViewModel::class.java]

        viewModel.startTranscription(item, EnRecognizeLanguage.EN, RecorverItem(0, 0))
        var done = item
        // Each pass runs the main looper's queued work and sleeps 25 ms, so the wait ends after
        // about 20 s; if the state never reaches "1", the assert below fails. The check comes
        // before the re-query, so the first pass tests the unsaved item.
        for (i in 0 until 800) {
            if (done.state == "1") break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
            done = FileExtItemDbUtil.queryNewestItemData(item)
        }
        assertEquals("1", done.state)
        val cues = SrtParser.parse(done.recognizeFilePath, false)
        assertEquals(1, cues.size)
        // The cue times are in milliseconds and may be off by up to 60 ms.
        assertEquals(1000.0, cues[0].timeIn.toDouble(), 60.0)
        assertEquals(3000.0, cues[0].timeOut.toDouble(), 60.0)
    }

    /** A stereo recording goes up as mono: the audio the record keeps after the upload has one channel. */
    @Test
    fun stereoRecordingGoesUpAsMono() {
        val app = RuntimeEnvironment.getApplication()
        val tone = VoiceToSrtTest.wav(File(app.cacheDir, "tone.wav"), 4.0, arrayOf(doubleArrayOf(1.0, 3.0)))
        val audio = File(app.cacheDir, "duet.wav")
        // ffmpeg must be on the PATH. "-ac 2" writes the tone as stereo, and a non-zero exit code
        // fails the test before any upload starts.
        assertEquals(0, ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", tone.path, "-ac", "2", audio.path).start().waitFor())
        val item = FileExtItem().setFilePath(audio.path).setFileType("RECORDER")
        FileExtItemDbUtil.insertOrReplace(item)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The share-cache and music folders are made here as well as the SRT folder.
        listOf(AppFolders.getSrtFolder(), AppFolders.getShareCacheFolder(), AppFolders.getMusicFolder()).forEach { File(it).mkdirs() }

        val host = Robolectric.buildActivity(HiltHost::class.java).create().get()
        val factory = HiltViewModelFactory.createInternal(host, host, null, ViewModelProvider.NewInstanceFactory())
        ViewModelProvider(host, factory)[AudioReviewViewModel::class.java].startTranscription(item, EnRecognizeLanguage.EN, RecorverItem(0, 0))
        var done = item
        for (i in 0 until 800) {
            if (done.state == "1") break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
            done = FileExtItemDbUtil.queryNewestItemData(item)
        }
        assertEquals("1", done.state)
        val config = AudioConfig()
        // The record's path after the upload is probed; a positive result means the probe
        // succeeded and filled in the config.
        assertTrue(VirtualAudio.getMediaInfo(done.filePath, config) > 0)
        assertEquals(1, config.audioNumChannels)
    }

    /** A screen of the app as Hilt makes it: its component comes from the application's one. */
    class HiltHost : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Built lazily, on the first generatedComponent() call from Hilt's factory, which happens
         * after create() has attached the application.
         */
        private val component by lazy {
            (((application as GeneratedComponentManager<*>).generatedComponent() as DaggerAppComponent)
                .retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
                .activityComponentBuilder().activity(this).build()
        }

        override fun generatedComponent(): Any = component
    }
}
