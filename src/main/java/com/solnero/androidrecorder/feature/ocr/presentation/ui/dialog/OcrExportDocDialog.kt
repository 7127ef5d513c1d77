/*
 * Shows a three-row export menu and passes the tapped row's share type (Word, PDF or recognized
 * text) to the callback. The dialog does not dismiss itself on a click.
 */
package com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.EnShareMenuType

/** The OCR result's export menu: Word, PDF or the recognized text, handed to the callback. */
class OcrExportDocDialog(activity: Activity) : Dialog(activity) {
    /**
     * Null until setCallback runs; until then, taps on the rows do nothing.
     */
    private var callback: ((EnShareMenuType) -> Unit)? = null

    /**
     * May be called before or after the dialog is shown, because each click reads the callback at
     * tap time.
     */
    fun setCallback(callback: (EnShareMenuType) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ocr_export_doc)
        // The rows can only be found after setContentView, so the listeners are attached here
        // rather than in the constructor.
        findViewById<View>(R.id.tv_export_word).setOnClickListener { callback?.invoke(EnShareMenuType.ShareWord) }
        findViewById<View>(R.id.tv_export_pdf).setOnClickListener { callback?.invoke(EnShareMenuType.SharePdf) }
        findViewById<View>(R.id.tv_export_text).setOnClickListener { callback?.invoke(EnShareMenuType.ShareRecognizeText) }
    }
}
