/*
 * Copies the given audio file into the exclusive folder through AudioFileUtils, but only when the
 * device reports HarmonyOS.
 */
package com.solnero.androidrecorder.module.main.activity

import app.sdk.HarmonyChecker.isHarmonyOs
import storage.AudioFileUtils
import java.io.File

internal class AddAudioModelSaveCoroutine(
    private val file: File,
) {
    operator fun invoke() {
        if (isHarmonyOs()) {
            AudioFileUtils.copyToExclusiveFolder(file)
        }
    }
}
