/*
 * Displays a non-cancelable progress dialog whose message is the default task text followed by a
 * percent, such as "(40%)", and forwards confirm-button taps to a ProcessingClickListener. The
 * text is built in onCreate from desc and progress, and setProgressAndRefresh rewrites it only
 * while the dialog is showing.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.solnero.androidrecorder.R
import databinding.SimpleProcessingBinding
import app.util.Logger

class SimpleProcessingDialog(_context: Context) : Dialog(_context, R.style.ProcessingDialogTheme) {
    private val binding = SimpleProcessingBinding.inflate(layoutInflater)
    private val mContext: Context = _context
    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private var listener: ProcessingClickListener? = null
    private var desc = _context.getString(R.string.task_processing)
    private var progress: Int = 0

    private fun bindClickListener() {
        binding.confirmButton.setOnClickListener {
            listener?.onConfirm()
        }

    }

    fun setListener(listener: ProcessingClickListener): SimpleProcessingDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindClickListener()
        // A non-focusable window takes no key input and lets touches outside it reach the window
        // behind.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        binding.messageText.text = "$desc  (${progress}%)"
    }

    override fun show() {
        super.show()
        Logger.e("TaskProcessingDialog", "show")
    }

    fun setProgressAndRefresh(progress: Int): SimpleProcessingDialog {
        this.progress = progress
        // When hidden only the field changes; onCreate reads it on first show.
        if (isShowing) {
            binding.messageText.text = "$desc  (${progress}%)"
        }
        return this
    }
}
