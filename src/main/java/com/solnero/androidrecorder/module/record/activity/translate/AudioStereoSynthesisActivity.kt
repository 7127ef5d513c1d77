package com.solnero.androidrecorder.module.record.activity.translate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.core.UseCaseRegistry
import app.databinding.LayoutWaveTitleBarBinding
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import app.keyboard.KeyboardHeightWatcher
import app.navigation.GotoActivityUtil
import app.util4.ViewUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.alvaza.BaseVirtual
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.ListFileExtItemCase
import com.solnero.androidrecorder.module.main.util.AudioStereoSyntheisiModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 立体声合成: the two recordings chosen in the merge picker are laid on one stereo file, the first on
 * the left channel and the second on the right (a button swaps them); the output name is editable.
 */
@AndroidEntryPoint
class AudioStereoSynthesisActivity : Hilt_AudioStereoSynthesisActivity(),
    AudioStereoSyntheisiModel.MixFailCallback {

    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    @Inject
    lateinit var viewModel: AudioStereoSyntheisiModel

    private val audioPlayer = AudioPlayer()
    private lateinit var titleBar: LayoutWaveTitleBarBinding
    private var tracks: MutableList<FileExtItem> = ArrayList()
    private var hdn = R.string.stereo_synthesis
    private var destFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_stereo_synthesis)
        titleBar = LayoutWaveTitleBarBinding.bind(findViewById(R.id.title_bar))
        UseCaseRegistry.getInstance().removeUseCase(ListFileExtItemCase::class.java)?.also {
            tracks = ArrayList(it.list)
            hdn = it.hdn
        }
        // The player, title bar, keyboard and click setup run at ON_CREATE through
        // AudioStereoSynthesisActivity_LifecycleAdapter.
    }

    /** The player holds the two tracks, the first placed left and the second right. */
    fun initHdPlayerCallBack() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {}
            override fun onCompletion() {}
            override fun onPosition(position: Float) {}
        })
        placeTracks()
    }

    private fun placeTracks() {
        val audio = audioPlayer.getVirtualAudio() ?: return
        audio.reset()
        tracks.take(2).forEachIndexed { side, item ->
            // 0 = left channel, 1 = right channel
            audio.addMusic(BaseVirtual.createMusic(item.filePath).setChannelPosition(side))
        }
        audio.build()
        findViewById<TextView>(R.id.tv_left_track).text = tracks.getOrNull(0)?.let { File(it.filePath).nameWithoutExtension }
        findViewById<TextView>(R.id.tv_right_track).text = tracks.getOrNull(1)?.let { File(it.filePath).nameWithoutExtension }
    }

    /** The output is a new unique mp3 named after the picker's file name, if it gave one. */
    fun initTitleBar() {
        lifecycleScope.launch {
            var file = fileNameBuilder.getUniqueMp3File(getString(R.string.stereo_synthesis))
            intent.getStringExtra("fileName")?.let {
                // The picker's name is kept as it is unless it is already taken.
                if (it.isNotEmpty()) file = fileNameBuilder.getUniqueNameFile(it, "mp3")
            }
            destFile = file
            titleBar.titleBarText.setText(file.nameWithoutExtension)
            titleBar.titleBarText.hint = file.nameWithoutExtension
            EditTextHelper.setKeyInputEnabled(titleBar.titleBarText, true)
        }
    }

    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardShown(height: Int) {}
            override fun onKeyboardHidden(height: Int) {
                // The name typed becomes the output's name.
                val name = titleBar.titleBarText.text.toString().trim()
                val file = destFile
                if (name.isNotEmpty() && file != null) destFile = File(file.parentFile, "$name.mp3")
                EditTextHelper.setKeyInputEnabled(titleBar.titleBarText, true)
            }
        })
    }

    fun initClickListener() {
        ViewUtil.clickWithTrigger(titleBar.tvCancel) { finish() }
        ViewUtil.clickWithTrigger(titleBar.btnEdit) {
            EditTextHelper.setKeyInputEnabled(titleBar.titleBarText, false)
            titleBar.titleBarText.requestFocus()
        }
        ViewUtil.clickWithTrigger(findViewById<View>(R.id.iv_swap_channel)) {
            tracks.reverse()
            placeTracks()
        }
        ViewUtil.clickWithTrigger(findViewById<View>(R.id.tv_synthesis)) {
            val file = destFile ?: return@clickWithTrigger
            val audio = audioPlayer.getVirtualAudio() ?: return@clickWithTrigger
            audioPlayer.pause()
            viewModel.doStereoSYnthesis(this, tracks, file, audio, hdn)
        }
    }

    /** The stereo file was stored: its review opens. */
    fun showReview(arg: AudioReviewArgItem) {
        GotoActivityUtil.gotoAudioReview(this, arg)
        finish()
    }

    /** A cancelled export: the tracks are laid out again for the next try. */
    fun restartMixingFromDialog() {
        placeTracks()
    }

    override fun onMixingFailed() {
        placeTracks()
    }

    override fun onDestroy() {
        audioPlayer.reset()
        super.onDestroy()
    }
}
