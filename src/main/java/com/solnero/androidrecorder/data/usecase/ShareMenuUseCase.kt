/*
 * Pairs a FileExtItem with an EnShareMenuType, which needs no import here.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class ShareMenuUseCase(
    val fileItem: FileExtItem,
    val menuType: EnShareMenuType,
) : UseCase
