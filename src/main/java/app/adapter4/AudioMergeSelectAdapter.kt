/*
 * Shows FileExtItem rows in a RecyclerView and lets the user pick up to maxSelectCount of them in
 * tap order for a merge, mix or stereo step. Selection is kept in two places that must agree: the
 * ordered selectedItems list, whose index + 1 is the number drawn on a row, and each item's
 * isSelected flag. A row tap toggles the item, checks the count limit and, when the limit is 5,
 * the total duration, then notifies the listener, redraws and registers an
 * AudioMergeFileSelectUseCase. Cover taps and seek-bar drags are only forwarded to the click and
 * seek listeners. Fill the list with setTitleAndItems or setItems, and assign
 * transientDataProvider before any row is tapped, because it is lateinit.
 */
package app.adapter4

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.core.UseCaseRegistry
import app.databinding.PlayerControlsBinding2
import app.filelist.FileSearchViewHolder
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.LinkedList
import ui.toast.ToastManager
import com.blankj.utilcode.util.CollectionUtils

class AudioMergeSelectAdapter(context: Context) : RecyclerView.Adapter<FileSearchViewHolder>() {

    /**
     * Passed to every holder.bind call; only setTitleAndItems changes it, while setItems keeps the
     * previous title.
     */
    private var title: String? = null
    private val contextLazy = lazy { context }
    private val context: Context
        get() = contextLazy.value

    private val items = mutableListOf<FileExtItem>()

    /**
     * Order matters: an item's index + 1 is the badge number on its row. After setSelectedList,
     * the adapter and the caller share this same LinkedList.
     */
    private var selectedItems = LinkedList<FileExtItem>()

    /**
     * Also picks the statistics event and the limit toast. Only 2, 3 and 5 have branches, so any
     * other value tracks no event and shows no toast when the list is full.
     */
    private var maxSelectCount = 5

    private var itemClickListener: ((FileExtItem, Int) -> Unit)? = null

    private var seekListener: ((FileExtItem, Int) -> Unit)? = null

    private var selectionChangeListener: ((Int) -> Unit)? = null

    lateinit var transientDataProvider: UseCaseRegistry

    /**
     * Builds a new list that holds the same item objects in selection order, so the caller can
     * reorder or trim it without changing selectedItems.
     */
    fun copySelectedItems(): MutableList<FileExtItem> {
        val list = mutableListOf<FileExtItem>()
        for (selected in selectedItems) {
            list.add(selected)
        }
        return list
    }

    /**
     * Returns the live list, not a copy; edits made through it skip the isSelected flags and the
     * redraw.
     */
    fun getSelectedList() = selectedItems

    /**
     * Resets isSelected on the items and empties selectedItems.
     */
    fun clearSelection() {
        for (item in items) {
            item.isSelected = false
        }
        selectedItems.clear()
        // A full redraw is needed because clearing changes every selected row's badge at once.
        notifyDataSetChanged()
    }

    /**
     * Also used by the row tap to deselect. Removing an item shifts the numbers of later picks
     * down by one, so every row is redrawn. The flag is cleared even when the item was not in the
     * list.
     */
    fun removeSelected(fileExtItem: FileExtItem) {
        selectedItems.remove(fileExtItem)
        fileExtItem.isSelected = false
        notifyDataSetChanged()
    }

    fun setSelectionChangeListener(listener: (Int) -> Unit) {
        selectionChangeListener = listener
    }

    fun setMaxSelectCount(count: Int) {
        maxSelectCount = count
    }

    fun setItemClickListener(listener: (FileExtItem, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setSeekListener(listener: (FileExtItem, Int) -> Unit) {
        seekListener = listener
    }

    /**
     * Swaps the reference only, with no redraw and no change to isSelected flags, so the caller
     * must keep the flags consistent and refresh.
     */
    fun setSelectedList(selectList: LinkedList<FileExtItem>) {
        selectedItems = selectList
    }

    /**
     * Copies the contents, so later changes to the argument do not reach the adapter.
     */
    fun setTitleAndItems(title: String?, list: ArrayList<FileExtItem>) {
        this.title = title
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: ArrayList<FileExtItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FileSearchViewHolder, position: Int) {
        if (CollectionUtils.isEmpty(items)) return
        if (position >= items.size) return
        val item = items[position]

        holder.bind(item, title)

        // Matching uses equals. Example: selectedItems [B, A] makes A's row show 2 and B's row
        // show 1.
        if (selectedItems.contains(item)) {
            holder.bindWithExtra(item, selectedItems.indexOf(item) + 1)
        }

        // 处理封面图点击事件
        holder.binding.coverImage.setOnClickListener {
            itemClickListener?.invoke(item, position)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        //进度条联动
        holder.binding.progressBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 用户拖动进度条时回调进度
                if (fromUser) {
                    // Only user drags are forwarded, so progress set in code does not loop back
                    // into seekListener.
                    seekListener?.invoke(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        holder.itemView.setOnClickListener {
            //item点击
            when (maxSelectCount) {
                2 -> {
                    context.trackTask(R.string.statistic_stereo_synthises_import)
                }

                3 -> {
                    context.trackTask(R.string.statistic_mixing_import)
                }

                5 -> {
                    context.trackTask(R.string.statistic_merge_import)
                }
            }


            if (selectedItems.indexOf(item) == -1) {
                //同时判断时长
                if (selectedItems.size < maxSelectCount) {
                    var totalDuration = 0L
                    // The sum of already picked lengths is built only when the limit is 5. With 2
                    // or 3 it stays 0, so only the tapped item's own length is checked. Example:
                    // limit 5, picks of 4000000 and 5000000, tap on 2000000 gives 11000000 >
                    // 10802000, so a toast is shown and nothing is added.
                    if (maxSelectCount == 5) {
                        selectedItems.forEach {
                            totalDuration += it.audioLength
                        }
                    }
                    if (totalDuration + item.audioLength > 10802000) {
                        ToastManager.showTextResourceAlt(R.string.merge_duration_over_limit)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        // Leaving here skips the listener, the redraw and the use-case
                        // registration; the statistics event above has already been sent.
                        return@setOnClickListener
                    }
                    selectedItems.add(item)
                    item.isSelected = true
                } else {
                    when (maxSelectCount) {

                        5 -> ToastManager.showTextResourceAlt(R.string.merge_select_max_5)
                        3 -> ToastManager.showTextResourceAlt(R.string.merge_select_max_3)
                        2 -> ToastManager.showTextResourceAlt(R.string.merge_select_max_2)
                    }
                }
            } else {
                removeSelected(item)
            }
            // Runs after an add, after a removal, and also when the full-list toast was shown and
            // nothing changed.
            selectionChangeListener?.invoke(position)
            notifyDataSetChanged()

            // Registered on every tap that gets past the duration check, whether the item was
            // added, removed or refused for count.
            transientDataProvider.registerUseCase(
                AudioMergeFileSelectUseCase(
                    item,
                    false
                )
            )

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSearchViewHolder {
        val binding =
            PlayerControlsBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        // The 2 is passed to FileSearchViewHolder unchanged.
        return FileSearchViewHolder(binding, 2)

    }

    override fun getItemCount() = items.size
}
