/*
 * Shows OCR language options as single text rows. Each row takes its label from a string resource
 * id in the model and its selected state from the model's flag. A null item leaves the row with
 * whatever it was last bound to.
 */
package app.ocr.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseListAdapter
import app.databinding.SingleTextBinding2
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrLanguageUIModel

class OcrLanguageAdapter : BaseListAdapter<OcrLanguageUIModel, OcrLanguageAdapter.LanguageViewHolder>() {
    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        return LanguageViewHolder(parent)
    }

    override fun bindItem(
        holder: LanguageViewHolder,
        position: Int,
        item: OcrLanguageUIModel?
    ) {
        item ?: return
        holder.bind(item)
    }

    /**
     * Inflated against the parent without attaching, since RecyclerView attaches item views
     * itself.
     */
    class LanguageViewHolder(
        parent: ViewGroup,
        private val binding: SingleTextBinding2 = SingleTextBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OcrLanguageUIModel) {
            // Selection is shown through the view's selected state rather than by changing the
            // text.
            binding.textView.isSelected = item.isSelect
            binding.textView.text = itemView.context.getText(item.displayName)
        }
    }
}
