package app.language2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHeaderBinding
import app.filelist.AlbumViewHolder
import com.solnero.androidrecorder.data.AlbumItem

/**
 * 专辑适配器，负责管理和展示专辑数据。
 *
 * **功能说明**：
 * - 展示专辑列表。
 * - 提供专辑点击回调。
 *
 */
class AlbumAdapter :
    RecyclerView.Adapter<AlbumViewHolder>() {

    // 文件夹点击回调
    private var folderClickListener: ((String) -> Unit)? = null

    // 存储所有专辑的可变列表
    private val albums = mutableListOf<AlbumItem>()

    /**
     * 创建 ViewHolder。
     *
     * @param parent 父容器视图
     * @param viewType 视图类型
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        return AlbumViewHolder(
            ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * 绑定数据到 ViewHolder。
     *
     * @param holder ViewHolder 实例
     * @param position 当前项的位置
     */
    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        holder.bind(item = albums[position])

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The folder name is read from albums at the bound position when clicked, not at bind
            // time.
            folderClickListener?.invoke(albums[position].folderName)
        }
    }

    /**
     * 返回列表项数量。
     */
    override fun getItemCount(): Int = albums.size

    /**
     * 设置文件夹点击回调。
     *
     * @param listener 回调函数
     */
    fun setFolderClickListener(listener: ((String) -> Unit)?) {
        folderClickListener = listener
    }

    /**
     * 设置专辑数据。
     *
     * @param items 专辑数据列表
     */
    fun setData(items: List<AlbumItem>) {
        // The items are copied into the adapter's own list. Later changes to the caller's list
        // stay hidden until setData runs again, and each call redraws every row.
        albums.clear()
        albums.addAll(items)
        notifyDataSetChanged()
    }
}
