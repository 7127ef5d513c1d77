/*
 * Binds one import row: the shared ImportMultipleViewModel and the row's ImportItemViewModel go to
 * the generated binding, which is flushed at once so a recycled row never shows the previous
 * item's values.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImportMultipleBinding
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportItemViewModel
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel

class ImportMultipleViewHolder(private val binding: ImportMultipleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ImportMultipleViewModel, itemViewModel: ImportItemViewModel) {
        binding.setViewModel(viewModel)
        binding.setListener(itemViewModel)
        binding.executePendingBindings()
    }
}
