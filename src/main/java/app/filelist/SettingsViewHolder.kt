/*
 * Attaches one SettingsViewModel to a settings row and applies the binding immediately so recycled
 * rows refresh at once.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSettingsBinding

class SettingsViewHolder(private val binding: ItemSettingsBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: SettingsViewModel) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
