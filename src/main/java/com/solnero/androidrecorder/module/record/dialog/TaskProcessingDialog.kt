/*
 * Displays a non-cancelable progress dialog with a replaceable description, an optional percent
 * suffix and a confirm button that calls a ConfirmListener. Text always goes through
 * appendPercent, whether set by setDesc, setDescId, onCreate or setProgressAndRefresh, so
 * showPercent applies everywhere.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingBinding
import app.util.Logger

class TaskProcessingDialog(_context: Context,private val showPercent: Boolean = true) : Dialog(_context, R.style.ProcessingDialogTheme) {
    private val binding = TaskProcessingBinding.inflate(layoutInflater)
    private val mContext: Context = _context
    private var listener: ConfirmListener? = null
    private var desc = _context.getString(R.string.task_processing)
    /**
     * With showPercent true and progress 40, "Saving" becomes "Saving  (40%)" with two spaces;
     * with false the text comes back unchanged.
     */
    private fun appendPercent(text: String): String {
        return if (showPercent) "$text  (${progress}%)" else text
    }

    /**
     * Assigning progress directly does not touch the text; setProgressAndRefresh does.
     */
    var progress: Int = 0

    private fun bindClickListener() {
        binding.confirmButton.setOnClickListener {
            listener?.onConfirm()
        }

    }

    fun setDialogTitle(title: String): TaskProcessingDialog {
        return this
    }

    fun setDialogTitleId(resId: Int): TaskProcessingDialog {
        return this
    }

    fun setDesc(desc: String): TaskProcessingDialog {
        // An empty string keeps the current description; setDescId has no such check.
        if (desc.isEmpty()) {
            return this
        }
        this.desc = desc
        // Written at once, even before show; onCreate later rebuilds the same text from desc.
        binding.messageText.text = appendPercent(desc)
        return this
    }

    fun setDescId(desc: Int): TaskProcessingDialog {
        this.desc = mContext.getString(desc)
        binding.messageText.text = appendPercent(this.desc)
        return this
    }

    fun setListener(listener: ConfirmListener): TaskProcessingDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindClickListener()
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        binding.messageText.text = appendPercent(desc)
    }

    override fun show() {
        super.show()
        Logger.e("TaskProcessingDialog", "show")
    }

    fun setProgressAndRefresh(progress: Int): TaskProcessingDialog {
        this.progress = progress
        // When hidden only the field changes; onCreate uses it on first show.
        if (isShowing) {
            binding.messageText.text = appendPercent(desc)
        }
        return this
    }
}
