/*
 * Binds one item layout to a SoundEffectViewModel2 as its listener and applies the binding at
 * once, so the row is current when it is drawn.
 */
package app.adapter4

import androidx.recyclerview.widget.RecyclerView
import app.callavio.SoundEffectViewModel2
import app.databinding.ItemBinding

class ViewModelHolder(private val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: SoundEffectViewModel2) {
        binding.setListener(viewModel)
        binding.executePendingBindings()
    }
}
