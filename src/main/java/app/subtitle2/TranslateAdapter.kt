/*
 * Shows translate items in two row layouts chosen by each item's recordType: 1 builds a
 * TranslateListViewHolder from TranslateFragmentBinding, and any other value builds a
 * TranslateItemViewHolder. Rows are bound only after setViewModel has supplied the
 * TranslateViewModel, and both holder kinds receive it together with their item. setData replaces
 * the whole list, while updateItem and deleteItem find an item by equality and notify just its
 * row. The menu-closing methods clear isRecording on items and redraw each row they change.
 */
package app.subtitle2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityTranslateBinding
import app.databinding.TranslateFragmentBinding
import app.filelist.TranslateItemViewHolder
import app.filelist.TranslateItemViewModel
import app.filelist.TranslateListViewHolder
import app.util.Logger
import com.solnero.androidrecorder.data.ui.TranslateMenuItem
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel

class TranslateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "TranslateAdapter"
    private var items = mutableListOf<TranslateItemViewModel>()
    private var menuItems = MutableLiveData<TranslateMenuItem>()
    private var viewModel: TranslateViewModel? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // 0:TranslateItemViewHolder 1:TranslateListViewHolder
        return items[position].recordType
    }

    /**
     * While no view model has been set, binding leaves the holder as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TranslateListViewHolder) {
            viewModel?.let { holder.bind(it, item) }
        }
        if (holder is TranslateItemViewHolder) {
            viewModel?.let { holder.bind(it, item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            TranslateListViewHolder(
                TranslateFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            TranslateItemViewHolder(
                ActivityTranslateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * setData runs again.
     */
    fun setData(list: List<TranslateItemViewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private var itemsLiveData = MutableLiveData<TranslateItemViewModel>()

    /**
     * indexOf matches by equality, so an equal item replaces the stored one. A missing item gives
     * -1, and nothing changes.
     */
    fun updateItem(item: TranslateItemViewModel) {
        val idx = items.indexOf(item)
        if (idx in 0..items.size) {
            items[idx] = item
            notifyItemChanged(idx)
        }
    }

    /**
     * After the removal, row 0 is also marked changed, with the new item count passed as the
     * payload.
     */
    fun deleteItem(item: TranslateItemViewModel) {
        Logger.e("", "delete${item.wavFileId}")
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
        notifyItemChanged(0, items.size)
    }

    fun setViewModel(viewModel: TranslateViewModel) {
        this.viewModel = viewModel
    }


    /**
     * Clears isRecording on every flagged item and redraws its row at the first index equal to it.
     */
    fun closeAllMenus() {
        Logger.debug(tag, "closeAllMenu")

        for (i in items) {
            if (i.isRecording) {
                i.isRecording = false
                val index = items.indexOf(i)
                notifyItemChanged(index)
                Logger.debug(tag, "closeAllMenu notifyItemChanged ${index}")
            }
        }
    }

    /**
     * Works like closeAllMenus but skips any item equal to curItem, so only that item can keep its
     * flag.
     */
    fun closeOtherMenus(curItem: TranslateItemViewModel) {
        Logger.debug(tag, "closeOtherMenu")

        for (i in items) {
            if (curItem != i && i.isRecording) {
                i.isRecording = false
                val index = items.indexOf(i)
                notifyItemChanged(index)
                Logger.debug(tag, "closeOtherMenu notifyItemChanged ${index}")
            }
        }
    }
}
