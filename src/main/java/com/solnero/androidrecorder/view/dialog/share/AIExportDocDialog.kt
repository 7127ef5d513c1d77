package com.solnero.androidrecorder.view.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * The AI tabs' "export document" sheet: Word or PDF of the recording's AI result; the choice goes to
 * the callback, and cancel closes the sheet.
 */
class AIExportDocDialog(context: Context, private val fileExtItem: FileExtItem) : BaseDialog(context) {
    private var callback: ((EnShareMenuType) -> Unit)? = null

    fun setCallback(callback: (EnShareMenuType) -> Unit): AIExportDocDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_export_doc)
        setBottomDialog()
        findViewById<View>(R.id.ll_share_word)?.setOnClickListener { callback?.invoke(EnShareMenuType.ShareWord) }
        findViewById<View>(R.id.ll_share_pdf)?.setOnClickListener { callback?.invoke(EnShareMenuType.SharePdf) }
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }
}
