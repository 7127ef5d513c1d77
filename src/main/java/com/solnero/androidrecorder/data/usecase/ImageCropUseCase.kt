/*
 * Carries one mutable OcrResultUiModel as a UseCase, and its equality comes from that property.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel

data class ImageCropUseCase(var ocrResult: OcrResultUiModel) : UseCase
