/*
 * Shows search history strings, each row with a tap action and a delete button. A delete removes
 * the entry from the very list the adapter was built with, rebinds all rows, and then tells the
 * listener, so the listener sees the list after the removal. setData replaces that same list's
 * contents in place, so the caller's list changes too.
 */
package app.adapter4

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class SearchHistoryAdapter(private val context: Context, private var items: ArrayList<String>) :
    RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder>() {

    /**
     * Optional. Taps and deletes still refresh the rows but notify no one while it is null.
     */
    private var listener: OnHistoryActionListener? = null

    override fun onBindViewHolder(holder: HistoryViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (position >= items.size) {
            return
        }
        holder.textView.text = items[position]
        holder.layoutRoot.setOnClickListener {
            // Reads the string at the bound position at the moment of the click.
            listener?.onItemClick(items[position], position)
        }
        holder.deleteButton.setOnClickListener {
            // remove(Object) drops the first string equal to this one, so among duplicates the
            // earliest entry goes.
            items.remove(items[position])
            notifyDataSetChanged()
            // Hands over the shrunk list itself together with the position the row had when it was
            // bound.
            listener?.onItemDeleted(items, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutRoot: View = itemView.findViewById(R.id.layout_root)
        val textView: TextView = itemView.findViewById(R.id.tv_words)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete)
    }

    fun setListener(listener: OnHistoryActionListener?) {
        this.listener = listener
    }

    fun setData(list: List<String>?) {
        // Clears in place, so the list passed to the constructor is emptied too.
        items.clear()
        // A null or empty argument leaves the history empty.
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    interface OnHistoryActionListener {
        fun onItemClick(text: String, position: Int)
        fun onItemDeleted(items: ArrayList<String>, position: Int);
    }
}
