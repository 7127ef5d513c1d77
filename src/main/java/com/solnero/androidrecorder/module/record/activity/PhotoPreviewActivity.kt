/*
 * onCreate reads the cache key and start index from the intent and fetches the list from
 * MemoryCache. It hands the list to PhotoAdapter behind a ViewPager2, whose page callback keeps
 * the "n/total" title in step. The key is kept in a field so onDestroy can drop the cached list
 * once the activity is finishing.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.MemoryCache
import com.bumptech.glide.Glide
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import java.io.File

/**
 * Full-size preview of the pictures of an album picker: swipes through the list the picker left in
 * MemoryCache, and "use this picture" hands the shown one back (action 100) to be selected.
 */
class PhotoPreviewActivity : Hilt_PhotoPreviewActivity() {

    companion object {
        /**
         * @param mediaListKey key of the List<MediaItemDM> in MemoryCache (read once, then removed)
         * @param currentPosition the picture shown first
         */
        fun createIntent(context: Context, mediaListKey: String, currentPosition: Int): Intent {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            // onCreate reads these same extra names back, so a name changed here must change there
            // too.
            intent.putExtra("extra_media_list_key", mediaListKey)
            intent.putExtra("extra_current_position", currentPosition)
            return intent
        }
    }

    private var mediaItems: List<MediaItemDM> = emptyList()
    private var mediaListKey: String = ""
    private lateinit var pager: ViewPager2
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_preview)
        val key = intent.getStringExtra("extra_media_list_key").orEmpty()
        // A missing key or cache entry gives an empty list: no pages, an empty title and a select
        // button that does nothing.
        mediaItems = MemoryCache.get<List<MediaItemDM>>(key) ?: emptyList()
        mediaListKey = key
        val start = intent.getIntExtra("extra_current_position", 0)

        titleView = findViewById(R.id.tv_title)
        pager = findViewById(R.id.vp_photo)
        pager.adapter = PhotoAdapter(mediaItems)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showTitle(position)
            }
        })
        // A start outside the list, such as 5 for three pictures, is ignored and the first page
        // shows.
        if (start in mediaItems.indices) {
            pager.setCurrentItem(start, false)
        }
        // Sets the title for the page shown first; for start 2 of 10 pictures it reads "3/10".
        showTitle(pager.currentItem)

        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_select).setOnClickListener {
            val item = mediaItems.getOrNull(pager.currentItem) ?: return@setOnClickListener
            val result = Intent()
            // Action code 100 goes back with the shown item under RESULT_OK.
            result.putExtra("extra_action_type", 100)
            result.putExtra("extra_current_media_item", item)
            setResult(RESULT_OK, result)
            finish()
        }
    }

    override fun onDestroy() {
        // Only on finishing: when the activity is destroyed to be recreated, the new instance
        // reads the same key from its intent and still needs the list.
        if (isFinishing) {
            MemoryCache.remove(mediaListKey)
        }
        super.onDestroy()
    }

    private fun showTitle(position: Int) {
        titleView.text = if (mediaItems.isEmpty()) "" else "${position + 1}/${mediaItems.size}"
    }

    private class PhotoAdapter(private val items: List<MediaItemDM>) :
        RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

        class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.iv_photo)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder =
            PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_preview, parent, false))

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            // Each page loads its picture from the item's file path; into() on a recycled holder's
            // view replaces that view's earlier load.
            Glide.with(holder.image).load(File(items[position].filePath)).into(holder.image)
        }

        override fun getItemCount(): Int = items.size
    }
}
