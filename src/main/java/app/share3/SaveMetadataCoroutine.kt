/*
 * Copies the submit result and two files built from paths at the same time through
 * AudioFileUtils.copyToExclusiveFolder, only when HarmonyChecker.isHarmonyOs() is true, and
 * suspends until all three finish.
 */
package app.share3

import app.sdk.HarmonyChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import storage.AudioFileUtils
import java.io.File

internal suspend fun CoroutineScope.saveMetadata(
    fileSubmitResult: File?,
    firstRealPath: String,
    secondRealPath: String
) {
    if (!HarmonyChecker.isHarmonyOs()) return

    // A null fileSubmitResult skips its copy, while both paths become File objects without any
    // existence check.
    listOf(
        async { fileSubmitResult?.let { AudioFileUtils.copyToExclusiveFolder(it) } },
        async { AudioFileUtils.copyToExclusiveFolder(firstRealPath.let { File(it) }) },
        async { AudioFileUtils.copyToExclusiveFolder(secondRealPath.let { File(it) }) }
    ).awaitAll()
}
