/*
 * Shows a list of FrameFlagItem rows, each inflated from FrameFlagDialogBinding and bound together
 * with one shared FrameFlagViewModel. The adapter keeps its own copy of the items, and
 * setViewModel has to be called before rows are bound, or they are left unbound.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FrameFlagDialogBinding
import java.util.LinkedList

class FrameFlagAdapter : RecyclerView.Adapter<FrameFlagViewHolder>() {

    private var viewModel: FrameFlagViewModel? = null

    private val items = LinkedList<FrameFlagItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameFlagViewHolder {
        val itemBinding = FrameFlagDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameFlagViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows are bound only once a view model is set, and the number shown is 1-based, so row 0
     * displays 1.
     */
    override fun onBindViewHolder(holder: FrameFlagViewHolder, position: Int) {
        if (viewModel != null) {
            val itemViewModel = items[position]
            holder.bind(itemViewModel, viewModel!!, position + 1)
        }
    }

    fun setItems(dataList: LinkedList<FrameFlagItem>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun updateItem(item: FrameFlagItem) {
        // For an item not in the list, indexOf gives -1 and the assignment below throws.
        val index = items.indexOf(item)
        items[index] = item
        notifyItemChanged(index)
    }

    fun removeItem(item: FrameFlagItem) {
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
        // Every remaining row is rebound so its position-based number shifts down, so removing the
        // second of four rows renumbers the old third and fourth rows as 2 and 3.
        notifyItemRangeChanged(0, items.size)
    }

    fun setViewModel(viewModel: FrameFlagViewModel?) {
        this.viewModel = viewModel
    }

}
