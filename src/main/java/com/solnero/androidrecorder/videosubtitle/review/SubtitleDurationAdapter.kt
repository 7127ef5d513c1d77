/*
 * Shows subtitle entries as rows of text and highlights at most one selected row. The activity
 * sets the selection through setSelectedPosition, and binding colours each row by that choice.
 */
package com.solnero.androidrecorder.videosubtitle.review

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseSubtitleAdapter
import app.databinding.ItemTextBinding2
import app.subtitle3.SubtitleEntry

class SubtitleDurationAdapter(private val durationProvider: DurationProvider) : BaseSubtitleAdapter<SubtitleEntry, SubtitleDurationAdapter.ItemViewHolder>() {

    private var selectedPosition: Int? = null

    /**
     * Redraws only the rows that change: moving from 2 to 5 refreshes rows 2 and 5, moving from
     * null to 3 refreshes only row 3, and passing null clears the highlight. Passing the current
     * position does nothing.
     */
    fun setSelectedPosition(position: Int?) {
        if (selectedPosition != position) {
            val oldPosition = selectedPosition
            selectedPosition = position

            oldPosition?.let { notifyItemChanged(it) }
            selectedPosition?.let { notifyItemChanged(it) }
        }
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int, item: SubtitleEntry?) {
        item?.let {
            // A null item is skipped, so bind is not called for that row.
            val isSelected = selectedPosition != null && position == selectedPosition
            holder.bind(it, isSelected)
        }
    }

    override fun onCreateItemViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches the row view
     * itself.
     */
    inner class ItemViewHolder(parent: ViewGroup, private val binding: ItemTextBinding2 = ItemTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The colour is set in both branches so that a recycled holder never keeps a highlight
         * from its earlier row. An entry's text lines are joined with newlines.
         */
        fun bind(subtitle: SubtitleEntry, isSelected: Boolean) {
            // 更新 UI 显示字幕内容
            binding.titleView.text = subtitle.text.joinToString("\n")

            // 根据 isSelected 调整 UI（例如高亮显示）
            if (isSelected) {
                // 设置选中时的文字颜色
                binding.titleView.setTextColor(Color.parseColor("#1675FE"))
            } else {
                // 设置正常状态下的文字颜色
                binding.titleView.setTextColor(Color.parseColor("#0E1B2E"))
            }
        }
    }

    interface DurationProvider {

    }

}
