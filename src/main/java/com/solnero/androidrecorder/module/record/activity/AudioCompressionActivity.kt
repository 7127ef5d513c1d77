/*
 * Screen that lets the user pick a lower target bitrate for an existing recording, preview it,
 * choose an output name and start compression through an injected model. The public init methods
 * read the intent path, build the title bar around a unique output file, wire the seek bars and
 * buttons, load duration and waveform, and attach a player listener. Player positions come in
 * seconds, while duration and progress text use milliseconds, converted through TimeConverter. The
 * compression seek bar sets the bitrate and percentage fields that refreshButtons reads. That
 * method enables export and reset, and reset's enabled state also serves as the unsaved-change
 * flag checked on back press.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.audio3.AudioUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AudioCompressionModel
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialogConfig
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import com.solnero.androidrecorder.view.dialog.ThreeButtonDialog
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.alvaza.VirtualVideo
import com.alvaza.models.VideoConfig
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AudioRecordBinding
import app.sdk.HarmonyChecker
import app.edit.EditTextHelper
import app.files.FileNameBuilder
import java.io.File
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import app.keyboard.KeyboardHeightWatcher
import app.keyboard.SoftKeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.util.getFileSizeMb
import app.util.FileNameUtils
import app.navigation.GotoActivityUtil
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import app.prefs3.SettingsPrefs
import app.window.ScreenWakeUtils
import listener.AudioSelectListener
import storage.AppFolders
import storage.AudioFileUtils
import util.time.TimeFormatUtils
import app.audio2.TimeConverter
import ui.toast.ToastManager
import dialogs.DialogUtils
import app.util4.ViewUtil

/**
 * 音频压缩
 * */
