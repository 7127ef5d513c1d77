/*
 * Only when the HarmonyOS check passes does this rename the file inside the exclusive folder and
 * log the result; otherwise it does nothing.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.welbevel.utilslib.utils.LogUtils
import java.io.File
import app.sdk.HarmonyChecker
import storage.AudioFileUtils

internal fun logExclusiveRename(oldFile: File, newFile: File) {
    if (HarmonyChecker.isHarmonyOs()) {
        val renameInExclusiveFolder = AudioFileUtils.renameInExclusiveFolder(oldFile, newFile)
        LogUtils.i("Exclusive rename results: $renameInExclusiveFolder")
    }
}
