/*
 * Shows a list of SettingsViewModel entries in a RecyclerView, inflating one ItemSettingsBinding
 * row per holder and handing each entry to SettingsViewHolder.bind by position. setItems only
 * swaps the backing list, and the count and binding read whatever list is current.
 */
package app.language2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSettingsBinding
import app.filelist.SettingsViewHolder
import app.filelist.SettingsViewModel

// RecyclerView 适配器
class ItemListAdapter : RecyclerView.Adapter<SettingsViewHolder>() {

    private var items: List<SettingsViewModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        // Passing false leaves attaching the row to RecyclerView, which adds it itself.
        val binding = ItemSettingsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SettingsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<SettingsViewModel>) {
        items = newItems
    }
}
