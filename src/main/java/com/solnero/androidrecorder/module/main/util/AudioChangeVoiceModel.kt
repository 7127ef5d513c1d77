/*
 * Runs a voice-changing export for one audio file and builds the grid of preset effects the user
 * picks from. The init block wires a progress dialog to a cancel-confirmation dialog and fills the
 * shared adapter with preset items. doCrop shows the progress dialog, checks that the source
 * exists, then builds and exports the given VirtualAudio. Its listener turns progress into dialog
 * updates and ends in one of three outcomes: a saved library entry, a cancel, or a failure. The
 * audio reference and the cancelling flag are shared between the cancel dialog's callback and the
 * export listener, and cancelling is cleared at the end of every export.
 */
package com.solnero.androidrecorder.module.main.util

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter4.PlainListAdapter
import app.callavio.SoundEffectViewModel2
import app.broadcast.BroadcastSender
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.dialog.ConfirmListener
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import com.alvaza.models.MusicFilterType
import media.AudioFileUtil
import media.util.FileUtils2
import kotlinx.coroutines.launch
import dialogs.DialogUtils
import ui.toast.ToastManager
import java.io.File

// 通过向 ViewModel 传递上下文来管理 Dialog
class AudioChangeVoiceModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: TaskProcessingDialog,
    private val transientDataProvider: UseCaseRegistry,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Set by doCrop and read by the cancel dialog's confirm button; before the first doCrop it is
     * null, so confirming a cancel then only resets and closes the dialogs.
     */
    private var audio: VirtualAudio? = null
    var position = 0

    /**
     * The adapter is handed the same list instance that setupPresets fills.
     */
    val adapter = PlainListAdapter()
    val items = mutableListOf<SoundEffectViewModel2>()

    /**
     * Set true when the user confirms a cancel, which forces progress updates to 0; it is reset
     * after each onExportEnd so the next export reports progress again.
     */
    var cancelling = false
    private var titleRes: Int = R.string.audio_change_voice

    /**
     * Resolves to the constructor context; the export call and the saved-file toast use it.
     */
    private val mContext by lazy { context }

    val layoutManager: GridLayoutManager

    /**
     * Property initializers and init blocks run in source order, so the reporter declared below is
     * not yet set here and nothing in this block may use it.
     */
    init {
        setupCancelDialog(context)
        setupPresets(context)
        layoutManager = GridLayoutManager(context, 4)
    }

    /**
     * The icon list drives the loop, so each of the three resource arrays needs at least eight
     * entries, or indexing throws.
     */
    private fun setupPresets(context: Context) {

        items.clear()
        val trackIndexs = context.resources.getIntArray(R.array.preset_sound_effect_tone)
        val speed = context.resources.getStringArray(R.array.preset_sound_effect_speed)
        val titles = context.resources.getStringArray(R.array.default_sound_effect)
        val iconResIds = listOf(
            R.drawable.icon_audio_change_voice_original,
            R.drawable.icon_audio_change_voice_uncle,
            R.drawable.icon_audio_change_voice_girl,
            R.drawable.icon_audio_change_voice_monster,
            R.drawable.icon_audio_change_voice_police,
            R.drawable.icon_audio_change_voice_electric,
            R.drawable.icon_audio_change_voice_roundabout,
            R.drawable.icon_audio_change_voice_tape,
        )
        // The same index ties together the title, icon, tone, speed and filter of one preset.
        iconResIds.indices.forEach { index ->
            val item = SoundEffectViewModel2(
                transientDataProvider,
                iconResIds[index],
            ).also {
                it.titleLiveData.set(titles[index])
                it.iconLiveData.set(resourceProvider.getDrawable(iconResIds[index]))
                // Only the first preset starts selected.
                it.selectedLiveData.set(index == 0)
                // Reads back the flag set just above, so index 0 gets the first color and every
                // other preset gets the second.
                it.colorLiveData.set(when (it.selectedLiveData.get()) {
                    true -> Color.parseColor("#1675FE")
                    else -> Color.parseColor("#333333")
                })
                it.trackIndex = trackIndexs[index]
                // The speed strings are parsed with toFloat, so a non-numeric entry throws
                // NumberFormatException during construction.
                it.volume = speed[index].toFloat()
                // Only the eighth preset, at index 7, uses the KTV filter; the other seven use the
                // custom filter.
                if (index != 7) {
                    it.filterType = MusicFilterType.MUSIC_FILTER_CUSTOM
                } else {
                    it.filterType = MusicFilterType.MUSIC_FILTER_KTV
                }
            }
            items += item
        }
        adapter.setItems(items)
        // A full refresh, because the whole list was rebuilt.
        adapter.notifyDataSetChanged()
    }

    private fun setupCancelDialog(context: Context) {
        mCancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelCallback {

                // Declining only closes the confirmation, and the export keeps running.
                override fun onLeftClick() {
                    DialogUtils.dismiss(mCancelDialog)
                }

                override fun onRightClick() {
                    // The flag is set before cancelExport so that any progress callbacks still
                    // arriving show 0 instead of the last value.
                    cancelling = true
                    audio?.cancelExport()
                    mProgressDialogB.setProgressAndRefresh(0)
                    DialogUtils.dismiss(mProgressDialogB)
                    DialogUtils.dismiss(mCancelDialog)
                }
            })

        // The progress dialog's confirm action does not cancel directly; it opens the confirmation
        // dialog first.
        mProgressDialogB.setListener(object : ConfirmListener {
            override fun onConfirm() {
                DialogUtils.show(mCancelDialog)
            }
        })
        mProgressDialogB.setProgressAndRefresh(0)
    }

    // 创建任务追踪器
    private val reporter = HdTaskReporter("音频变声")


    /**
     * 裁剪失败回调
     */
    private fun onAudioCutModelFail(callback: CutCallback) {
        // Runs in viewModelScope, so the dismiss, the toast and the callback happen inside the
        // ViewModel's lifetime; every failure path goes through here.
        viewModelScope.launch {
            DialogUtils.dismiss(mProgressDialogB)
            ToastManager.showTextRes(R.string.audio_change_voice_failed)
            callback.onCutFail()
        }
    }

    /**
     * 导出变声后的音频
     */
    fun doCrop(
        callback: CutCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        titleResId: Int
    ) {
        // Stored so the cancel dialog's callback can reach this export.
        this.audio = virtualAudio
        titleRes = titleResId

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val outputFile = File(destFilePath)
            MainFunctionReporter.getInstance()
                .onStart("主功能_音频变声")
            mProgressDialogB.setProgressAndRefresh(0)
            DialogUtils.show(mProgressDialogB)
            reporter.onTaskStart(srcFile)

            // The progress dialog is already shown, so this early exit relies on
            // onAudioCutModelFail to dismiss it; no export starts.
            if (!FileUtils2.isFileExists(srcFile)) {
                reporter.onTaskFail()
                MainFunctionReporter.getInstance()
                    .onStop("主功能_音频变声", HdTaskResult.Fail)
                onAudioCutModelFail(callback)
                return@launch
            }
            val config = AudioConfig().apply {
                setAudioEncodingParameters(2, 44100, 128000)
            }
            // build is called before export on the same instance.
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, config, object : ExportListener {
                override fun onExportStart() {

                }

                // The progress is integer-divided by 10, so 550 shows as 55; it always returns
                // true.
                override fun onExporting(process: Int, cur: Int): Boolean {
                    if (cancelling) {
                        mProgressDialogB.setProgressAndRefresh(0)
                    } else {
                        mProgressDialogB.setProgressAndRefresh(process / 10)
                    }
                    return true
                }

                override fun onExportEnd(error: Int, what: Int, outputPath: String?) {
                    // Handling is moved into viewModelScope, so the dialog, database and callback
                    // work runs there and not in the listener body.
                    viewModelScope.launch {
                        when {
                            // The when takes the first matching branch, so any error code at or
                            // above RESULT_SUCCESS is treated as success. Even then, success also
                            // requires the output file to exist; otherwise it is reported as a
                            // failure.
                            error >= BaseVirtual.RESULT_SUCCESS -> {
                                if (FileUtils2.isFileExists(outputFile)) {
                                    reporter.onTaskComplete()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_音频变声", HdTaskResult.Success)
                                    // Stores the new file with its duration read from the output
                                    // and marks it highlighted, replacing any row that matches.
                                    val item = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_CHANGE_VOICE")
                                        .setAudioLength(AudioFileUtil.getDuration(outputFile))
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                        .setFileHighLightState(true)
                                        .insertOrReplace()
                                    DialogUtils.dismiss(mProgressDialogB)
                                    ToastManager.showFilteredMessage(mContext.getString(R.string.toast_saved_to_file_lib))
                                    // Notifies other components of the new item before the caller
                                    // is given the review arguments.
                                    BroadcastSender.sendCreateNewItem()
                                    val arg = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.onCutSuccess(arg)
                                } else {
                                    reporter.onTaskFail()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_音频变声", HdTaskResult.Fail)
                                    onAudioCutModelFail(callback)
                                }
                            }
                            // No callback fires on cancel, since the cancel button has already
                            // closed the dialogs; the partial output file is deleted.
                            error == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                reporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_音频变声", HdTaskResult.Cancelled)
                                FileUtils2.deleteFile(outputFile)
                            }
                            else -> {
                                reporter.onTaskFail()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_音频变声", HdTaskResult.Fail)
                                onAudioCutModelFail(callback)
                            }
                        }
                        // Runs after every branch, so a cancel does not carry over into the next
                        // export.
                        cancelling = false
                    }
                }
            })
        }
    }

    /**
     * The caller receives exactly one of these for a failed or successful export, and neither when
     * the export is cancelled.
     */
    interface CutCallback {
        fun onCutSuccess(item: AudioReviewArgItem)

        fun onCutFail()
    }
}
