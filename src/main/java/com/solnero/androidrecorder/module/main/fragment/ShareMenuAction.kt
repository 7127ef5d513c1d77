/*
 * Handles one share-menu selection for an item: it logs the type, tells the fragment's optional
 * listener, then calls the fragment method that shares in that format.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import app.util.Logger

internal class ShareMenuAction(
    private val type: EnShareMenuType,
    private val fragment: FileFragment,
    private val item: FileExtItem,
) : () -> Unit {
    override fun invoke() {
        Logger.e("FileFragment", "onSelectShareMenu: $type")
        // This runs before dispatch, so a non-null listener hears about every selection, even one
        // that then throws as unsupported; a null listener is simply skipped.
        fragment.shareMenuListener?.onShareMenuSelected(type)
        // The Word, PDF, recognized-text and SRT handlers also receive the type; unlisted types
        // throw.
        when (type) {
            EnShareMenuType.ShareAudioFile -> fragment.shareAudioFile(item)
            EnShareMenuType.ShareVideo -> fragment.shareVideo(item)
            EnShareMenuType.ShareWord -> fragment.shareWord(type, item)
            EnShareMenuType.SharePdf -> fragment.sharePdf(type, item)
            EnShareMenuType.ShareRecognizeText -> fragment.shareRecognizeText(type, item)
            EnShareMenuType.ShareSrt -> fragment.shareSrt(type, item)
            EnShareMenuType.ShareLink -> fragment.shareLink(item)
            EnShareMenuType.SharePrivateLink -> fragment.sharePrivateLink(item)
            else -> throw Exception("\u4e0d\u652f\u6301\u8be5 EnShareMenuType $type")
        }
    }
}
