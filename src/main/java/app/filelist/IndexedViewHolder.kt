/*
 * Numbered row holder. bindNumbered writes the number and the file name and shows the number
 * unless hideSortView is set. setNumber rewrites only the number, leaving the name and visibility
 * as they were bound.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.items.FileExtItem
import app.databinding.ItemRecordBinding
import app.util4.ViewUtil
import java.io.File

class IndexedViewHolder(val binding: ItemRecordBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindNumbered(fileExtItem: FileExtItem, id: Int) {
        val file = File(fileExtItem.filePath)
        binding.numberTv.text = id.toString()
        binding.titleText.setText(file.name)
        ViewUtil.setVisibleOrGone(binding.numberTv, !fileExtItem.hideSortView)
    }

    fun setNumber(id: Int) {
        binding.numberTv.text = id.toString()
    }
}
