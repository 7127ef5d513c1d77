/*
 * Shows a list of cloud file records in a RecyclerView, followed by one footer row whose
 * visibility follows a load state. Callers fill the list with appendItems, empty it with clear, or
 * drop one record with remove, and each of these rebinds every row. Binding takes the name and
 * size from the first datainfo entry, formats the update time, and counts the days left until
 * expiry against the server clock. A keyword set through setKeyword highlights matches in the file
 * name, but only on the next bind.
 */
package app.adapter4

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerClock
import app.databinding.ItemCloudFileBinding
import app.databinding.ItemFooterBinding
import app.timeformat.TimeFormatter
import com.solnero.androidrecorder.data.enums.LoadStates
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean
import media.util.formatSize
import com.blankj.utilcode.util.CollectionUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import com.solnero.androidrecorder.view.TextHighlighter

class CloudFileAdapter(private val listener: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Records in display order. The footer has no entry here, so every position below items.size
     * maps straight to this list.
     */
    private val items = ArrayList<CloudListDataBean>()

    /**
     * Read only by the footer, which stays hidden from the start value of 2 until setLoadState(1)
     * is called.
     */
    private var loadState = 2

    /**
     * When non-empty, file names are bound with their matching parts highlighted.
     */
    private var filterKeyword: String? = null


    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun remove(bean: CloudListDataBean) {
        items.remove(bean)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Adds one row for the footer, so an empty list still gives a count of 1.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer (type 0) and all others are records (type 1). For
        // example, with 3 records itemCount is 4, so position 3 is the footer.
        return if (position + 1 == itemCount) 0 else 1
    }

    fun getItem(position: Int): CloudListDataBean {
        return items[position]
    }

    fun setLoadState(@LoadStates loadState: Int) {
        this.loadState = loadState
        // Rebinds every row so the footer picks up the new state.
        notifyDataSetChanged()
    }

    fun setKeyword(keyword : String?) {
        // Triggers no refresh, so rows already on screen keep their old highlighting until they
        // are bound again.
        this.filterKeyword = keyword
    }

    fun appendItems(list: List<CloudListDataBean>?) {
        // A null or empty list adds nothing but still refreshes the rows.
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            if (position >= items.size) {
                return
            }
            val bean = items[position]
            val datainfo = bean.datainfo
            // With no datainfo entry, the row's texts are cleared.
            holder.binding.tvFileName.text = ""
            holder.binding.tvFileSize.text = ""
            holder.binding.tvUpdateTime.text = ""
            holder.binding.tvExpireTime.text = ""
            if (!CollectionUtils.isEmpty(datainfo)) {
                // Only the first datainfo entry feeds the row; any later entries are ignored.
                val binder = datainfo[0]
                if (binder != null) {
                    if (!TextUtils.isEmpty(filterKeyword)) {
                        holder.binding.tvFileName.text =
                            TextHighlighter.highlight(Color.parseColor("#72AEFF"), binder.filename, filterKeyword)
                    } else {
                        holder.binding.tvFileName.text = binder.filename
                    }
                    holder.binding.tvFileSize.text = binder.filesize.formatSize()
                    holder.binding.tvUpdateTime.text = formatTime(bean.updatetime)
                    holder.binding.tvExpireTime.text = buildExpireText(bean)
                }
            }
            holder.binding.layoutItem.setOnClickListener {
                // Passes the position captured when the row was bound, not the position at click
                // time.
                listener?.onItemClick(bean, position)
            }
        } else if (holder is FooterViewHolder) {
            // The footer is shown only while the load state is 1
            if (loadState == 1) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FooterViewHolder(
                ItemFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            );
        } else {
            val binding = ItemCloudFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    class ItemViewHolder(val binding: ItemCloudFileBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(binding: ItemFooterBinding) : RecyclerView.ViewHolder(binding.root)

    interface ItemClickListener {
        fun onItemClick(bean: CloudListDataBean, adapterPosition: Int)
    }

    private fun formatTime(time: String): String {
        // Parses with the default locale and time zone, then hands epoch milliseconds to
        // TimeFormatter.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            val date = format.parse(time)
            TimeFormatter.formatMinuteDateTime(date.time)
        } catch (e: ParseException) {
            // A string that does not match the pattern is shown unchanged.
            time
        }
    }

    private fun buildExpireText(bean: CloudListDataBean): String {
        val now = ServerClock.getInstance().getServiceTime()
        // Subtracts the server time directly from expiretime; the conversion below reads the
        // difference as seconds.
        val remain = bean.expiretime - now
        // Whole days are truncated: remain = 90000 gives 1 day, remain = 86399 gives 0 days, and
        // zero or negative gives an empty string.
        return if (remain > 0) {
            String.format(" 有效期剩余：%d天" , TimeUnit.SECONDS.toDays(remain))
        } else {
            ""
        }
    }

}
