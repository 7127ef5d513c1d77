/*
 * Copies up to four audio files at the same time through AudioFileUtils.copyToExclusiveFolder, but
 * only when HarmonyChecker.isHarmonyOs() is true. The copies run as children of the caller's
 * scope, and the function suspends until every one finishes.
 */
package app.share3

import app.sdk.HarmonyChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import storage.AudioFileUtils
import java.io.File

internal suspend fun CoroutineScope.saveCopyTasks(
    fileResult: File?,
    fileResult2: File?,
    firstRealPath: String,
    secondRealPath: String
) {
    if (!HarmonyChecker.isHarmonyOs()) return

    // A null result file is skipped and its async yields null, while both path strings are always
    // wrapped in File unchecked; awaitAll fails if any copy throws.
    listOf(
        async { fileResult?.let { AudioFileUtils.copyToExclusiveFolder(it) } },
        async { fileResult2?.let { AudioFileUtils.copyToExclusiveFolder(it) } },
        async { AudioFileUtils.copyToExclusiveFolder(firstRealPath.let { File(it) }) },
        async { AudioFileUtils.copyToExclusiveFolder(secondRealPath.let { File(it) }) }
    ).awaitAll()
}
