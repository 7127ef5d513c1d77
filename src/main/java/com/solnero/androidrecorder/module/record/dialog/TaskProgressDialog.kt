/*
 * Displays a non-cancelable progress dialog built from LottieStatusBinding, with a replaceable
 * description and an optional percent suffix. Tapping the title text, not a button, calls the
 * ProcessingActionListener. Progress has a private setter, so setProgressAndRefresh is the only
 * outside way to change it.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.databinding.LottieStatusBinding
import app.util.Logger
import com.solnero.androidrecorder.R

class TaskProgressDialog(_context: Context,private val showPercent: Boolean = true) : Dialog(_context, R.style.ProcessingDialogTheme) {
    private val binding = LottieStatusBinding.inflate(layoutInflater)
    private val mContext: Context = _context
    private var listener: ProcessingActionListener? = null
    private var desc = _context.getString(R.string.processing_be_try)
    /**
     * For progress 75 and showPercent true, the default text gains "  (75%)"; with false it is
     * returned as is.
     */
    private fun appendPercent(text: String): String {
        return if (showPercent) "$text  (${progress}%)" else text
    }

    var progress: Int = 0
        private set

    private fun bindClickListener() {
        binding.titleText.setOnClickListener {
            listener?.onConfirm()
        }

    }

    fun setDesc(desc: String): TaskProgressDialog {
        // Empty input is ignored here, while setDescId applies any resource.
        if (desc.isEmpty()) {
            return this
        }
        this.desc = desc
        binding.messageText.text = appendPercent(desc)
        return this
    }

    fun setDescId(desc: Int): TaskProgressDialog {
        this.desc = mContext.getString(desc)
        binding.messageText.text = appendPercent(this.desc)
        return this
    }

    fun setListener(listener: ProcessingActionListener): TaskProgressDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindClickListener()
        // Without focus the window takes no key input and passes outside touches to the window
        // behind.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        binding.messageText.text = appendPercent(desc)
    }

    override fun show() {
        super.show()
        Logger.e("DialogTaskProcessingBinding", "show")
    }

    fun setProgressAndRefresh(progress: Int): TaskProgressDialog {
        this.progress = progress
        // While hidden only progress is stored; onCreate applies it on first show.
        if (isShowing) {
            binding.messageText.text = appendPercent(desc)
        }
        return this
    }
}
