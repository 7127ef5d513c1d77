package files

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil

/**
 * Reloads the item's stored length from its newest database row, so a limit checked right after
 * reads current data (the AI tabs' share check compares audioLength with one minute).
 */
fun FileExtItem.refresh() {
    val newest = FileExtItemDbUtil.queryNewestItemData(this)
    if (newest !== this) setAudioLength(newest.audioLength)
}
