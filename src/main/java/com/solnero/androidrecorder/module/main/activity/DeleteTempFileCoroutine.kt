/*
 * Copies the given file into an exclusive folder only when the device reports HarmonyOS; elsewhere
 * invoking it does nothing.
 */
package com.solnero.androidrecorder.module.main.activity

import app.sdk.HarmonyChecker
import storage.AudioFileUtils
import java.io.File

class DeleteTempFileCoroutine(private val file: File) {

    suspend operator fun invoke(){
        if(HarmonyChecker.isHarmonyOs()){
            AudioFileUtils.copyToExclusiveFolder(file)
        }
    }
}
