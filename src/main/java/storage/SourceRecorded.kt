package storage

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource

/** Whether the recording was made in the app's recorder (file source 1), not imported or produced. */
fun isSourceRecorded(item: FileExtItem): Boolean = item.getFileSource() == 1
