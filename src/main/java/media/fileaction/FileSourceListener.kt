/*
 * A single callback that reports an EnFileSource choice with its title, position and item.
 */
package media.fileaction

import com.solnero.androidrecorder.data.enums.EnFileSource
import com.solnero.androidrecorder.data.items.FileExtItem

interface FileSourceListener {
    fun onSourceFile(sourceType: EnFileSource, title: String, position: Int, item: FileExtItem)
}
