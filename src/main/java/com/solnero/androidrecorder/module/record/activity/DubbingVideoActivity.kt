/*
 * Plays back a finished dubbed video and offers system, WeChat and QQ sharing plus a save action,
 * with every action first checking that the video file still exists. onCreate inflates the
 * binding, reads the intent extras, then wires click, seek and player listeners and builds the
 * VirtualVideo player from the video path. The seek bar, the current-time label and the player
 * share one position scale, where seek bar progress is the player position times 1000.
 * pausePlayback and togglePlayback keep the ivPlay overlay in step with the player state. Share
 * actions report a click event labelled by the source page that opened the screen.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import app.broadcast.BroadcastSender
import app.databinding.PlayerControlsBinding
import app.launcher.isQqInstalled
import app.launcher.isWeChatInstalled
import app.launcher.launchQq
import app.launcher.launchWeChat
import app.navigation.GotoActivityUtil
import app.share.WeChatShareModel
import app.share2.LogExporter
import app.window.ScreenWakeUtils
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.view.dialog.ShareLimitInfoDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import com.alvaza.models.MediaObject
import dagger.hilt.android.AndroidEntryPoint
import ui.ActivityUtils
import media.AudioFileUtil
import com.blankj.utilcode.util.FileUtils
import media.util.toLowerCaseName
import scene.ShareScene
import ui.toast.ToastManager
import util.time.TimeFormatUtils
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class DubbingVideoActivity : Hilt_DubbingVideoActivity(), ShareLimitInfoDialog.ShareTypeCallback {
    /**
     * Inflated in onCreate before any other method touches it, so nothing may use it earlier.
     */
    private lateinit var mBinding: PlayerControlsBinding

    /**
     * Read from the "key.data" extra; getExistingVideoFile checks it before each share, save or
     * playback action.
     */
    private var videoPath = ""
    /**
     * Compared against 300000 before a WeChat share; a larger value opens the share limit dialog
     * instead.
     */
    private var audioLength = 0L
    private var audioPath = ""

    private var extraArg = 0L
    /**
     * Picks the source description that trackShareEvent sends with each click event.
     */
    private var mSourcePage = ""

    @Inject
    lateinit var mWeChatShareModel: WeChatShareModel

    /**
     * One dialog instance is created on first use and reused for every later limit hit.
     */
    private val shareLimitDialog: ShareLimitInfoDialog by lazy { ShareLimitInfoDialog(this) }

    fun onInitView() {
        // A missing extra becomes the text "null" through Kotlin's toString on a null String, so
        // the path names no existing file and actions show the not-exist toast.
        videoPath = intent.getStringExtra("key.data").toString()
        audioLength = intent.getLongExtra("key.audio.len", 0)
        audioPath = intent.getStringExtra("key.audio.path").toString()
        extraArg = intent.getLongExtra("key.arg", 0)
        mSourcePage = intent.getStringExtra("key.source.page").toString()
        videoFile = File(videoPath)
        // The seek bar maximum takes the duration as is, so the duration must be on the same scale
        // as progress, which is player position times 1000.
        videoDuration = AudioFileUtil.getDuration(videoFile)
        mBinding.seekbar.max = videoDuration.toInt()
        mBinding.tvTotalTime.text = TimeFormatUtils.formatRoundedTime(videoDuration)
    }

    /**
     * Resets the time label, seek bar and player position to zero, and hides the two share actions
     * when the channel disables the feature.
     */
    override fun onInitListener() {
        mBinding.tvStartTime.setText(getString(R.string.dh_record_dubbing_tips))
        if (ChannelChecks.isFeatureDisabled()) {
            mBinding.actionFourth.visibility = View.GONE
            mBinding.actionSecond.visibility = View.GONE
        }
        mBinding.tvCurrTime.text = TimeFormatUtils.formatRoundedTime(0)
        mBinding.seekbar.progress = 0
        mBinding.vvPlayer.seekTo(0f)
    }

    /**
     * Pauses first so the play overlay and player are stopped before the activity is left.
     */
    override fun onBackPressed() {
        pausePlayback()
        super.onBackPressed()
    }

    /**
     * The order matters: the binding must exist before onInitView writes to it, and onInitView
     * must set videoPath before setupListeners builds the player from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = PlayerControlsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        onInitView()
        onInitListener()
        setupListeners()
    }

    /**
     * Called back by the share limit dialog; it opens the chosen app if it is installed and
     * otherwise shows a toast, and any other type is ignored.
     */
    override fun onShareTypeSelected(type: EnShareFunctionModelType) {
        when (type) {
            EnShareFunctionModelType.WECHAT -> {
                if (isWeChatInstalled()) {
                    launchWeChat()
                } else {
                    ToastManager.showTextResourceAlt(R.string.dh_tiny_ms_store_tip_no_chat)
                }
            }

            EnShareFunctionModelType.QQ -> {
                if (isQqInstalled()) {
                    launchQq()
                } else {
                    ToastManager.showTextResourceAlt(R.string.dh_share_qq_univ_tip_not_installed)
                }
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    /**
     * These initializers run at construction, before onCreate, although they are declared below
     * the methods that use them.
     */
    private var videoFile: File = File("")
    private var videoDuration = 0L
    private var mediaObject: MediaObject? = null
    private var virtualVideo: VirtualVideo = VirtualVideo()

    private fun shareToSystem() {
        val videoFile = getExistingVideoFile() ?: return
        trackShareEvent(
            getString(R.string.statistic_create_video_share),
            getString(R.string.statistic_more)
        )
        LogExporter.shareFile(
            this,
            videoFile,
            getString(R.string.dh_setting_content_share)
        )
    }

    /**
     * Rechecks the file, then pauses if playing; otherwise it starts the player and hides the play
     * overlay.
     */
    private fun togglePlayback() {
        getExistingVideoFile() ?: return

        if (mBinding.vvPlayer.isPlaying) {
            pausePlayback()
        } else {
            mBinding.vvPlayer.start()
            mBinding.ivPlay.setImageResource(R.drawable.icon_play)
            mBinding.ivPlay.visibility = View.GONE
        }
    }

    private fun shareToQq() {
        val videoFile = getExistingVideoFile() ?: return

        trackShareEvent(
            getString(R.string.statistic_create_video_share),
            getString(R.string.statistic_qq)
        )

        trackHdEventShare(
            this, R.string.statistic_create_video_share, R.string.statistic_qq,
            videoFile.toLowerCaseName()
        )
        // Passes videoPath, which names the same file that getExistingVideoFile just found.
        LogExporter.shareToQq(this, videoPath)
    }

    /**
     * After the file check, this only records the event and shows the success toast.
     */
    private fun saveToAlbum() {
        getExistingVideoFile() ?: return

        trackShareEvent(
            getString(R.string.statistic_create_video_share),
            getString(R.string.statistic_save)
        )
        ToastManager.showNonEmptyMessageAlt(getString(R.string.dh_save_audio_success))
    }

    /**
     * Returns the file when it exists; otherwise it shows a toast and returns null, so callers
     * stop with ?: return.
     */
    private fun getExistingVideoFile(): File? {
        val videoFile = File(videoPath)
        return if (FileUtils.isFileExists(videoFile)) {
            videoFile
        } else {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.dh_collection_is_not_exist))
            null
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * The event is recorded before the file check, so a click is tracked even when the file is
     * missing.
     */
    private fun shareToWeChat() {
        trackShareEvent(
            getString(R.string.statistic_create_video_share),
            getString(R.string.statistic_wechat)
        )

        val videoFile = getExistingVideoFile() ?: return

        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of 10,485,761 bytes opens the
        // limit dialog.
        if (videoFile.length() > 10 * 1024 * 1024) {
            showShareLimitDialog()
            return
        }

        if (audioLength > 300000L) {
            showShareLimitDialog()
            return
        }

        // Sharing waits for onApiReady and is skipped if ActivityUtils reports that the activity
        // is no longer alive by then.
        mWeChatShareModel.attachCallback(this, object : WeChatShareModel.WXApiCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                if (ActivityUtils.isActivityAlive(this@DubbingVideoActivity)) {
                    WeChatShareModel.shareLocalFile(
                        this@DubbingVideoActivity,
                        videoPath,
                        videoFile.name,
                        "",
                        "video",
                        ShareScene.WE_CHAT_FRIEND
                    )

                    trackHdEventShare(
                        this@DubbingVideoActivity, R.string.statistic_create_video_share,
                        R.string.statistic_wechat,
                        videoFile.toLowerCaseName()
                    )
                }
            }
        })
    }

    private fun setupListeners() {
        val weakThis = this

        mBinding.clDeleteButton.setOnClickListener {
            goBack()
        }

        // This button returns to the main activity after sending the main-fragment broadcast, then
        // finishes this screen.
        mBinding.clPlayPauseButton.setOnClickListener {
            BroadcastSender.sendMainFragment()
            GotoActivityUtil.gotoMainActivity(weakThis)
            finish()
        }

        mBinding.ivPlay.setOnClickListener {
            trackShareEvent(
                getString(R.string.statistic_create_video_share),
                getString(R.string.statistic_play)
            )

            togglePlayback()
        }

        mBinding.rlSeekContainer.setOnClickListener {
            togglePlayback()
        }

        mBinding.actionFourth.setOnClickListener {
            shareToWeChat()
        }

        mBinding.actionSecond.setOnClickListener {
            shareToQq()
        }

        mBinding.actionThird.setOnClickListener {
            saveToAlbum()
        }

        mBinding.actionFirst.setOnClickListener {
            shareToSystem()
        }

        // These are shared by the seek bar callbacks below: progress holds the last dragged value,
        // and wasPlaying records whether playback should resume when the drag ends.
        var progress = 0
        var wasPlaying = false
        mBinding.seekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress1: Int, fromUser: Boolean) {
                if (fromUser) {
                    progress = progress1

                    Log.e("MGC", "onProgressChanged=$progress1")
                    // Progress is divided by 1000 for the player, so a drag to 2500 seeks to 2.5.
                    mBinding.vvPlayer.seekTo(progress1 / 1000F)
                    mBinding.tvCurrTime.text =
                        TimeFormatUtils.formatRoundedTime(progress.toLong())
                }
            }

            // Pauses during a drag so the position callbacks do not overwrite the progress the
            // user is moving.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (mBinding.vvPlayer.isPlaying) {
                    wasPlaying = true
                    pausePlayback()
                } else {
                    wasPlaying = false
                }
            }

            // togglePlayback resumes here because the player was paused when the touch started.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (wasPlaying) {
                    togglePlayback()
                }
            }
        })

        mBinding.vvPlayer.setOnPlaybackListener(object : PlayerControl.PlayerListener {
            override fun onPlayerPrepared() {
            }

            // Rewinds to zero and resets the seek bar and label, then shows the play overlay
            // again.
            override fun onPlayerCompletion() {
                mBinding.vvPlayer.seekTo(0f)
                mBinding.seekbar.progress = 0
                mBinding.tvCurrTime.text = TimeFormatUtils.formatRoundedTime(0)

                pausePlayback()
            }

            // Multiplies by 1000 to get seek bar scale, so a position of 2.5 sets progress 2500.
            override fun onGetCurrentPosition(currentMs: Float) {
                mBinding.seekbar.progress = (currentMs * 1000).toInt()
                mBinding.tvCurrTime.text =
                    TimeFormatUtils.formatRoundedTime((currentMs * 1000).toLong())
            }
        })

        val scene = VirtualVideo.createScene()
        // A failure to add the media or build the player is logged and the user is told. The
        // screen stays open, so a finished export can still be shared or saved.
        try {
            mediaObject = scene.addMedia(videoPath)

            virtualVideo.addScene(scene)
            virtualVideo.build(mBinding.vvPlayer)
        } catch (e: Exception) {
            LogUtils.log(e.message)
            ToastManager.showNonEmptyMessageAlt(getString(R.string.dh_collection_is_not_exist))
        }
    }

    /**
     * Registers this activity as the callback each time, so the user's choice reaches
     * onShareTypeSelected.
     */
    private fun showShareLimitDialog() {
        val customDialog = shareLimitDialog
        customDialog.setCallback(this)
        customDialog.setType(EnShareFunctionModelType.WECHAT)
        customDialog.show()
    }

    /**
     * Shows the play-button overlay and pauses the player; it is used by back, onPause, seek start
     * and completion.
     */
    private fun pausePlayback() {
        mBinding.ivPlay.setImageResource(R.drawable.icon_play_btn)
        mBinding.ivPlay.visibility = View.VISIBLE
        mBinding.vvPlayer.pause()
    }

    /**
     * Maps the source page to a description; for example "DubbingActivity" selects the dubbing
     * description, and any other value, including "null", falls back to the music-share text.
     */
    private fun trackShareEvent(feature: String, subTitle: String) {
        val sourceDesc = when (mSourcePage) {
            "Video2SubtitlesActivity" -> getString(R.string.dh_events_source_page_desc_text_edit)
            "DubbingActivity" -> getString(R.string.dh_events_source_page_desc_eldiub)
            else -> getString(R.string.statistic_share_music)
        }

        trackHdEventButtonClick(this, feature, sourceDesc, subTitle)
    }

    companion object {
        /**
         * The extra keys must match those that onInitView reads; pathImg is stored under
         * "key.audio.path".
         */
        fun createIntent(
            context: Context,
            videoOutputPath: String,
            pathImg: String,
            audioLength: Long,
            extraArg: Long,
            sourcePage: String
        ): Intent {

            return Intent(context, DubbingVideoActivity::class.java).apply {
                putExtra(
                    "key.data",
                    videoOutputPath
                )
                putExtra(
                    "key.audio.path",
                    pathImg
                )
                putExtra(
                    "key.audio.len",
                    audioLength
                )
                putExtra(
                    "key.arg",
                    extraArg
                )
                putExtra("key.source.page", sourcePage)
            }
        }
    }
}
