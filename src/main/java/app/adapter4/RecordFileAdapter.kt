/*
 * Shows a list of FileExtItem entries in a RecyclerView, picking a folder row or a file row for
 * each entry from its isDbFolder flag. setItems replaces the whole backing list and redraws.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then agree on the two view type codes
 * to inflate and fill the matching binding. File rows read their name, modification time, size and
 * duration from the file on disk and cache the duration back into the item. Only folder rows get a
 * click listener that forwards to the ItemClickListener.
 */
package app.adapter4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import media.AudioFileUtil
import media.util.getFileSizeText
import app.databinding.RecordFolderItemBinding
import app.databinding.RecordItemBinding
import app.timeformat.TimeFormatter
import com.blankj.utilcode.util.CollectionUtils
import com.solnero.androidrecorder.data.items.FileExtItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import util.time.TimeFormatUtils
import java.io.File

class RecordFileAdapter(private val context: Context, private val callback: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked by onCreateViewHolder; any code
     * other than fileViewType inflates a folder row.
     */
    private val folderViewType: Int = 1
    private val fileViewType: Int = 0
    /**
     * Holds its own list of references, so adding to or removing from the caller's list shows only
     * after another setItems call, while field changes on the shared FileExtItem objects show on
     * the next bind.
     */
    private val items: MutableList<FileExtItem> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == folderViewType) {
            bindFolderItem(holder as RecordFolderViewHolder, position)
        } else if (viewType == fileViewType) {
            bindFileItem(holder as RecordFileViewHolder, position)
        }
    }

    private fun bindFileItem(holder: RecordFileViewHolder, position: Int) {
        val fileExtItem = items[position]
        val path = fileExtItem.filePath
        val file = File(path)
        holder.binding.tvName.text = file.name
        val finishTimeText = TimeFormatter.formatShortMonthDayTime(file.lastModified())
        holder.binding.tvTime.text = finishTimeText

        if (file.exists()) {
            // A negative audioLength is treated as not yet measured: the duration is read once
            // from the file and stored in the item, so later binds of the same item skip the read.
            if (fileExtItem.audioLength < 0) {
                fileExtItem.audioLength = AudioFileUtil.getDuration(file)
            }
            holder.binding.tvDuration.text = TimeFormatUtils.formatRoundedTime(fileExtItem.audioLength)
            holder.binding.tvDuration.visibility = View.VISIBLE
        } else {
            // When the file is missing the stored length becomes 0, and because 0 is not negative
            // a later bind will not measure it again even if the file reappears; the duration view
            // is hidden.
            fileExtItem.audioLength = 0L
            holder.binding.tvDuration.text = ""
            holder.binding.tvDuration.visibility = View.GONE
        }
        val fileSize: String = file.getFileSizeText()
        holder.binding.tvSize.text = fileSize

    }


    private fun bindFolderItem(holder: RecordFolderViewHolder, position: Int) {
        val fileExtItem = items[position]
        val path = fileExtItem.filePath
        val file = File(path)
        val finishTimeText = TimeFormatter.formatShortMonthDayTime(file.lastModified())
        holder.binding.tvTime.text = finishTimeText
        holder.binding.tvName.text = file.name
        // Clicking a folder row passes the item to the callback and then reports the click to the
        // Sensors Data analytics SDK.
        holder.binding.root.setOnClickListener { v: View? ->
            callback.onItemClicked(fileExtItem)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end fall back to the folder type instead of indexing out of range.
        if (position >= items.size) {
            return folderViewType
        }
        val fileExtItem = items[position]
        return if (fileExtItem.isDbFolder) folderViewType else fileViewType
    }

    fun setItems(items: List<FileExtItem>?) {
        this.items.clear()
        // CollectionUtils.isEmpty is true for null as well as empty, so the !! below only runs on
        // a non-null list and null input leaves the adapter empty.
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items!!)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only fileViewType gets the file layout; every other code, including folderViewType, gets
        // the folder layout.
        if (viewType == fileViewType) {
            val binding: RecordItemBinding = RecordItemBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = RecordFileViewHolder(binding)
        } else {
            val binding: RecordFolderItemBinding = RecordFolderItemBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = RecordFolderViewHolder(binding)
        }
        return holder
    }

    interface ItemClickListener {
        fun onItemClicked(fileExtItem: FileExtItem?)
    }

    class RecordFileViewHolder(val binding: RecordItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    class RecordFolderViewHolder(val binding: RecordFolderItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
