/*
 * Lists the four status codes an import result can carry, SUCCESS among them.
 */
package com.solnero.androidrecorder.data.usecase.importAudio

enum class ExtAudioImportReceiverCode {
    SECURITY_FAIL,
    PARSE_URL_FAIL,
    PERMISSION_NOT_GRANTED,
    SUCCESS,
}
