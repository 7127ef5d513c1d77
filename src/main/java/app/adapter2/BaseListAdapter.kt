package app.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a plain list: subclasses make the holder (createHolder) and show one
 * item in it (bindItem); a tap on a row goes to onItemClick with its position and item.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()

    var onItemClick: ((position: Int, item: T) -> Unit)? = null

    abstract fun createHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun bindItem(holder: VH, position: Int, item: T?)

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
        createHolder(parent.context, parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, getItem(position))
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            val item = getItem(at) ?: return@setOnClickListener
            onItemClick?.invoke(at, item)
        }
    }
}
