/*
 * Stores the text and the callback and reads them only in onCreate, so both must be set before the
 * dialog is first shown; later calls leave the view as it is.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.solnero.androidrecorder.R

/**
 * Tells that the proofread lines were saved; its button closes it and runs the callback (the
 * screen then leaves).
 */
class ProofTipDialog(context: Context) : Dialog(context, R.style.DefaultDialogTheme) {
    private var content: String = ""
    private var callback: (() -> Unit)? = null

    fun setContent(content: String) {
        this.content = content
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_proof_tip)
        // Taps outside are ignored, but back still cancels the dialog without running the
        // callback.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tip_content).text = content
        findViewById<TextView>(R.id.tip_confirm).setOnClickListener {
            // The dialog closes before the callback runs.
            dismiss()
            callback?.invoke()
        }
    }
}
