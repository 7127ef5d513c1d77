package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of subtitle rows: subclasses make the holder
 * (onCreateItemViewHolder) and show one row in it (onBindItem).
 */
abstract class BaseSubtitleAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()

    abstract fun onCreateItemViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun onBindItem(holder: VH, position: Int, item: T?)

    /** Replaces the rows with the given list. */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateItemViewHolder(parent.context, parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindItem(holder, position, getItem(position))
}
