/*
 * On HarmonyOS only, copies the item's audio file into the exclusive folder; on any other system
 * it does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import app.sdk.HarmonyChecker
import java.io.File
import storage.AudioFileUtils

fun deleteTempFileCoroutine(item: AudioReviewArgItem) {
    if (HarmonyChecker.isHarmonyOs()) {
        AudioFileUtils.copyToExclusiveFolder(File(item.filePath))
    }
}
