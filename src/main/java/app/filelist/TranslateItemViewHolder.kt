/*
 * Binds a translation row by giving the generated ActivityTranslateBinding the screen's
 * TranslateViewModel, with the row's TranslateItemViewModel as click handler, then applying the
 * binding at once.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityTranslateBinding
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel

class TranslateItemViewHolder(private val binding: ActivityTranslateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(translateViewModel: TranslateViewModel, itemViewModel: TranslateItemViewModel) {
        binding.setTranslateViewModel(translateViewModel)
        binding.setClickHandler(itemViewModel)
        binding.executePendingBindings()
    }
}
