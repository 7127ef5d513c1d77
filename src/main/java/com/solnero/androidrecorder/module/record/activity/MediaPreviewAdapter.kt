/*
 * Displays a list of media items as centre-cropped images in a RecyclerView, loading each item's
 * file path through Glide. Each bind shows a small thumbnail request first, then the full image
 * replaces it.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PhotoViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidrecorder.data.MediaItemDM

class MediaPreviewAdapter(mediaItemDMS: List<MediaItemDM>) :
    RecyclerView.Adapter<MediaPreviewAdapter.MediaViewHolder>() {
    /**
     * Held as given, not copied; getItemCount and onBindViewHolder both read it directly.
     */
    private val items = mediaItemDMS

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val itemView = PhotoViewBinding.inflate(inflater, parent, false)
        return MediaViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MediaViewHolder(private val binding: PhotoViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(currentItem: MediaItemDM) {

            val path = currentItem.filePath
            val requestManager = Glide.with(binding.photoView)
            requestManager.run {
                // Thumbnail request at one tenth of the target size, shown until the full load
                // completes.
                load(path).apply(RequestOptions().centerCrop())
                    .sizeMultiplier(0.1f) // 缩小缩略图大小
            }.let {
                // The full request caches only the decoded resource on disk and uses the thumbnail
                // request as its placeholder.
                requestManager
                    .load(path)
                    .apply(
                        RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    )
                    .thumbnail(it)
            }.into(binding.photoView)
        }
    }
}
