/*
 * A path is a subtitle when non-empty and ending in case-sensitive ".srt" or ".text".
 */
package media.util

import android.text.TextUtils

object SubtitleFileChecker {
    fun isSubtitleFile(filePath: String): Boolean {
        return !TextUtils.isEmpty(filePath) && (filePath.endsWith(".srt") || filePath.endsWith(".text"))
    }
}
