/*
 * Bundles a FileExtItem, an AudioMenuAction and the source PageKind, which defaults to
 * PageKind.FILE_PAGE when omitted.
 */
package com.solnero.androidrecorder.data.usecase

import app.language2.AudioMenuAction
import com.solnero.androidrecorder.data.items.FileExtItem
import media.fileaction.PageKind

data class FloatMenuUseCase(
    val fileItem: FileExtItem,
    val menuOperateType: AudioMenuAction,
    val fromPage: PageKind = PageKind.FILE_PAGE) : UseCase
