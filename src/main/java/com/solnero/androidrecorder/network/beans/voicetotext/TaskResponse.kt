/*
 * Voice-to-text task response that adds file sizes, conversion info, status detail, text content
 * and upload time to the base code and message.
 */
package com.solnero.androidrecorder.network.beans.voicetotext

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class TaskResponse() : BaseResponse() {
    var statusdetail: String? = null
    var filesize: Int = 0
    var fileconvertsize: Int = 0
    var fileconvertinfos: String? = null
    var txtcontent: String? = null
    var uploadtime: Int = 0
    override fun toString(): String {
        // Prints labelled fields separated by spaces, and null fields show as null.
        return "code:" + code + " message:" + message + " statusdetail:" + statusdetail + " filesize:" + filesize + " fileconvertsize:" + fileconvertsize + " fileconvertinfos:" + fileconvertinfos + " txtcontent:" + txtcontent + " uploadtime:" + uploadtime
    }
}
