/*
 * Binds a caller-supplied list of label strings to tappable rows and reports each tap to a
 * listener set through setListener. The adapter holds the given list as it is and never changes
 * it.
 */
package app.adapter4

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class LabelAdapter(private val context: Context, private val items: ArrayList<String>) :
    RecyclerView.Adapter<LabelAdapter.LabelViewHolder>() {

    /**
     * Optional. Taps do nothing while it is null.
     */
    private var listener: OnLabelClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false)
        return LabelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LabelViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Skips positions past the end of the list.
        if (position >= items.size) {
            return
        }
        holder.labelView.text = items[position]
        holder.layoutRoot.setOnClickListener {
            // The text is read back from the TextView rather than the list, and the position is
            // the one captured at bind time.
            listener?.onItemClick(holder.labelView.text.toString(), position)
        }
    }

    class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById results are assigned to non-null types, so item_label must contain both IDs
         * or building the holder fails.
         */
        val layoutRoot: FrameLayout = itemView.findViewById(R.id.layout_root)
        val labelView: TextView = itemView.findViewById(R.id.btn_label)
    }

    fun setListener(listener: OnLabelClickListener?) {
        this.listener = listener
    }

    interface OnLabelClickListener {
        fun onItemClick(text: String, position: Int)
    }
}
