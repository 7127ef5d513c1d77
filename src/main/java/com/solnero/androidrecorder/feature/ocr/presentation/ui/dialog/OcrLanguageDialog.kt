/*
 * Shows OCR languages in a list and reports choices to a single listener. setLanguages gives the
 * list to the adapter and also keeps it, because the confirm button reads the selection from this
 * stored copy. The dialog never changes isSelect, and isSelect is a val, so confirm sees a new
 * selection only after setLanguages is called again with updated models.
 */
package com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ocr.ui.OcrLanguageAdapter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrLanguageUIModel

/**
 * The crop screen's recognition-language list: a tap on a row selects that language
 * (onLanguageSelected), the confirm button hands on the selected one (onLanguageConfirmed) and
 * closes the list.
 */
class OcrLanguageDialog(activity: Activity) : Dialog(activity) {
    private val adapter = OcrLanguageAdapter()
    private var listener: LanguageSelectListener? = null
    private var languages: List<OcrLanguageUIModel> = emptyList()

    interface LanguageSelectListener {
        fun onLanguageSelected(ocrLanguageUIModel: OcrLanguageUIModel)
        fun onLanguageConfirmed(ocrLanguageUIModel: OcrLanguageUIModel)
    }

    init {
        // Set in init, so taps reach a listener registered later by setClickListener; with no
        // listener a tap does nothing.
        adapter.onItemClick = { _, item -> listener?.onLanguageSelected(item) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ocr_language)
        findViewById<RecyclerView>(R.id.rv_ocr_language).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OcrLanguageDialog.adapter
        }
        findViewById<TextView>(R.id.tv_ocr_language_confirm).setOnClickListener {
            // With no entry selected, or no listener, confirm only dismisses; with several
            // selected, the first in list order is reported.
            languages.firstOrNull { it.isSelect }?.let { listener?.onLanguageConfirmed(it) }
            dismiss()
        }
    }

    fun setLanguages(list: List<OcrLanguageUIModel>) {
        languages = list
        adapter.setList(list)
    }

    fun setClickListener(listener: LanguageSelectListener) {
        this.listener = listener
    }
}
