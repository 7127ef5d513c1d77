/*
 * Backs a multi-select import list whose rows are ImportItemViewModel objects, each bound together
 * with a shared ImportMultipleViewModel. Two flags are kept apart: the selected observable decides
 * which beans getCheckedBeans returns, while itemData.isSelected marks the one row that selectItem
 * sets as playing.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImportMultipleBinding
import app.filelist.ImportMultipleViewHolder
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportItemViewModel
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel
import scan.ScanFileBean

class ImportMultipleAdapter : RecyclerView.Adapter<ImportMultipleViewHolder>() {
    private var items = mutableListOf<ImportItemViewModel>()
    private var selectedItem: ImportItemViewModel? = null
    var viewModel: ImportMultipleViewModel? = null

    /**
     * Until viewModel is set, rows are not bound and keep whatever a recycled holder last showed.
     */
    override fun onBindViewHolder(holder: ImportMultipleViewHolder, position: Int) {
        viewModel?.let { viewModel ->
            holder.bind(viewModel, items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportMultipleViewHolder {
        val binding = ImportMultipleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImportMultipleViewHolder(binding)
    }

    fun setItems(items: MutableList<ImportItemViewModel>) {
        if (this.items !== items) {
            this.items.clear()
        }
        // Clears the previous list in place unless it is the same list, then keeps the passed list
        // itself, not a copy.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    /**
     * Returns the checked beans in list order, or an empty list when nothing is checked.
     */
    fun getCheckedBeans(): List<ScanFileBean> {
        val result = mutableListOf<ScanFileBean>()
        items.forEach {
            if (it.selected.get()) {
                result.add(it.itemData)
            }
        }
        return result
    }

    /**
     * 选择播放
     */
    fun selectItem(itemViewModel: ImportItemViewModel) {
        // Only one row plays at a time: a different previously chosen item is reset to not playing
        // and redrawn, as long as it is still in the list.
        selectedItem?.let { selectedItem ->
            if (selectedItem != itemViewModel) {
                selectedItem.itemData.isSelected = false
                selectedItem.updatePlayState(false)
                val previousSelectedIndex = items.indexOf(selectedItem)
                if (previousSelectedIndex >= 0) {
                    items[previousSelectedIndex] = selectedItem
                    notifyItemChanged(previousSelectedIndex)
                }
            }
        }
        // Choosing the same item again toggles it, so a second tap turns its playback mark off.
        itemViewModel.itemData.isSelected = !itemViewModel.itemData.isSelected
        this.selectedItem = itemViewModel
        // itemViewModel must be in items, because indexOf gives -1 otherwise and the assignment
        // throws IndexOutOfBoundsException.
        val selectedIndex = items.indexOf(itemViewModel)
        items[selectedIndex] = itemViewModel
        notifyItemChanged(selectedIndex)
    }
}
