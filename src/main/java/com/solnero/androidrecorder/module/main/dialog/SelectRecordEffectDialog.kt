/*
 * Dialog fragment for picking a recording sound effect from a horizontal list. show2 shows it,
 * reports true through resultCallback and loads the saved effect from RecorderSettings. It also
 * installs a listener: when effects are enabled, a tap only clears the playing flag, and otherwise
 * the effect's file from AudioAssetCopier is played as a preview. Confirm stores the selected type
 * in settings and calls the select callback. Confirm, the cancel button and a cancel all reset the
 * player and report false, so any preview stops whenever the dialog closes.
 */
package com.solnero.androidrecorder.module.main.dialog

import app.language2.SoundEffectAdapter
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.callavio.AudioAssetCopier
import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.SoundEffectItem
import app.databinding.SelectEffectDialogBinding
import app.prefs3.RecorderSettings
import app.util.Logger

class SelectRecordEffectDialog(
    private val adapter: SoundEffectAdapter,
    private val profileRecorder: RecorderSettings,
    private val player: AudioPlayer,
    private val assertFileCopy: AudioAssetCopier,
) : Hilt_SelectRecordEffectDialog<SelectEffectDialogBinding>(R.layout.select_effect_dialog) {

    private var selectCallback: ((SoundEffectItem) -> Unit)? = null
    /**
     * Stays null until loadSelectedEffect or a tap sets it, and confirming while it is null skips
     * saving.
     */
    private var selectedEffect: SoundEffectItem? = null
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Exposed through getPlayingState and set from show2's isPlaying argument.
     */
    private val playingState = MutableLiveData(false)

    override fun initViews() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.effectList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.effectList.adapter = adapter
        // Hands this dialog to the layout binding.
        binding.setDialog(this)
    }


    /**
     * Same cleanup as onCancelClick, because a cancel closes the dialog without going through the
     * buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        player.reset()
        resultCallback?.invoke(false)
        super.onCancel(dialog)
    }

    fun getPlayingState(): MutableLiveData<Boolean> {
        return playingState
    }

    /**
     * 复制音效文件
     */
    fun copyAssets() {
        assertFileCopy.copyAudioAssets()
    }

    fun onCancelClick() {
        player.reset()
        resultCallback?.invoke(false)
        dismissAllowingStateLoss()
    }

    fun onConfirmClick() {

        val effect = selectedEffect

        if (effect != null) {

            profileRecorder.setSoundEffect(effect.type)
            selectCallback?.invoke(effect)
        }

        player.reset()

        // False is reported whether or not an effect was chosen, which closes the true sent from
        // show2.
        resultCallback?.invoke(false)

        dismissAllowingStateLoss()
    }

    /**
     * 加载选择过的音效
     */
    fun loadSelectedEffect(): SoundEffectItem {

        // Looks up the item for the saved type, then makes it both the current selection and the
        // adapter's highlighted item.
        return adapter.findEffectByType(profileRecorder.getSoundEffect()).also {
            selectedEffect = it
            Logger.e("SelectRecordEffectDialog", "${it.type}")
            adapter.selectEffect(it)
        }
    }

    fun setResultCallback(result: (Boolean) -> Unit) {
        resultCallback = result
    }

    /**
     * 显示音效弹窗
     */
    fun show2(
        fragmentActivity: FragmentActivity,
        isPlaying: Boolean,
        okCallback: (SoundEffectItem) -> Unit
    ) {

        super.showDialog(fragmentActivity)
        selectCallback = okCallback
        // The result callback must be set through setResultCallback before show2, or this true is
        // lost.
        resultCallback?.invoke(true)

        playingState.value = isPlaying

        loadSelectedEffect()

        adapter.setEffectsEnabled(isPlaying)

        // The listener is replaced on every show2, so the closures capture this call's state.
        adapter.onEffectSelectedListener = { effect ->

            selectedEffect = effect

            if (adapter.isEffectsEnabled) {
                adapter.updatePlaying(false)
            } else {
                // Drives the adapter's playing indicator: true once the player is prepared, false
                // when the preview ends.
                player.setListener(object : AudioPlayerListener {
                    override fun onPrepared() {
                        Logger.e("SelectRecordEffectDialog", "onPrepared")
                        adapter.updatePlaying(true)
                    }

                    override fun onPosition(position: Float) {
                    }

                    override fun onCompletion() {
                        Logger.e("SelectRecordEffectDialog", "onCompletion")
                        adapter.updatePlaying(false)
                    }
                })
                // The file path comes from the copier, keyed by effect type, and the preview plays
                // once without repeating.
                player.setAudioSource(assertFileCopy.getFileForFilter(effect.type).absolutePath)
                player.setAutoRepeat(false)
                player.start()
            }
        }


    }


}
