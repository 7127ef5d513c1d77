/*
 * Plays a video file whose path arrives in the launching intent, with a play/pause button, a seek
 * bar and elapsed and total time labels. onCreate keeps the screen on, then initData reads the
 * path and duration, initView fills the title bar and resets the position, and initClickListener
 * wires the buttons, a SeekListener and the player callbacks before building the scene into the
 * player view. Player positions are floats scaled by 1000 into the integer progress that the seek
 * bar and time labels use. Every pause goes through pausePlayback, which resets the button to the
 * play icon.
 */
package com.solnero.androidrecorder.module.record.activity

import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.PlayVideoBinding
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import util.time.TimeFormatUtils
import app.window.ScreenWakeUtils
import com.blankj.utilcode.util.FileUtils
import media.AudioFileUtil
import ui.toast.ToastManager
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import java.io.File
import kotlin.jvm.internal.Ref

class PlayVideoActivity : BaseActivity() {

    /**
     * Internal so SeekListener can reach the player view and time label.
     */
    internal val binding by lazy { PlayVideoBinding.inflate(layoutInflater) }
    private var filePath = ""
    private var duration:Long = 0
    private var videoFile:File = File("")
    /**
     * Receives the one scene built in initClickListener and renders it into playerView.
     */
    private val virtualVideo: VirtualVideo = VirtualVideo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        setContentView(binding.root)
        // initData must run before initView, which reads the videoFile name that initData sets.
        initData()
        initView()
        initClickListener()
    }

    /**
     * Serves as a guard: a missing file shows a toast and returns null, so togglePlayback never
     * starts the player on it.
     */
    private fun getValidVideoFile(): File? {
        val file = File(filePath)
        return if (FileUtils.isFileExists(file)) {
            file
        } else {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.file_does_not_exist))
            null
        }
    }

    private fun onPlayButtonClick(view: View) {
        togglePlayback()
    }

    private fun onCenterButtonClick(view: View) {
        togglePlayback()
    }

    private fun onBackButtonClick(view: View) {
        navigateBack()
    }

    /**
     * The icon swap happens only when starting; the pause branch leaves the icon to pausePlayback.
     */
    internal fun togglePlayback() {
        getValidVideoFile() ?: return
        if (binding.playerView.isPlaying) {
            pausePlayback()
        } else {
            binding.playerView.start()
            binding.playButton.setImageResource(R.drawable.pause)
        }
    }

    private fun navigateBack() {
        onBackPressed()
    }

    /**
     * Stops playback once the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }
    override fun onBackPressed() {
        pausePlayback()
        super.onBackPressed()
    }

    /**
     * Safe to call when nothing is playing, so completion, seeking and leaving all use it
     * unconditionally.
     */
    internal fun pausePlayback() {
        binding.playButton.setImageResource(R.drawable.play)
        binding.playButton.visibility = View.VISIBLE
        binding.playerView.pause()
    }

    private fun initClickListener() {
        binding.playButton.setOnClickListener(this::onPlayButtonClick)
        binding.centerButton.setOnClickListener(this::onCenterButtonClick)
        // Mutable holders shared with SeekListener, which writes them across separate drag
        // callbacks.
        val isPlaying = Ref.BooleanRef()
        val progress = Ref.IntRef()
        binding.seekBar.setOnSeekBarChangeListener(SeekListener(progress, this, isPlaying))

        binding.playerView.setOnPlaybackListener(object :PlayerControl.PlayerListener{
            override fun onGetCurrentPosition(current: Float) {
                // A position of 2.5 becomes progress 2500, matching the scale of seek bar max set
                // from the duration.
                binding.seekBar.progress = current.times(1000).toInt()
                binding.currentTimeText.text = TimeFormatUtils.formatRoundedTime(current.times(1000).toLong())
            }

            override fun onPlayerPrepared() {
            }
            // Rewinds to the start and shows the play icon, so the next tap replays from zero.
            override fun onPlayerCompletion() {
                binding.playerView.seekTo(0f)
                binding.seekBar.progress = 0
                binding.currentTimeText.text = TimeFormatUtils.formatRoundedTime(0)
                pausePlayback()
            }

        })
        val scene = VirtualVideo.createScene()
        try {
            // The scene must hold the media before it is added and built into the view.
            scene.addMedia(filePath)
            virtualVideo.addScene(scene)
            virtualVideo.build(binding.playerView)
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        // A missing extra gives the text "null", which getValidVideoFile then reports as a missing
        // file.
        filePath = intent.getStringExtra("key.data").toString()
        videoFile =File(filePath)
        duration = AudioFileUtil.getDuration(videoFile)
        binding.seekBar.max = duration.toInt()
        binding.durationText.text = TimeFormatUtils.formatRoundedTime(duration)
    }

    override fun initView() {
        with(binding) {
            titleBar.titleBarText.visibility = View.GONE
            // The title stays hidden but is filled with the file name up to its first dot, so
            // "clip.final.mp4" becomes "clip".
            titleBar.titleBarText.setText(
                videoFile.name.substringBefore("."))
            titleBar.backButton.setOnClickListener(this@PlayVideoActivity::onBackButtonClick)
            titleBar.backButton.setImageResource(R.drawable.ic_top_back)

            currentTimeText.text = TimeFormatUtils.formatRoundedTime(0)
            seekBar.progress = 0
            playerView.seekTo(0f)
        }
    }
}
