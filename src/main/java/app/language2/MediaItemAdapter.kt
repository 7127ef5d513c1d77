/*
 * Binds media entries into MediaViewHolder rows on top of BaseQuickAdapter, which supplies the
 * item list and the nullable item passed to each bind. Each row receives the entry's path, id,
 * duration and video flag.
 */
package app.language2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter4.BaseQuickAdapter
import app.databinding.ItemMediaBinding
import app.filelist.MediaViewHolder
import com.solnero.androidrecorder.data.MediaItemDM

class MediaItemAdapter : BaseQuickAdapter<MediaItemDM, MediaViewHolder>() {


    // DiffUtil实现
    companion object {
        /**
         * Treats two entries as the same row when their ids match, and as unchanged only when the
         * whole objects are equal.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaItemDM>() {
            override fun areItemsTheSame(oldItem: MediaItemDM, newItem: MediaItemDM): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MediaItemDM, newItem: MediaItemDM): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int, item: MediaItemDM?) {
        // 安全获取当前项

        val safeItem = item ?: return
        // 绑定数据到ViewHolder
        holder.bind(
            path = safeItem.filePath,
            id = safeItem.id,
            duration = safeItem.duration,
            isVideo = safeItem.isVideo,
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MediaViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemMediaBinding.inflate(layoutInflater, parent, false)
        return MediaViewHolder(binding)
    }
}
