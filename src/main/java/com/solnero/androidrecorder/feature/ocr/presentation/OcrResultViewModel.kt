package com.solnero.androidrecorder.feature.ocr.presentation

import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The OCR result screen's state: the recognized text and its image, as handed over by the crop screen. */
class OcrResultViewModel : BaseViewModel() {
    private val result = MutableStateFlow<OcrResultUiModel?>(null)

    /** The result shown; null until the screen hands one over. */
    fun getResult(): StateFlow<OcrResultUiModel?> = result

    fun updateResult(model: OcrResultUiModel) {
        result.value = model
    }
}
