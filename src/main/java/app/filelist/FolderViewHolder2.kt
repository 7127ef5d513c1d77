/*
 * Binds one folder row: the folder's last-modified time as the title, its name with a sub-file
 * count as the subtitle, optional search highlighting and a highlight badge that expires. A long
 * press always shows the menu and consumes the event. updateSelection gives the played item a
 * selected background and clears it on every other row.
 */
package app.filelist

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SelectorItemBinding
import app.timeformat.TimeFormatter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import floatmenu.FloatMenu
import com.solnero.androidrecorder.view.TextHighlighter
import media.util.isExpired
import app.util.Logger
import java.io.File

class FolderViewHolder2(val binding: SelectorItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setLongClickMenu(menu: FloatMenu) {
        itemView.setOnLongClickListener { v -> this.onItemLongClick(menu, v) }
    }

    private fun onItemLongClick(menu: FloatMenu, view: View): Boolean {
        menu.show()
        return true
    }

    fun bind(fileItem: FileExtItem, key: String?) {
        val path = fileItem.filePath
        // An empty path leaves every view as the recycled row had it.
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            val modifyDate = TimeFormatter.formatShortMonthDayTime(file.lastModified())
            binding.titleView.text = modifyDate
            // The name is followed by the count from listSubFileSize, looked up by folder name, so
            // "Meetings" with 3 gives "Meetings(3)".
            val folderName = String.format(
                "%s(%d)", file.name, FileExtItemDbUtil.listSubFileSize(file.name)
            )
            if (!key.isNullOrEmpty()) {
                binding.subtitleView.text = TextHighlighter.highlight(
                    Color.parseColor("#72AEFF"), folderName, key
                )
            } else {
                binding.subtitleView.text = folderName
            }

            val dbFileInfoBean = fileItem.dbFileInfoBean
            // This return comes after the texts are set, so an unflagged folder still shows its
            // date and name.
            if (dbFileInfoBean == null || !dbFileInfoBean.isNeedHighLight) {
                binding.arrowIcon.visibility = View.GONE
                return
            }
            //通过判断时间,如果已过期,把高亮的位改为false
            if (!isExpired(file.lastModified())) {
                binding.arrowIcon.visibility = View.VISIBLE
                Logger.e("FolderViewHolder", "高亮 $path")
            } else {
                // An expired highlight is cleared and persisted, so the badge stays off on later
                // binds.
                fileItem.setFileHighLightState(false).update()
                binding.arrowIcon.visibility = View.GONE
            }
        }
    }

    fun updateSelection(currentPlay: FileExtItem?, fileExtItem: FileExtItem) {
        if (currentPlay != null) {
            if (currentPlay === fileExtItem) {
                itemView.setBackgroundResource(R.color.bg_select_folder)
            } else {
                itemView.setBackground(null)
            }
        } else {
            itemView.setBackground(null)
        }
    }
}
