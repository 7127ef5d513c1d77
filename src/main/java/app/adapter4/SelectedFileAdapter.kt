/*
 * Lists the chosen files as numbered rows, passing a tap on a row's icon to the select listener.
 * The owner supplies the list through setSelectedList and removes entries with removeItem, each
 * followed by a full refresh; stable ids keep rows tied to their files across those refreshes.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRecordBinding
import app.filelist.IndexedViewHolder
import com.solnero.androidrecorder.data.items.FileExtItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.LinkedList

class SelectedFileAdapter : RecyclerView.Adapter<IndexedViewHolder>() {
    /**
     * Readable from outside but replaced only through setSelectedList, which stores the caller's
     * list itself, so the caller's later edits appear after the next refresh.
     */
    var selectedList = LinkedList<FileExtItem>()
        private set
    private var onSelectListener: ((fileExtItem: FileExtItem) -> Unit)? = null

    init {
        // Each row's id stays with its file, so a full refresh during a drag rebinds the dragged
        // row in its own holder instead of recycling it, and the drag goes on.
        setHasStableIds(true)
    }

    /**
     * Ids come from object identity, so two equal but distinct items get separate ids.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(selectedList[position]).toLong()

     override fun onBindViewHolder(
        holder: IndexedViewHolder,
        position: Int
    ) {
        val item = selectedList[position]
        // Numbering starts at 1, so the first row shows 1.
        holder.bindNumbered(item, position+1)
        holder.binding.iconImage.setOnClickListener {
            // The item is looked up at tap time from the bound position rather than captured at
            // bind.
            onSelectListener?.invoke(selectedList[position])
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return selectedList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IndexedViewHolder {
        val binding =
            ItemRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IndexedViewHolder(binding)
    }

    fun removeItem(fileExtItem: FileExtItem) {
        // Removes the first element equal to the argument; if none matches, the list is unchanged
        // but all rows still rebind.
        selectedList.remove(fileExtItem)
        notifyDataSetChanged()
    }

    fun setSelectedList(selectedData: LinkedList<FileExtItem>) {
        selectedList = selectedData
        notifyDataSetChanged()
    }

    fun setOnSelectListener(listener: (fileExtItem: FileExtItem) -> Unit) {
        this.onSelectListener = listener
    }


}
