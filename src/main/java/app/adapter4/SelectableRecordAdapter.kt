/*
 * Shows folder and file entries with a check icon on each row, plus inline playback state on file
 * rows. setItems puts all folder entries ahead of file entries in one list. The isSelected,
 * isPlaying, curPos and audioLength fields of each FileExtItem decide what a bound row shows, so
 * callers change those fields and then redraw. Row taps flip isSelected in place and report
 * through SelectionListener whether every row is now selected. Play button taps and user drags on
 * the seek bar go to the listener without the adapter changing any state.
 */
package app.adapter4

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.IconTextBinding
import app.databinding.SelectableFileItemBinding
import app.files.refresh
import media.util.getFileSizeText
import app.timeformat.TimeFormatter
import com.blankj.utilcode.util.CollectionUtils
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import util.time.TimeFormatUtils
import java.io.File

class SelectableRecordAdapter(private val callback: SelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val fileViewType: Int = 0
    private val folderViewType: Int = 1
    /**
     * Public and mutable, so callers can read or edit the list directly; edits made that way show
     * only after a notify call.
     */
    val items: MutableList<FileExtItem> = ArrayList()
    /**
     * Holds the last result computed by isAllSelected.
     */
    private var allSelected = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding for a position outside the current list and leaves the holder as it was.
        if (position >= items.size) {
            return
        }
        val viewType = getItemViewType(position)
        if (viewType == folderViewType) {
            bindFolderItem(holder as SelectableFolderViewHolder, position)
        } else if (viewType == fileViewType) {
            bindFileItem(holder as SelectableFileViewHolder, position)
        }
    }

    private fun bindFileItem(holder: SelectableFileViewHolder, position: Int) {
        val item = items[position]
        // A null path is replaced so a File can still be constructed for the name, time and size
        // lookups.
        val path: String = item.filePath ?: ""
        val file = File(path)
        // Called before any item field is read, so the binding below sees whatever refresh sets on
        // the item.
        refresh(item)
        holder.binding.tvName.text = file.name
        val context = holder.itemView.context
        if (item.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_round_checked)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_round_unchecked)
        }
        val finishTimeText = TimeFormatter.formatShortMonthDayDash(file.lastModified())
        holder.binding.tvTime.text = finishTimeText
        holder.binding.tvDuration.text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        holder.binding.tvDuration.visibility = View.VISIBLE
        val fileSize: String = file.getFileSizeText()
        holder.binding.tvSize.text = fileSize
        // Progress is the playback position as a percentage of the length; for example curPos
        // 30000 and audioLength 120000 give 25.0, shown as progress 25.
        val value = item.curPos * 100f / item.audioLength
        holder.binding.seekBar.progress = value.toInt()
        holder.binding.tvCurrentTime.text = TimeFormatUtils.formatRoundedTime(item.curPos)
        holder.binding.tvTotalTime.text = TimeFormatUtils.formatRoundedTime(item.audioLength)
        // Playing rows use the highlight colours and show the progress area. The else branch
        // resets every one of these views, which is needed because recycled holders keep whatever
        // a previous item set.
        if (item.isPlaying) {
            holder.binding.ivPlay.setImageResource(R.drawable.ic_play_state)
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.selected_blue_color))
            holder.binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.selected_blue_color))
            holder.binding.tvSize.setTextColor(ContextCompat.getColor(context, R.color.selected_blue_color))
            holder.binding.tvDuration.setTextColor(ContextCompat.getColor(context, R.color.selected_blue_color))
            holder.binding.layoutProgress.visibility = View.VISIBLE
            holder.binding.layoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.play_bg_color))
        } else {
            holder.binding.ivPlay.setImageResource(R.drawable.ic_play_pause)
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.option_value_color))
            holder.binding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.option_second_label_color))
            holder.binding.tvSize.setTextColor(ContextCompat.getColor(context, R.color.option_second_label_color))
            holder.binding.tvDuration.setTextColor(ContextCompat.getColor(context, R.color.option_second_label_color))
            holder.binding.layoutProgress.visibility = View.GONE
            holder.binding.layoutItem.setBackgroundColor(Color.WHITE)
        }
        // A new listener is attached on every bind and replaces the previous item's listener, so
        // seeks report the item now bound. Only user drags are forwarded; the progress set above
        // happens before this listener is attached and is not from the user anyway.
        holder.binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        callback.onSeekProgress(item, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                @SensorsDataInstrumented
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                }
            })
        // The position passed to onPlayToggle is the one captured when this row was bound.
        holder.binding.ivPlay.setOnClickListener { v: View? ->
            callback.onPlayToggle(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Tapping anywhere else on the row toggles selection rather than playback.
        holder.binding.root.setOnClickListener { v: View? ->
            toggleFileSelection(holder, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun bindFolderItem(holder: SelectableFolderViewHolder, position: Int) {
        val item = items[position]
        val path: String = item.filePath ?: ""
        val file = File(path)
        val finishTimeText = TimeFormatter.formatShortMonthDayTime(file.lastModified())
        holder.binding.secondText.text = finishTimeText
        // The label appends, in parentheses, the number FileExtItemDbUtil.listSubFileSize returns
        // for the folder name; for example name Work and result 3 give Work(3).
        holder.binding.firstText.text = String.format("%s(%d)", file.name, FileExtItemDbUtil.listSubFileSize(file.name))
        if (item.isSelected) {
            holder.binding.firstIcon.setImageResource(R.drawable.ic_round_checked)
        } else {
            holder.binding.firstIcon.setImageResource(R.drawable.ic_round_unchecked)
        }
        holder.binding.root.setOnClickListener { v: View? ->
            toggleFolderSelection(holder, item)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Flips the flag and updates only this holder's icon instead of rebinding the row, then
     * rescans the whole list so the listener learns whether every row is now selected.
     */
    private fun toggleFileSelection(holder: SelectableFileViewHolder, item: FileExtItem) {
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_round_checked)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ic_round_unchecked)
        }
        val isAllSelected: Boolean = this.isAllSelected()
        callback.onAllSelectionChanged(isAllSelected)
    }

    /**
     * Same steps as toggleFileSelection, applied to the folder row's icon view.
     */
    private fun toggleFolderSelection(holder: SelectableFolderViewHolder, item: FileExtItem) {
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            holder.binding.firstIcon.setImageResource(R.drawable.ic_round_checked)
        } else {
            holder.binding.firstIcon.setImageResource(R.drawable.ic_round_unchecked)
        }
        val isAllSelected: Boolean = this.isAllSelected()
        callback.onAllSelectionChanged(isAllSelected)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the file type.
        if (position >= items.size) {
            return fileViewType
        }
        val fileExtItem = items[position]
        return if (fileExtItem.isDbFolder) folderViewType else fileViewType
    }

    /**
     * Builds a new list on each access, so a result already taken does not follow later selection
     * changes.
     */
    val selectedItems: MutableList<FileExtItem>
        get() {
            val selectedItems = java.util.ArrayList<FileExtItem>()
            for (item in items) {
                if (item.isSelected) {
                    selectedItems.add(item)
                }
            }
            return selectedItems
        }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItems(selectedItems: List<FileExtItem>) {
        // Removes entries equal to any of the given items; items that are not in the list are
        // ignored.
        items.removeAll(selectedItems)
        notifyDataSetChanged()
    }

    fun countSelected(): Int {
        var count = 0
        for (item in items) {
            if (item.isSelected) {
                count++
            }
        }
        return count
    }

    /**
     * Stops at the first unselected item. An empty list counts as not all selected: zero items
     * give false even though none is unselected.
     */
    fun isAllSelected(): Boolean {
        var selected = true
        for (fileExtItem in items) {
            if (!fileExtItem.isSelected) {
                selected = false
                break
            }
        }
        allSelected = !CollectionUtils.isEmpty(items) && selected
        return allSelected
    }

    /**
     * True as soon as one selected row is a folder; false for an empty list.
     */
    fun hasSelectedFolder(): Boolean {
        for (item in items) {
            if (item.isSelected && item.isDbFolder) {
                return true
            }
        }
        return false
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == fileViewType) {
            val binding: SelectableFileItemBinding =
                SelectableFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SelectableFileViewHolder(binding)
        } else {
            val binding: IconTextBinding = IconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SelectableFolderViewHolder(binding)
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        for (item in items) {
            item.isSelected = true
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll() {
        for (item in items) {
            item.isSelected = false
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(folderData: List<FileExtItem>?, data: List<FileExtItem>?) {
        items.clear()
        if (folderData != null) {
            items.addAll(folderData)
        }
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * onAllSelectionChanged fires after each row tap, onSeekProgress gets the seek bar value from
     * a user drag, and onPlayToggle gets the item with its bind-time position.
     */
    interface SelectionListener {
        fun onAllSelectionChanged(allSelected: Boolean)

        fun onSeekProgress(item: FileExtItem, progress: Int)

        fun onPlayToggle(item: FileExtItem, position: Int)
    }

    class SelectableFileViewHolder(binding: SelectableFileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: SelectableFileItemBinding

        init {
            this.binding = binding
        }
    }

    class SelectableFolderViewHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
