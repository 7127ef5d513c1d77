package com.solnero.androidrecorder.feature.ocr.presentation.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the OCR result page shows: the recognised image's path and its text, one paragraph a line.
 * The result page edits formattedText and hands the model on in an Intent extra ("ocr_result").
 */
data class OcrResultUiModel(
    val filePath: String,
    var formattedText: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(formattedText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OcrResultUiModel> {
        override fun createFromParcel(source: Parcel): OcrResultUiModel =
            OcrResultUiModel(source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<OcrResultUiModel?> = arrayOfNulls(size)
    }
}