@AndroidEntryPoint
class AudioCompressionActivity: Hilt_AudioCompressionActivity(),
    AudioCompressionModel.AudioCompressionCallback {

    /**
     * Runs the compression; this activity is passed as its callback, so results arrive in
     * onSuccess or onFailure.
     */
    @Inject
    lateinit var viewModel: AudioCompressionModel

    /**
     * Supplies a non-colliding mp3 file for the output, based on the source name; used once in
     * initTitleBar.
     */
    @Inject
    lateinit var fileNameBuilder: FileNameBuilder

    /**
     * Holds the coroutine started by the latest resetAudio call.
     */
    private var resetAudioJob: Job? = null

    private lateinit var binding: AudioRecordBinding

    /**
     * Created in init so the instance exists before any lifecycle callback uses it, and reset in
     * onDestroy.
     */
    private val audioPlayer: AudioPlayer

    /**
     * 原文件路径
     */
    private var audioFilePath = ""
    /**
     *  原文件路径 对应的文件
     * */
    private var srcFile: File = File("")
    /**
     * 新文件 对应的文件
     * */
    private var destFile: File = File("")

    /**
     * 输入框中的文件名
     */
    private var fileName = ""
    /**
     * 新文件名
     */
    private var destFileName = ""

    /**
     * String resource passed to the compression call; the intent may override it, and otherwise it
     * keeps the compression default.
     */
    private var hdNameResId = R.string.hd_name_compression

    /**
     * 音频时长
     */
    private var duration = 0L

    /**
     * 固定为当前百分比
     * */
    private var current = 70

    /**
     * 第一次
     * */
    private var isFirst = true

    /**
     * 初始化百分比
     */
    private var originP = 70

    /**
     * 目标码率
     */
    private var bitrate = 0

    /**
     * Assigns the val declared above; a Kotlin val without an initializer must be assigned here.
     */
    init {
        audioPlayer = AudioPlayer()
    }

    /**
     * Activity-scoped waveform model; its data is observed in loadAudio and released in onDestroy.
     */
    private val waveViewModel: WaveViewModel by viewModels()


    /**
     * Built lazily so binding and the activity exist by the time the dialog is first shown. Its
     * three buttons map to export, leave, and dismiss.
     */
    private val dialog: ThreeButtonDialog by lazy {
        ThreeButtonDialog(this, ThreeButtonDialogConfig(R.string.dialog_save_change_6, R.array.dialog_save_change_array))
        { biginChoice: ThreeButtonChoice ->
            when (biginChoice) {
                // Reuses the export button's click handler, so saving from the dialog runs exactly
                // the same compression path.
                ThreeButtonChoice.Button1 ->
                    // 点击去保存，触发保存
                    binding.titleText.performClick()
                // Leaves without saving; handleBackPress also resets the audio mode.
                ThreeButtonChoice.Button2 -> {
                    // 直接退出当前页
                    handleBackPress()
                }
                ThreeButtonChoice.Button3 ->
                    // 取消，关闭当前弹窗
                    dismissDialog()
            }
        }
    }

    /**
     * Rebuilds the player's virtual audio from its current music without losing the play position.
     * The position is read first, the audio is reset and rebuilt, and the duration is recomputed.
     * The time labels are updated on Main, and then the player seeks back to the saved position.
     * Playback restarts only if the play button still shows the playing state.
     */
    fun resetAudio() {
        resetAudioJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val curLen = audioPlayer.getCurrentPosition()

                audioPlayer.getVirtualAudio()?.reset()
                audioPlayer.getVirtualAudio()?.addMusic(audioPlayer.getMusic())
                audioPlayer.getVirtualAudio()?.build()
                // Uses the raw duration here, while loadAudio uses getDuration.
                duration = TimeConverter.floatSecondsToMillis(audioPlayer.getRawDuration())

                withContext(Dispatchers.Main) {
                    binding.eighthText.text = TimeFormatUtils.formatRoundedTime(duration)
                    binding.seventhText.text = TimeFormatUtils.formatRoundedTime(duration)
                }
                // curLen is in seconds, as returned by getCurrentPosition, so it can be passed
                // straight back to seekTo.
                audioPlayer.seekTo(curLen)
                if (binding.playButton.isPlaying()) {
                    audioPlayer.start()
                }
            }
        }
    }

    /**
     * Connects player events to the UI: reaching the end rewinds and pauses, and each position
     * report in seconds is converted to milliseconds for updateProgress.
     */
    fun setPlayerListener() {
        audioPlayer.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
            }

            override fun onCompletion() {
                stopPlaybackState()
            }

            override fun onPosition(position: Float) {
                val millis = TimeConverter.secondsToMillisFloat(position)
                updateProgress(millis)
            }
        })
    }

    /**
     * Export is disabled while bitrate is below 32000, which includes its starting value 0 before
     * the compression seek bar listener has run. Reset is enabled only when the current percentage
     * differs from the first one recorded.
     */
    private fun refreshButtons() {
        // 只保留第一种压缩情况禁用
        if (bitrate < 32000) {
            binding.titleText.setBackgroundResource(R.drawable.bb_chars_shape2)
            binding.titleText.isEnabled = false
        } else {
            binding.titleText.setBackgroundResource(R.drawable.bb_chars_shape)
            binding.titleText.isEnabled = true
        }
        
        // The dim color and disabled state here are what onBackPressed reads as "no unsaved
        // change".
        if (current == originP) {
            binding.timeText.setTextColor(Color.parseColor("#301675FE"))
            binding.timeText.isEnabled = false
        } else {
            binding.timeText.setTextColor(Color.parseColor("#1675FE"))
            binding.timeText.isEnabled = true
        }
    }


    /**
     * Reads the player position in seconds and redraws the progress display in milliseconds; it is
     * called after every seek.
     */
    private fun refreshProgress() {
        val curPosInSeconds = audioPlayer.getCurrentPosition()
        val curPosInMillis = TimeConverter.secondsToMillisFloat(curPosInSeconds)

        updateProgress(curPosInMillis)
    }

    /**
     * Sets both time labels and shows the same fraction on the play line and the 0–100 seek bar.
     * For example, 15000 ms of a 60000 ms duration gives 0.25 on the play line and 25 on the seek
     * bar.
     */
    private fun updateProgress(curLen: Float) {
        binding.ninthText.text = TimeFormatUtils.formatRoundedTime(curLen.toLong())
        binding.tenthText.text = binding.ninthText.text
        binding.framePlayLine.setPlayingProgress(curLen / duration)
        binding.progressSeekBar.progress = (curLen * 100 / duration).toInt()
    }

    /**
     * Observes waveform data, then sets the player source, shows the duration, and asks the wave
     * model to load samples, using stored file metadata when the database has an entry for the
     * path.
     */
    fun loadAudio() {
        waveViewModel.waveData.observe(this@AudioCompressionActivity){
            // 最大值无效时取采样最大值
            if (it.scale <= 0f) it.scale = Collections.max(it.waveList).toFloat()
            binding.waveView.setSamples(it.waveList, it.scale)
        }
        lifecycleScope.launch {
            audioPlayer.setAudioSource(audioFilePath)
            duration = TimeConverter.floatSecondsToMillis(audioPlayer.getDuration())

            binding.eighthText.text = TimeFormatUtils.formatRoundedTime(duration)
            binding.seventhText.text =
                TimeFormatUtils.formatRoundedTime(duration)
            binding.waveViewModel = waveViewModel
            // Without a database entry, an empty info item and a new item carrying only the path
            // are passed instead.
            val fileEntity = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
            if (fileEntity != null) {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    fileEntity.audioInfoItem,
                    fileEntity
                )
            } else {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(audioFilePath)
                )
            }
            // Runs after duration is known so the buttons reflect the state once loading finishes.
            refreshButtons()
        }

    }

    /**
     * 初始化一些信息
     */
    fun readIntentExtras() {
        // The "key.data" path is required; the !! throws if the extra is missing.
        audioFilePath = intent.getStringExtra("key.data")!!
        hdNameResId = intent.getIntExtra("key.hdname", R.string.hd_name_compression)
        // Kept as a File so validateFileName can compare candidate paths with its absolute path
        // and the size fields can read its length.
        srcFile = File(audioFilePath)
        // 图片设置
        binding.playButton.setPlayingImg(R.mipmap.audio_icon_info_stop)
        binding.playButton.setPauseImg(R.mipmap.audio_icon_info_play)
    }

    /**
     * 关闭保存提示框
     */
    private fun dismissDialog() {
        // Closes the save prompt; bound to the dialog's third button.
        DialogUtils.dismiss(dialog)
    }

    /**
     * Jumps back 10 seconds, clamped at the start. For example, at 7 s the position is 7000 −
     * 10000 = −3000 ms, which is clamped to 0.
     */
    private fun seekBack() {
        val timeMillis = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition())
        val seekLen = maxOf(0f, timeMillis - 10000)
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(seekLen))
        refreshProgress()
    }

    /**
     * Jumps forward 10 seconds, clamped to the duration in milliseconds, then converts back to
     * seconds for the player.
     */
    private fun seekForward() {
        val timeMillis = TimeConverter.secondsToMillisFloat(audioPlayer.getCurrentPosition())
        val seekLen = minOf(duration.toFloat(), timeMillis + 10000)
        audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(seekLen))
        refreshProgress()
    }

    /**
     * Decides from the play button's state, not the player's, so the two must be kept in step by
     * the pause/stop helpers.
     */
    private fun togglePlaybackState() {
        if (binding.playButton.isPlaying()) {
            pausePlaybackState()
        } else {
            binding.playButton.setPlaying(true)
            audioPlayer.start()
        }
    }

    private fun pausePlaybackState() {
        binding.playButton.setPlaying(false)
        audioPlayer.pause()
    }

    /**
     * Rewinds before pausing so the next start begins at zero, then redraws the progress display
     * at position zero.
     */
    private fun stopPlaybackState() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        refreshProgress()
    }






    /**
     * Pauses playback on the app's local background and screen-off broadcasts unless the matching
     * setting allows playback to continue.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Forwards the broadcast to the analytics SDK's auto-track hook before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND" -> if (!SettingsPrefs.isAllowPlaybackInBackground(
                        this@AudioCompressionActivity
                    )
                )
                    pausePlaybackState()

                "com.solnero.androidrecorder.BROADCAST_SCREEN_OFF" -> if (!SettingsPrefs.isAllowPlaybackOnScreenOff(
                        this@AudioCompressionActivity
                    )
                )
                    pausePlaybackState()
            }
        }
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        // 后台、息屏的广播接收
        filter.addAction("com.solnero.androidrecorder.BROADCAST_ENTER_BACKGROUND")
        filter.addAction("com.solnero.androidrecorder.BROADCAST_SCREEN_OFF")
        // Registered through LocalBroadcastManager, so only in-process broadcasts arrive; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, filter)
    }

    /**
     * 打开保存对话框
     */
    private fun showDialog()  {
        // Shown from onBackPressed when reset is enabled, meaning the ratio has changed.
        DialogUtils.show(dialog)
    }

    private fun unregisterScreenReceiver() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
    }

    /**
     * Puts the title field into edit mode: it becomes touch-focusable, the edit icon is hidden,
     * the key-input flag is set opposite to its setup value, and the field takes focus before the
     * keyboard appears.
     */
    private fun showTitleEditor() {
        EditTextHelper.setTouchFocusState(binding.includedBinding.titleBarText, true)
        binding.includedBinding.btnEdit.visibility = View.GONE
        EditTextHelper.setKeyInputEnabled(binding.includedBinding.titleBarText, false)
        binding.includedBinding.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardDelayed(
            this@AudioCompressionActivity,
            binding.includedBinding.titleBarText
        )
    }

    /**
     * 判断 文件名否重复
     * 规则：重复 >> 文件重名吐司提示；
     */
    private fun validateFileName(fileName: String) {
        // An empty name is rejected from the start.
        var isHint = TextUtils.isEmpty(fileName)
        // 先判断是否存在则提示
        // 1.判断音乐文件夹是否存在
        // 读音乐文件夹
        var filePath: String = AppFolders.getMusicFolder()+File.separator
        // Checks the name as an mp3 in the music folder against the file database.
        filePath = "$filePath${fileName}.mp3"
        if (FileExtItemDbUtil.isFileDbExist(filePath)) {
            // A match on the source file's own path is rejected silently, without the duplicate
            // toast.
            if (filePath != srcFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_repeat_6))
            }
            isHint = true
        }
        //  判断从file文件夹里是否存在
        val filesDirPath = filesDir.toString() + File.separator + "${fileName}.mp3"
        if (FileExtItemDbUtil.isFileDbExist(filesDirPath)) {
            if (filesDirPath != srcFile.absolutePath) {
                ToastManager.showNonEmptyMessageAlt(getString(R.string.file_name_repeat_6))
            }
            isHint = true
        }
        // On rejection the field reverts to the last accepted name. Otherwise the field text
        // becomes the new accepted name and the hint.
        if (isHint) {
            binding.includedBinding.titleBarText.setText(destFileName)
        } else {
            destFileName = binding.includedBinding.titleBarText.text.toString()
            binding.includedBinding.titleBarText.hint = destFileName
        }
    }

    /**
     * Pauses first so nothing plays behind the dialog or after leaving.
     */
    override fun onBackPressed() {
        // 暂停播放
        audioPlayer.pause()
        binding.playButton.setPlaying(false)

        // 有未保存的修改时弹出保存提示
        if (binding.timeText.isEnabled) {
            showDialog()
        } else {
            handleBackPress()
        }
    }

    
     /**
      * Extends the base back handling by restoring the audio mode through AudioUtils.
      */
     override fun handleBackPress() {
        super.handleBackPress()
        with(AudioUtils) { resetAudioMode() }
    }

    /**
     * 初始化控件的 事件
     */
    fun initViews() {
        // Fraction 0–1 shared by the play-line and seek-bar listeners below.
        var curProgress = 0f
        // 拖动事件 会 押后 resume cmd 到 release， 就是当前是在播放
        var hasPlayResumeReleaseCmd = false
        // 出现重影，在move的时候 不能连续执行 resume命令
        var hasPlayResumeMoveCmd = true
        // The play line pauses on each progress update while being dragged; if it was playing,
        // playback resumes on drag.
        binding.framePlayLine.bindTouchListener()
        binding.framePlayLine.setAudioSelectListener(object :
            AudioSelectListener {
            // Seeks to duration × fraction; for example, 0.5 of 60000 ms is 30000 ms, sent as 30
            // s. When a resume was recorded, playback is toggled back on.
            override fun onDragProgress(progress: Float) {
                hasPlayResumeMoveCmd = true
                curProgress = progress
                audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(duration * curProgress))
                if (hasPlayResumeReleaseCmd) {
                    togglePlaybackState() // 播放
                }
            }

            override fun onProgressUpdated(progress: Float) {
                // 如果当前在播放，并且进度移动了
                if (audioPlayer.isPlaying()) {
                    // Records a pending resume only once per drag, so repeated move events don't
                    // keep re-arming it.
                    if (hasPlayResumeMoveCmd) {
                        hasPlayResumeReleaseCmd = true
                        hasPlayResumeMoveCmd = false
                    }
                }
                // Always pauses during a drag and updates the labels, play line and seek bar from
                // the fraction without seeking.
                pausePlaybackState()
                binding.progressSeekBar.progress = (100 * progress).toInt()

                curProgress = progress
                binding.ninthText.text = TimeFormatUtils.formatRoundedTime((duration*curProgress).toLong())
                binding.tenthText.text = binding.ninthText.text
                binding.framePlayLine.setPlayingProgress(curProgress)
            }

            fun onSelectionPress(progress: Float) {
            }

            override fun onPlayProgress(progress: Float) {
            }
        })

        // 返回
        binding.includedBinding.tvCancel.setOnClickListener {
            onBackPressed()
        }

        // 重置压缩设置
        binding.timeText.setOnClickListener {
            pausePlaybackState()
            binding.compressSeekBar.resetProgress()

            binding.timeText.isEnabled = false
            resetAudio()
            refreshButtons()
            ToastManager.showTextResource(R.string.audio_compression_deal_success)
        }

        // 后退
        binding.firstIcon.setOnClickListener {
            seekBack()
        }

        // 前进
        binding.secondIcon.setOnClickListener {
            seekForward()
        }

        // 播放暂停
        binding.playButton.setOnClickListener {
            togglePlaybackState()
        }

        // 导出音频
        binding.titleText.setOnClickListener {
            // Pauses and rebuilds the virtual audio before handing it to the compression model. If
            // the player has no virtual audio, no compression starts, but the click is still
            // tracked.
            pausePlaybackState()
            val audio = audioPlayer.getVirtualAudio()
            if (audio != null) {
                audio.reset()
                audio.addMusic(audioPlayer.getMusic())
                audio.build()

                // The output path keeps destFile's folder and extension but uses the accepted
                // name. For example, "/m/song(1).mp3" with name "demo" becomes "/m/" + "demo" +
                // ".mp3".
                val destFileSavePath = destFile.absolutePath
                viewModel.startCompression(
                    this,
                    audioFilePath,
                    destFileSavePath.removeSuffix(destFile.name) + destFileName +
                        destFile.name.removePrefix(destFile.nameWithoutExtension),
                    audio,
                    hdNameResId, bitrate
                )
            }
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_audio_compression,
                R.string.hd_name_exec
            )
        }


        val videoConfig = VideoConfig()
        // Fills videoConfig with the source file's media info, from which the original audio
        // bitrate is read.
        VirtualVideo.getMediaInfo(audioFilePath,videoConfig,true)
        videoConfig.audioBitrate
        val originBitRate = videoConfig.audioBitrate
        // The range available above the 32000 floor used by the compression seek bar.
        val curBitRate = originBitRate - 32000

        // Shows the source size in MB with two decimals.
        binding.fourthText.text = "%.2fMB".format(srcFile.getFileSizeMb())
        // Maps the seek bar fraction to a bitrate between 32000 and the original. For example, an
        // original of 128000 at 0.5 gives 96000 × 0.5 + 32000 = 80000, so current is 8000000 /
        // 128000 = 62 (integer division). The estimated size is then 62% of the source size. With
        // an original bitrate of 0, current keeps its previous value.
        binding.compressSeekBar.setOnProgressChangeListener { progress ->
            bitrate = (curBitRate * progress + 32000).toInt()
            if (originBitRate != 0) current = (100 * bitrate / originBitRate)
            // The first callback fixes the baseline percentage that refreshButtons compares
            // against to enable reset.
            if (isFirst) {
                isFirst = false
                originP = current
            }
            binding.firstText.text = "$current%"
            val originSize= (srcFile.getFileSizeMb()*current/100)
            binding.secondText.text = "%.2fMB".format(originSize)

            refreshButtons()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_audio_compression,
                R.string.statistic_compression_ratio
            )
        }
        binding.compressSeekBar.resetProgress()

        // 只有按压事件 才会执行play功能
        var hasPlayResumeCmd = false

        binding.progressSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags update the labels and play line here; the actual seek waits for
            // onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    curProgress = progress.toFloat() / 100
                    binding.ninthText.text = TimeFormatUtils.formatRoundedTime((duration*curProgress).toLong())
                    binding.tenthText.text = binding.ninthText.text
                    binding.framePlayLine.setPlayingProgress(curProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (audioPlayer.isPlaying()) {
                    hasPlayResumeCmd = true
                    pausePlaybackState() // 暂停
                } else {
                    hasPlayResumeCmd = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Converts the 0–100 progress to milliseconds and then to seconds. For example, 40
                // of 60000 ms seeks to 24 s.
                audioPlayer.seekTo(TimeConverter.floatMillisToSeconds(duration * (binding.progressSeekBar.progress / 100f)))
                if (hasPlayResumeCmd) {
                    togglePlaybackState() // 播放
                }
            }
        })


        refreshButtons()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // On a touch-down while the title field has focus, the keyboard is hidden only when
                // the touch lands outside the title bar.
                val v = currentFocus
                if (binding.includedBinding.titleBarText.isFocused) {
                    // edittext已经获取焦点
                    if (v != null) {
                        if (EditTextHelper.isTouchOutside(binding.includedBinding.rlEdit, ev)
                        ) {
                            // 必须隐藏键盘，很关键
                            SoftKeyboardUtil.hideSoftKeyboard(this)
                        }
                    }
                }
            }
        }
        // The event is always passed on, so normal touch handling still runs after the keyboard
        // check.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 初始化标题栏
     */
    fun initTitleBar() {
        // Builds the output name asynchronously. The click listeners further down are attached
        // right away, outside this coroutine.
        lifecycleScope.launch {
            destFile =
                fileNameBuilder.getUniqueMp3File(srcFile.nameWithoutExtension)
            destFileName = destFile.nameWithoutExtension

            binding.includedBinding.titleBarText.setText(destFileName)
            binding.includedBinding.titleBarText.hint = destFileName

            // 设置EditText不可编辑
            EditTextHelper.setKeyInputEnabled(binding.includedBinding.titleBarText, true)
            // 按钮可见
            binding.includedBinding.btnEdit.visibility = View.VISIBLE
            // 设置ImageView显示状态
            binding.includedBinding.btnEdit.setImageResource(R.mipmap.audio_btn_info_revise)

            // 允许EditText获取焦点
            binding.includedBinding.titleBarText.isFocusable = true
            // EditText失去焦点等
            EditTextHelper.setTouchFocusState(binding.includedBinding.titleBarText, false)

            val tw: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Strips leading characters at or below space. Setting the trimmed text re-runs
                // this watcher, which then sees clean text.
                override fun afterTextChanged(s: Editable) {
                    var str = s.toString()
                    val prev = s.length
                    val afterTamp =
                        binding.includedBinding.titleBarText.text.toString().trimStart { it <= ' ' }
                            .length
                    if (prev > afterTamp) {
                        str =
                            binding.includedBinding.titleBarText.text.toString().trimStart { it <= ' ' }
                        binding.includedBinding.titleBarText.setText(str)
                    }

                    // Removes whole-name matches of the listed reserved names and runs of the
                    // listed characters, then moves the cursor one place back from where it was,
                    // if that still lies within the new text.
                    if (str.isNotEmpty() && FileNameUtils.hasInvalidFileChars(str)) {
                        ToastManager.showTextResource(R.string.load_file_tip2)
                        val selectionStartPos =
                            binding.includedBinding.titleBarText.selectionStart
                        val invalidCharPattern: Pattern =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])\$|(([\\x00-\\x1f\\\\?*:\\;\u200C\u200B\\|\\/\\<\\>])+)")
                        val matcher: Matcher = invalidCharPattern.matcher(str)
                        val newSequences = matcher.replaceAll("")

                        binding.includedBinding.titleBarText.setText(newSequences)
                        val posAfter = selectionStartPos - 1
                        val length = newSequences.length
                        // 重置位置
                        if (posAfter in 0..length) binding.includedBinding.titleBarText.setSelection(
                            posAfter
                        )
                    } else {
                        // Records the typed name only when it has no invalid characters;
                        // validateFileName checks this value when focus is lost.
                        fileName = binding.includedBinding.titleBarText.text.toString()
                    }
                }
            }
            binding.includedBinding.titleBarText.addTextChangedListener(tw)
            binding.includedBinding.titleBarText.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // 设置光标，全选效果不好
                        binding.includedBinding.titleBarText.setSelection(
                            binding.includedBinding.titleBarText.text.toString().length
                        )
                    } else {
                        // Losing focus ends editing: the edit icon returns, the typed name is
                        // validated, and the key-input flag goes back to its setup value.
                        binding.includedBinding.btnEdit.visibility = View.VISIBLE
                        // 需提示用户修改文件存储名
                        validateFileName(fileName)
                        EditTextHelper.setKeyInputEnabled(
                            binding.includedBinding.titleBarText,
                            true
                        )
                    }
                }
        }

        // 整个控件都需要点击
        ViewUtil.clickWithTrigger(binding.includedBinding.btnEdit) {
            // Both the icon and the field itself open the editor; clickWithTrigger wraps the click
            // handling.
            showTitleEditor()
        }
        ViewUtil.clickWithTrigger(binding.includedBinding.titleBarText) {
            showTitleEditor()
        }
    }

    /**
     * 键盘显示/隐藏监听
     * */
    fun initKeyboardListener() {
        // When the keyboard hides, the title field is returned to its non-touch-focus state, the
        // same call used at setup.
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardHeightListener {
                override fun onKeyboardHidden(height: Int) {
                    EditTextHelper.setTouchFocusState(
                        binding.includedBinding.titleBarText,
                        false
                    )
                }

                override fun onKeyboardShown(height: Int) {
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity's window is shown.
        ScreenWakeUtils.keepScreenOn(window)
        binding = AudioRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Binds the compression model to the layout before the init methods run.
        binding.audioModel = viewModel
        registerScreenReceiver()
        // 读取参数、初始化标题栏、键盘、控件的事件、加载音频、播放器监听: at ON_CREATE through
        // AudioCompressionActivity_LifecycleAdapter, in that order.
    }

    /**
     * Unregisters the receiver and releases the player and waveform model before the base class
     * tears down.
     */
    override fun onDestroy() {
        unregisterScreenReceiver()
        audioPlayer.reset()

        waveViewModel.release()

        super.onDestroy()
    }

    /**
     * Restores the audio mode and opens the review screen. On HarmonyOS the output file is also
     * copied to the exclusive folder on IO, and navigation does not wait for that copy.
     */
    override fun onSuccess(item: AudioReviewArgItem) {
        with(AudioUtils) { resetAudioMode() }
        lifecycleScope.launch(Dispatchers.IO) {
            if (HarmonyChecker.isHarmonyOs()) {
                val file = File(item.filePath)
                AudioFileUtils.copyToExclusiveFolder(file)
            }
        }
        GotoActivityUtil.gotoAudioReview(this, item)
    }

    override fun onFailure() {
    }
}
