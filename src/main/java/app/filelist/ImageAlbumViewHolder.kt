/*
 * Loads one image from a string path with Glide into the row's image view, center-cropped, with
 * the empty-album drawable as a placeholder until the image arrives.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidrecorder.R

/**
 * 显示图片
 */
class ImageAlbumViewHolder(private val itemImageAlbumBinding: ImageBinding):    RecyclerView.ViewHolder(itemImageAlbumBinding.root){

    fun bind(path: String) {
        val options = RequestOptions().centerCrop().placeholder(R.drawable.ic_ara_empty)
        Glide.with(itemView.context).load(path) // 是String格式路径
            .centerCrop().apply(options).into(itemImageAlbumBinding.imageView)
    }
}
