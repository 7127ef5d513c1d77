/*
 * Shows speaker-count choices as text rows reading the number followed by 人, styled as selected or
 * not from each item's select flag. Taps are reported by adapter position, and setData replaces
 * the list and redraws everything.
 */
package app.language2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.SingleTextBinding
import app.util.ClickThrottle
import com.solnero.androidrecorder.data.SpeakerNumItem

class SpeakerNumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = arrayListOf<SpeakerNumItem>()

    var onSpeakerSelectedListener: ((position: Int) -> Unit)? = null
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpeakerNumViewHolder) {

            holder.binding.textView.text = "${items[position].num}人"
            // Selected rows get the selected background and blue text, and the others get the
            // plain background and grey text; both branches set both properties, so recycled views
            // do not keep stale styling.
            if (items[position].select) {
                holder.binding.textView.setBackgroundResource(R.drawable.text_selected_background)
                holder.binding.textView.setTextColor(Color.parseColor("#1675FE"))
            } else {
                holder.binding.textView.setBackgroundResource(R.drawable.button_text_background_15)
                holder.binding.textView.setTextColor(Color.parseColor("#606178"))
            }
        }
        // The listener receives the position captured at bind time, and fires only when
        // ClickThrottle.isAllowed() returns false.
        holder.itemView.setOnClickListener {
            // 检查快速点击
            if (ClickThrottle.isAllowed()) {
                return@setOnClickListener
            }
            onSpeakerSelectedListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SingleTextBinding.inflate(layoutInflater, parent, false)
        return SpeakerNumViewHolder(binding)
    }

    fun setData(itemList: List<SpeakerNumItem>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    // ViewHolder类
    class SpeakerNumViewHolder(val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
