/*
 * Binds a list of SoundEffectViewModel2 objects to ItemBinding rows through ViewModelHolder, one
 * row per view model.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callavio.SoundEffectViewModel2
import app.databinding.ItemBinding

class PlainListAdapter : RecyclerView.Adapter<ViewModelHolder>() {
    private var items = listOf<SoundEffectViewModel2>()

    /**
     * Keeps the given list itself and sends no change notification.
     */
    fun setItems(items: List<SoundEffectViewModel2>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewModelHolder {
        val binding = ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewModelHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewModelHolder, i: Int) {
        val viewModel = items[i]
        holder.bind(viewModel)
    }

    /**
     * Calls selectEffect on the view model at i; i must be within items.
     */
    fun releaseItemAt(i: Int) {
        val item = items[i]
        item.selectEffect()
    }


}
