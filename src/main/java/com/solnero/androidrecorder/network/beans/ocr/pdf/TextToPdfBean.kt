package com.solnero.androidrecorder.network.beans.ocr.pdf

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to a text-to-PDF job: where to download the PDF. */
class TextToPdfBean : BaseResponse() {
    var downurl: String = ""
}
