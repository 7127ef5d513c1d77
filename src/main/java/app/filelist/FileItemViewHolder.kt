/*
 * Shared base for file-list row holders that all draw into one PlayerControlsBinding2 layout.
 * Subclasses implement bind for a full redraw, bindPayload for partial updates and hideMeta.
 * Inside bind they call applyPlayingState and bindFileInfo to draw the shared parts.
 * highlightKeyword is public and restyles whatever text the row already shows, so it belongs after
 * binding. Every helper writes straight into itemFileSearchBinding, the only state shared across
 * the hierarchy.
 */
package app.filelist

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import app.databinding.PlayerControlsBinding2
import media.util.getFileSizeText
import com.solnero.androidrecorder.view.TextHighlighter
import app.timeformat.TimeFormatter
import util.time.TimeFormatUtils
import java.io.File

/**
 * 文件列表 Item 的公共基类，收敛 [FolderViewHolder] / [SelectableFileViewHolder] 重复的渲染样板：
 *  - [applyPlayingState]：播放中 / 未播放时的封面、文字颜色、顶栏显隐差异化渲染；
 *  - [bindFileInfo]：文件名、日期、大小、时长、进度的统一渲染；
 *  - [highlightKeyword]：文件名与第二行文字的关键字高亮；
 *  - [hideMeta]：隐藏部分信息视图。
 *
 * 差异化部分（选中态、序号视图、播放标识）由子类自行覆写或补充。
 */
abstract class FileItemViewHolder(val itemFileSearchBinding: PlayerControlsBinding2) :
    RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    /**
     * Full redraw of a reused holder, so implementations set each view state they change in every
     * branch rather than relying on the previous item's look.
     */
    abstract fun bind(fileExtItem: FileExtItem)

    /**
     * T is unconstrained, so each subclass checks the payload's runtime type and ignores types it
     * does not handle.
     */
    abstract fun <T> bindPayload(fileExtItem: FileExtItem, payload: T)

    abstract fun hideMeta()

    /**
     * 根据 [FileExtItem.isPlaying] 渲染播放中 / 未播放两种视觉。
     * 文件夹条目直接跳过。
     */
    protected fun applyPlayingState(fileExtItem: FileExtItem) {
        // Folder rows return before any styling, so a folder's own cover, such as the icon
        // FolderViewHolder sets, is not replaced.
        if (fileExtItem.isDbFolder) return
        // Both branches set the same cover, five text colours, top panel and bottom background, so
        // a recycled holder never keeps the other state's look.
        if (fileExtItem.isPlaying) {
            itemFileSearchBinding.coverImage.setImageResource(R.mipmap.ic_file_cover_14)
            itemFileSearchBinding.statusText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_white)
            )
            itemFileSearchBinding.elapsedText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_white)
            )
            itemFileSearchBinding.durationText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_white)
            )
            itemFileSearchBinding.genreText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_white)
            )
            itemFileSearchBinding.remainingText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_white)
            )
            itemFileSearchBinding.topPanel.setVisibility(View.VISIBLE)
            itemFileSearchBinding.bottomPanel.setBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.theme_background)
            )
        } else {
            itemFileSearchBinding.coverImage.setImageResource(R.mipmap.ic_file_cover_13)
            itemFileSearchBinding.statusText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.text_title)
            )
            itemFileSearchBinding.elapsedText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.theme_text_subtitle)
            )
            itemFileSearchBinding.durationText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.theme_text_subtitle)
            )
            itemFileSearchBinding.genreText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.theme_text_subtitle)
            )
            itemFileSearchBinding.remainingText.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.theme_text_subtitle)
            )
            itemFileSearchBinding.topPanel.setVisibility(View.GONE)
            itemFileSearchBinding.bottomPanel.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * 统一渲染文件名 / 日期 / 大小 / 时长 / 进度。子类可在调用后按需覆盖差异字段。
     */
    protected fun bindFileInfo(fileExtItem: FileExtItem) {
        // Name, size and modification date come from the file on disk at filePath, not from fields
        // of the item.
        val file = File(fileExtItem.filePath)
        itemFileSearchBinding.statusText.text = file.name
        itemFileSearchBinding.durationText.text = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        itemFileSearchBinding.genreText.text = file.getFileSizeText()
        // remainingText and titleText both show the total length, while artistText below shows the
        // current position.
        itemFileSearchBinding.remainingText.text = TimeFormatUtils.formatRoundedTime(fileExtItem.audioLength)
        itemFileSearchBinding.titleText.text = TimeFormatUtils.formatRoundedTime(fileExtItem.audioLength)
        // Computed as a float percentage: curPos 30000 with audioLength 120000 gives 30000 * 100 /
        // 120000 = 25.0, stored as 25; toInt truncates, so 24.9 becomes 24.
        val progress = fileExtItem.curPos * 100f / fileExtItem.audioLength
        itemFileSearchBinding.progressBar.progress = progress.toInt()
        itemFileSearchBinding.artistText.text = TimeFormatUtils.formatRoundedTime(fileExtItem.curPos)
    }

    /**
     * 区分关键字 e.g：让 `start` 在 `startRecord_20230901113601.mp3` 中高亮
     */
    fun highlightKeyword(fileExtItem: FileExtItem, keywords: String?) {
        // A null keyword returns early and leaves both texts as they are.
        keywords ?: let { return }
        val file = File(fileExtItem.filePath)

        // The highlight colour is parsed from this hex string on every call.
        val designColor = "#72AEFF"
        itemFileSearchBinding.statusText.setText(TextHighlighter.highlight(Color.parseColor(designColor), file.name, keywords))

        // Highlights the second line's current text, so anything set earlier, such as a
        // FolderViewHolder String payload, must already be in place; the styled result replaces
        // it.
        itemFileSearchBinding.elapsedText.setText(TextHighlighter.highlight(Color.parseColor(designColor), itemFileSearchBinding.elapsedText.text.toString(), keywords))
    }

}
