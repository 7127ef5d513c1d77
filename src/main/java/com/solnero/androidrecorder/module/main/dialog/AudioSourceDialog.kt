/*
 * Shows a bottom sheet where the user picks one of three numbered audio sources, with a checkmark
 * on the current one. Each show reads the stored preference into mAudioSource, draws the checkmark
 * and rebinds the row, cancel and confirm clicks. A row tap dismisses the dialog and reports its
 * number at once through onSourceSelected. Confirm reports the held value through onConfirm.
 * Either callback arrives only after a listener has been set with setClickListener.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.databinding.AudioSourceBinding
import dialogutil.dismissDialog
import app.prefs3.SettingsPrefs

class AudioSourceDialog(context: Context) : BaseDialog(context, R.style.CommonDialogStyle) {

    private var listener: AudioSourceListener? = null
    private lateinit var binding: AudioSourceBinding
    /**
     * Holds 1, 2 or 3. The initial 1 is replaced by the stored preference on every show.
     */
    private var mAudioSource = 1


    interface AudioSourceListener {
        fun onConfirm(source:Int)
        /**选择后实时回调 */
        fun onSourceSelected(source: Int)
    }

    /**
     * Maps a source number to a zero-based index and shows only that row's checkmark. The text
     * array serves only for the range check. Example: source 2 gives index 1, so source2Check is
     * VISIBLE and the other two are GONE. A source of 0 or 4 falls outside the range and leaves
     * all checkmarks as they were.
     */
    private fun updateSelectedState(source: Int) {

        val btnArray = arrayOf(
            binding.source1Text,
            binding.source2Text,
            binding.source3Text
        )

        val iconArray = arrayOf(
            binding.source1Check,
            binding.source2Check,
            binding.source3Check
        )
        val index = source - 1
        if (index in btnArray.indices) {
            iconArray.forEachIndexed { i, iv ->
                iv.visibility = if (i == index) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        // The binding is created here. show() reaches it only after super.show(), which runs
        // onCreate on the first show.
        binding = AudioSourceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    fun setClickListener(listener: AudioSourceListener): AudioSourceDialog {
        this.listener = listener
        return this
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show() {
        super.show()
        // The checkmark first shows the stored preference, which also seeds mAudioSource. Click listeners are
        // set on every show, replacing the previous ones.
        mAudioSource = SettingsPrefs.getAudioSource(context)
        updateSelectedState(mAudioSource)
        binding.source1Layout.setOnClickListener {
            mAudioSource = 1
            // Dismissing comes before the checkmark update and the callback, and the callback
            // still gets the tapped number, 1 here.
            dismissDialog()
            updateSelectedState(mAudioSource)
            listener?.onSourceSelected(mAudioSource)
        }
        binding.source2Layout.setOnClickListener {
            mAudioSource = 2
            dismissDialog()
            updateSelectedState(mAudioSource)
            listener?.onSourceSelected(mAudioSource)
        }
        binding.source3Layout.setOnClickListener {
            mAudioSource = 3
            dismissDialog()
            updateSelectedState(mAudioSource)
            listener?.onSourceSelected(mAudioSource)
        }
        binding.cancelButton.setOnClickListener {
            dismissDialog()
        }
        binding.confirmButton.setOnClickListener {
            // onConfirm receives mAudioSource. This holds the stored preference unless a row has been
            // tapped since the dialog was shown.
            dismissDialog()
            listener?.onConfirm(mAudioSource)
            // Redraws from whatever preference is stored after onConfirm returns, not from
            // mAudioSource.
            updateSelectedState(SettingsPrefs.getAudioSource(context))
        }

    }



}
