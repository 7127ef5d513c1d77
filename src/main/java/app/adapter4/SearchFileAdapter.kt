/*
 * Shows search results as rows, followed by one extra footer row that displays the load-more
 * state. getItemViewType gives every position below items.size a FileSearchViewHolder and the last
 * position a LoadMoreViewHolder. updateSearch replaces the results and the search name, addItems
 * appends a page, and setLoadState refreshes only the footer. Row and footer taps go to lambdas
 * registered by the host, and a tap does nothing when its lambda is unset.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeaderItemBinding
import app.databinding.PlayerControlsBinding2
import app.filelist.FileSearchViewHolder
import app.filelist.LoadMoreViewHolder
import com.solnero.androidrecorder.data.enums.LoadStates
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem

class SearchFileAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<SearchFileItem>()

    private var itemClickListener: ((FileExtItem, Int) -> Unit)? = null

    private var itemSelectListener: ((FileExtItem) -> Unit)? = null

    private var seekListener: ((FileExtItem, Int) -> Unit)? = null

    private var loadState = 0

    private var searchName :String? = null

    private var footerClickListener: (() -> Unit)? = null

    override fun getItemCount(): Int {
        // One more than the result count to make room for the footer, so an empty result list
        // still shows the footer row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is type 0, the footer. For example, with 3 results itemCount is 4
        // and position 3 is the footer.
        return if (position + 1 == itemCount) {
            0
        } else {
            1
        }
    }

    fun getLoadState(): Int {
        return this.loadState
    }

    fun updateSearch(searchName: String, list: List<SearchFileItem>) {
        this.searchName = searchName
        // removeAll(items) empties the list before the new results are added. Every row is then
        // rebound with the new searchName.
        items.removeAll(items)
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setFooterListener(listener: () -> Unit) {
        this.footerClickListener = listener
    }

    fun addItems(list: List<SearchFileItem>) {
        this.items.addAll(list)
        // Appending a page also sets the footer state to 2 and rebinds all rows.
        this.loadState = 2
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is FileSearchViewHolder -> {
                holder.bindWithExtra(items[position].fileExtItem,items[position].subtitleString)
                holder.bind(items[position].fileExtItem,searchName)
                holder.binding.coverImage.setOnClickListener {
                    // A tap on the cover passes the item and its position, while a tap on the rest
                    // of the row passes only the item to the select listener.
                    itemClickListener?.invoke(items[position].fileExtItem, position)
                }
                holder.itemView.setOnClickListener {
                    itemSelectListener?.invoke(items[position].fileExtItem)
                }
                // Folder rows hide topPanel and get no seek listener. Other rows report slider
                // moves only when fromUser is true, so progress set from code is not forwarded.
                if (items[position].fileExtItem.isDbFolder) {
                    holder.binding.topPanel.visibility = View.GONE
                } else {
                    holder.binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            if (fromUser) {
                                seekListener?.invoke(items[position].fileExtItem, progress)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                        }

                    })
                }
            }
            is LoadMoreViewHolder -> {
                holder.setLoadState(this.loadState)
                holder.itemView.setOnClickListener {
                    footerClickListener?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                LoadMoreViewHolder(
                    HeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                FileSearchViewHolder(
                    PlayerControlsBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), 1
                )
            }
        }
    }

    fun setLoadState(@LoadStates loadState: Int) {
        this.loadState = loadState
        // items.size is the footer's position, so only that row is rebound.
        notifyItemChanged(items.size)
    }

    fun setItemSelectListener(listener: (FileExtItem)->Unit) {
        this.itemSelectListener = listener
    }


    fun setItemClickListener(listener: (FileExtItem, Int)->Unit) {
        this.itemClickListener = listener
    }

    fun setSeekListener(listener: (FileExtItem, Int)->Unit) {
        this.seekListener = listener
    }


}
