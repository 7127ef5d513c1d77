/*
 * Pairs a FileExtItem with a Long position, curPos, as a read-only UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtItem

data class FrameFlagUseCase(
    val audioInfoItem: FileExtItem,
    val curPos: Long

) : UseCase
