/*
 * Runs two renames at the same time, but only on HarmonyOS; on any other system it returns at
 * once. coroutineScope waits for both, and a failure in either cancels the other and is rethrown
 * to the caller.
 */
package com.solnero.androidrecorder.module.record.activity

import app.sdk.HarmonyChecker
import com.welbevel.utilslib.utils.LogUtils
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun renameFileCoroutine(
    newName: String,
    folderName: String,
    oldName: String,
    file: File,
) {
    if (!HarmonyChecker.isHarmonyOs()) return

    coroutineScope {
        val results = listOf(
            async { renameFirst(newName, folderName) },
            async { renameSecond(oldName, file) }
        ).awaitAll()

        // awaitAll keeps the results in the order of the listOf call.
        LogUtils.info("Exclusive rename results: $results")
    }
}
