package com.solnero.androidrecorder.view.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * The recording detail page's share menu: a private or public link, export to another app, the
 * subtitles (SRT) exported or shared, editing the audio, or the text shared as Word / PDF / text.
 * Each entry closes nothing by itself; the page's callback decides.
 */
class ShareSelectDefaultDialog(context: Context) : BaseDialog(context) {

    interface Callback {
        fun onPrivateLinkClick()
        fun onPublicLinkClick()
        fun onExportToClick()
        fun onExportSubtitleClick()
        fun onEditAudioClick()
        fun onShareSubtitleFileClick()
        fun onShareTextFileClick(type: EnShareMenuType)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): ShareSelectDefaultDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_select_default)
        setBottomDialog()
        click(R.id.share_private_link) { it.onPrivateLinkClick() }
        click(R.id.share_public_link) { it.onPublicLinkClick() }
        click(R.id.share_export_to) { it.onExportToClick() }
        click(R.id.share_export_subtitle) { it.onExportSubtitleClick() }
        click(R.id.share_edit_audio) { it.onEditAudioClick() }
        click(R.id.share_subtitle_file) { it.onShareSubtitleFileClick() }
        click(R.id.share_word) { it.onShareTextFileClick(EnShareMenuType.ShareWord) }
        click(R.id.share_pdf) { it.onShareTextFileClick(EnShareMenuType.SharePdf) }
        click(R.id.share_text) { it.onShareTextFileClick(EnShareMenuType.ShareRecognizeText) }
        findViewById<View>(R.id.share_cancel)?.setOnClickListener { dismiss() }
    }

    private fun click(id: Int, action: (Callback) -> Unit) {
        findViewById<View>(id)?.setOnClickListener { callback?.let(action) }
    }
}
