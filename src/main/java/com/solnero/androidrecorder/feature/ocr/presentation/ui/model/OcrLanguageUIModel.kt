package com.solnero.androidrecorder.feature.ocr.presentation.ui.model

import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn

/**
 * One row of the OCR language list: the language, its display name (a string resource id) and
 * whether it is the chosen one.
 */
data class OcrLanguageUIModel(
    val language: OcrLanguageEn,
    val displayName: Int,
    val isSelect: Boolean = false
)
