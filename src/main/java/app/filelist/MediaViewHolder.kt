/*
 * Fills a grid cell with a media thumbnail through Glide. Videos are looked up by their MediaStore
 * id and show a formatted duration label. Images are loaded from their file path with a
 * low-resolution preview first, and the duration label is hidden.
 */
package app.filelist

import android.content.ContentUris
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ItemMediaBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import util.time.TimeFormatUtils

class MediaViewHolder(private val itemMediaBinding: ItemMediaBinding) :
    RecyclerView.ViewHolder(itemMediaBinding.root) {

    fun bind(path: String, id: Long, duration: Long, isVideo: Boolean) {
        if (isVideo) {
            // Builds the content Uri from the row id; for example, id 42 gives the external video
            // collection Uri ending in /42.
            val videoUri =
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
            Glide.with(itemView.context)
                .load(videoUri)
                .centerCrop()
                .apply(
                    RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.image_holder)
                )
                .into(itemMediaBinding.iv)
            itemMediaBinding.durationText.visibility = View.VISIBLE
            itemMediaBinding.durationText.text = TimeFormatUtils.formatRoundedTime(duration)
        } else {
            val requestManager = Glide.with(itemMediaBinding.iv)
            val thumbnailRequest = requestManager
                .load(path)
                .apply(RequestOptions().centerCrop())
                .sizeMultiplier(0.1f)
            requestManager
                .load(path)
                .apply(
                    RequestOptions().centerCrop()
                        .placeholder(R.drawable.image_holder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .thumbnail(thumbnailRequest)
                .into(itemMediaBinding.iv)
            // Reset on every bind because a recycled holder may still show a video's label.
            itemMediaBinding.durationText.visibility = View.GONE
        }
    }
}
