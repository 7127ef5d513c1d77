/*
 * Binds one row by writing the given 1-based number into the item's indexText and attaching the
 * item and the shared view model. It then flushes the bindings at once so the row shows current
 * data before it is drawn.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FrameFlagDialogBinding

class FrameFlagViewHolder(private val binding: FrameFlagDialogBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemViewModel: FrameFlagItem, viewModel: FrameFlagViewModel, position: Int) {
        itemViewModel.indexText.set(position.toString())
        binding.setEventHandler(itemViewModel)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }

}
