/*
 * Pairs edited text with two HashSets of FileExtra, and each set holds any equal entry once.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.items.FileExtra
import java.util.HashSet

data class RecognizeEditUseCase(
    var editContent: String,
    val fileExtraSet: HashSet<FileExtra>,
    val fileExtraList: HashSet<FileExtra>,
) : UseCase
