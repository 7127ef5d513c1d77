/*
 * Wraps one search result row and forwards all binding to a delegate holder that is chosen by view
 * type and built on the same layout binding. bind hides metadata, binds the item, then highlights
 * the search key, in that order.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerControlsBinding2
import com.solnero.androidrecorder.data.items.FileExtItem

class FileSearchViewHolder(
    private val itemFileSearchBinding: PlayerControlsBinding2, viewType: Int
) : RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    private lateinit var absFileViewHolder: FileItemViewHolder

    val binding: PlayerControlsBinding2 get() = itemFileSearchBinding

    init {
        // Only view types 1 and 2 assign the lateinit delegate. Any other value leaves it unset
        // when bind or bindWithExtra is later called.
        when (viewType) {
            1 -> {
                absFileViewHolder = FolderViewHolder(itemFileSearchBinding)
            }

            2 -> {
                absFileViewHolder = SelectableFileViewHolder(itemFileSearchBinding)
            }
        }
    }

    fun bind(fileExtItem: FileExtItem, searchKey: String?) {
        absFileViewHolder.hideMeta()
        absFileViewHolder.bind(fileExtItem)
        absFileViewHolder.highlightKeyword(fileExtItem, searchKey)
    }

    fun <T> bindWithExtra(fileExtItem: FileExtItem, selectedPaths: T) {
        absFileViewHolder.bindPayload(fileExtItem, selectedPaths)
    }
}
