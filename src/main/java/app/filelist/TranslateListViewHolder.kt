/*
 * Binds a translation list row by giving the TranslateFragmentBinding the screen's
 * TranslateViewModel, with the row's TranslateItemViewModel as presenter, then applying the
 * binding immediately.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TranslateFragmentBinding
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel

class TranslateListViewHolder(private val binding: TranslateFragmentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(translateViewModel: TranslateViewModel, itemViewModel: TranslateItemViewModel) {
        binding.setTranslateViewModel(translateViewModel)
        binding.setPresenter(itemViewModel)
        binding.executePendingBindings()
    }
}
