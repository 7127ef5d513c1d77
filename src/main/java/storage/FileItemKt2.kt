/*
 * Extension checks on FileExtItem: whether getFileSource returns 1, and whether its filePath
 * exists on disk.
 */
package storage

import media.util.FileUtils2
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import java.io.File

fun FileExtItem.isSourceRecorded(): Boolean = this.getFileSource() == 1

fun FileExtItem.existsOnDisk(): Boolean = FileUtils2.exists(File(this.filePath))
