/*
 * Shows a list of album images in a RecyclerView. setData replaces the backing list wholesale and
 * redraws every row. Each row is an ImageAlbumViewHolder built from an inflated ImageBinding and
 * given the item's file path, and a tap passes the tapped AlbumImageItem to onItemClickListener.
 */
package app.language2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBinding
import app.filelist.ImageAlbumViewHolder
import com.solnero.androidrecorder.data.AlbumImageItem

class AlbumImageAdapter :
    RecyclerView.Adapter<ImageAlbumViewHolder>() {
    private val items = arrayListOf<AlbumImageItem>()
    var onItemClickListener: ((item: AlbumImageItem) -> Unit)? = null


    override fun onBindViewHolder(holder: ImageAlbumViewHolder, position: Int) {
        holder.bind(items[position].filePath)
        // The listener is read at click time, so a listener set after binding still receives the
        // tap; with none set, the tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(items[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageAlbumViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ImageBinding.inflate(layoutInflater, parent, false)
        return ImageAlbumViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    fun setData(itemList: List<AlbumImageItem>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

}
