/*
 * Selectable file row where albumText holds the selection's sort number; bind draws the full row
 * and a later Int payload fills in that number.
 */
package app.filelist

import android.view.View
import com.solnero.androidrecorder.data.items.FileExtItem
import app.databinding.PlayerControlsBinding2

/**
 * 可选中并显示排序序号的文件条目。
 */
class SelectableFileViewHolder(itemFileSearchBinding: PlayerControlsBinding2) : FileItemViewHolder(itemFileSearchBinding) {

    override fun hideMeta() {
        itemFileSearchBinding.elapsedText.visibility = View.GONE
    }

    override fun bind(fileExtItem: FileExtItem) {
        // albumText is shown only for selected items, and shareIcon mirrors the selection through
        // its selected state.
        itemFileSearchBinding.albumText.visibility = View.INVISIBLE
        itemFileSearchBinding.shareIcon.isSelected = fileExtItem.isSelected
        if (fileExtItem.isSelected) {
            itemFileSearchBinding.albumText.visibility = View.VISIBLE
        } else {
            itemFileSearchBinding.albumText.visibility = View.INVISIBLE
        }

        applyPlayingState(fileExtItem)
        bindFileInfo(fileExtItem)
    }

    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        // Only positive Int payloads on selected items update the number; for example, payload 3
        // writes "3", visible unless hideSortView is set. Anything else leaves the row as bound.
        if (payload is Int && payload > 0) {
            if (fileExtItem.isSelected) {
                itemFileSearchBinding.albumText.setText(payload.toString())
                if (fileExtItem.hideSortView)
                    itemFileSearchBinding.albumText.visibility = View.INVISIBLE
                else
                    itemFileSearchBinding.albumText.visibility = View.VISIBLE
            }
        }
    }
}
