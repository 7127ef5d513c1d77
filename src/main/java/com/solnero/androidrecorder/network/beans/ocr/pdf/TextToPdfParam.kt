package com.solnero.androidrecorder.network.beans.ocr.pdf

import com.solnero.androidrecorder.data.AIGCInfo

/**
 * What a text-to-document job sends: the text, the output type (word or pdf), page size, the
 * file name and, when asked for, the AI-generated-content label.
 */
class TextToPdfParam(var txtContent: String) {
    var fileType: Int = 0
    var width: Int = 0
    var height: Int = 0
    var fileName: String = ""
    var aigcInfo: AIGCInfo? = null
}
