/*
 * Shows a list of speakers, each row showing the first letter of the trimmed name in a badge, the
 * full name beside it, and a right-hand icon only for selected speakers. The adapter makes one
 * SpeakerHolder per row and hands each non-null item to its bind. Each holder loads ten background
 * drawables from the parent's context when it is created, and bind picks the badge background from
 * them by the item's colorIndex.
 */
package app.subtitle2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.chad.library.adapter4.BaseQuickAdapter
import app.databinding.ConstraintItemBinding
import com.solnero.androidrecorder.data.items.SpeakerItem

class SpeakerAdapter(datas: MutableList<SpeakerItem>) :
    BaseQuickAdapter<SpeakerItem, SpeakerAdapter.SpeakerHolder>(datas) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SpeakerHolder {
        return SpeakerHolder(parent)
    }

    override fun onBindViewHolder(holder: SpeakerHolder, position: Int, item: SpeakerItem?) {
        // A null item is not bound, so a recycled holder keeps whatever it showed before.
        item?.let { holder.bind(it) }
    }

    class SpeakerHolder(
        private val parent: ViewGroup,
        private val binding: ConstraintItemBinding
            = ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder loads these once. colorIndex must be in 0..9, or the lookup in bind throws.
         */
        private val drawables: List<Drawable?> = listOf<Drawable?>(
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_1),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_2),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_3),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_4),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_5),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_6),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_7),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_8),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_9),
            parent.getContext().getDrawable(R.drawable.shape_tab_bg_10)
        )

        fun bind(item: SpeakerItem) {
            // A null or empty name becomes an empty string, so the badge is empty too. For
            // example, "  Ann " is trimmed to "Ann" and the badge shows "A".
            val speakerName = if (item.speakerName.isNullOrEmpty()) "" else item.speakerName.trim()
            binding.titleView.text = speakerName.take(1)
            binding.subtitleView.text = speakerName

            binding.iconRight.visibility = if (item.selected) View.VISIBLE else View.GONE
            binding.titleView.background = drawables[item.colorIndex]
        }
    }
}
