package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.databinding.LottieStatusBinding
import com.solnero.androidrecorder.R

/**
 * Progress of turning a recording's leftover PCM into an audio file: "desc  (N%)"; tapping the
 * title text asks the listener to cancel.
 */
class PcmProgressDialog(context: Context) : Dialog(context, R.style.ProcessingDialogTheme) {
    private val binding = LottieStatusBinding.inflate(layoutInflater)
    private val desc = context.getString(com.solnero.androidrecorder.R.string.pcm_recovering)
    private var cancelListener: ProgressCancelListener? = null
    private var progress = 0

    fun setCancelListener(listener: ProgressCancelListener): PcmProgressDialog {
        cancelListener = listener
        return this
    }

    /** Percent 0-100; the text is redrawn at once when the dialog shows (called from any thread). */
    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        binding.messageText.post { binding.messageText.text = "$desc  (${this.progress}%)" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        binding.titleText.setOnClickListener { cancelListener?.onCancel() }
        binding.messageText.text = "$desc  ($progress%)"
    }
}
