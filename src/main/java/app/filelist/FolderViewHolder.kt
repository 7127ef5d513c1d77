/*
 * Folder row holder reusing the shared file layout. Database folders get a fixed icon and trimmed
 * metadata, other folders get playing-state styling, and both kinds then get the shared file info.
 */
package app.filelist

import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import app.databinding.PlayerControlsBinding2

class FolderViewHolder(itemFileSearchBinding: PlayerControlsBinding2) : FileItemViewHolder(itemFileSearchBinding) {

    override fun hideMeta() {
        itemFileSearchBinding.shareIcon.visibility = View.GONE
        itemFileSearchBinding.albumText.visibility = View.GONE
    }

    override fun bind(fileExtItem: FileExtItem) {
        // For database folders, INVISIBLE keeps the space of the length and size views, while GONE
        // collapses the second line.
        if (fileExtItem.isDbFolder) {
            itemFileSearchBinding.coverImage.setImageResource(R.mipmap.ic_recycle_bin_40)
            itemFileSearchBinding.elapsedText.visibility = View.GONE
            itemFileSearchBinding.remainingText.visibility = View.INVISIBLE
            itemFileSearchBinding.genreText.visibility = View.INVISIBLE
        } else {
            // Re-shows the three views, since a holder that last showed a database folder may be
            // reused here.
            itemFileSearchBinding.elapsedText.visibility = View.VISIBLE
            itemFileSearchBinding.remainingText.visibility = View.VISIBLE
            itemFileSearchBinding.genreText.visibility = View.VISIBLE
            applyPlayingState(fileExtItem)
        }

        // Runs for both kinds, so even hidden views receive text derived from filePath.
        bindFileInfo(fileExtItem)
    }

    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        // 文本类 payload 直接写入第二行文字
        if (payload is String) {
            itemFileSearchBinding.elapsedText.setText(payload)
        }
    }

}
