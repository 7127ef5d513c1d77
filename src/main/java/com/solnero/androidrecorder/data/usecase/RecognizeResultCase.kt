/*
 * Reports an EnResultStatus for one FileExtItem, with an optional EnVoiceToSrtStatus and file, a
 * non-null throwable, and progress that defaults to 0.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import java.io.File

data class RecognizeResultCase(var item: FileExtItem, var type: EnResultStatus, var state: EnVoiceToSrtStatus?, var throwable: Throwable, var file: File?,var progress:Int = 0) :
    UseCase {
}
