/*
 * Binds one album row: the folder name and its item count as text, and a center-cropped thumbnail
 * loaded through Glide into the icon view.
 */
package app.filelist

import android.content.ContentUris
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHeaderBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumItem

/**
 * 文件夹
 */
class AlbumViewHolder(private val itemFolderNameBinding: ItemHeaderBinding) : RecyclerView.ViewHolder(itemFolderNameBinding.root) {
    fun bind(item: AlbumItem) {
        itemFolderNameBinding.titleText.setText(item.folderName)
        itemFolderNameBinding.subtitleText.setText(item.size.toString())
        // With no image path, the thumbnail comes from the MediaStore external video collection,
        // addressed by appending item.id to its content URI. The placeholder shows until that load
        // finishes.
        if (item.imgPath.isNullOrEmpty()) {
            Glide.with(itemView.context).load(
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item.id
                )
            ).centerCrop().apply(RequestOptions().centerCrop().placeholder(R.drawable.ic_ara_empty)).into(itemFolderNameBinding.iconImage)
        } else {
            Glide.with(itemView.context).load(item.imgPath).centerCrop().into(itemFolderNameBinding.iconImage)
        }
    }
}
