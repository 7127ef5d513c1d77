/*
 * Reads images and videos from the device media store and groups them into albums. loadAllMedia
 * runs one query per media type on the IO dispatcher, using the columns from getMediaColumns and
 * the MIME filter from buildMimeTypeSelection. It reads each column by its position in that list.
 * loadAllCombinedMedia runs both queries at the same time, merges items newest first and merges
 * albums by bucket id.
 */
package media.repository

import android.content.ContentResolver
import android.provider.MediaStore
import com.solnero.androidrecorder.data.AlbumItem
import com.solnero.androidrecorder.data.MediaItemDM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class MediaRepository(
    private val contentResolver: ContentResolver
) {

    /**
     * 根据是搜索图片还是视频返回要查询的列
     */
    fun getMediaColumns(isVideo: Boolean): Array<String> {
        // The order here is relied on: loadAllMedia reads id, path, date, bucket id, bucket name
        // and size at indices 0–5, and duration at 6 only for video.
        return mutableListOf<String>().apply {
            add(if (isVideo) MediaStore.Video.Media._ID else MediaStore.Images.Media._ID)
            add(if (isVideo) MediaStore.Video.Media.DATA else MediaStore.Images.Media.DATA)
            add(if (isVideo) MediaStore.Video.Media.DATE_ADDED else MediaStore.Images.Media.DATE_ADDED)
            add(if (isVideo) MediaStore.Video.Media.BUCKET_ID else MediaStore.Images.Media.BUCKET_ID)
            add(if (isVideo) MediaStore.Video.Media.BUCKET_DISPLAY_NAME else MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            add(if (isVideo) MediaStore.Video.Media.SIZE else MediaStore.Images.Media.SIZE)
            if (isVideo) {
                add(MediaStore.Video.Media.DURATION)
            }
        }.toTypedArray()
    }

    /**
     * 构建查询条件
     */
    fun buildMimeTypeSelection(isVideo: Boolean): Pair<String, Array<String>> {
        val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?"
        // The placeholder is bound to "video/%" or "image/%", so LIKE matches every subtype of
        // that MIME family.
        val selectionArgs = arrayOf(if (isVideo) "video/%" else "image/%")
        return selection to selectionArgs
    }

    suspend fun loadAllCombinedMedia(): Pair<List<MediaItemDM>, List<AlbumItem>> {
        return coroutineScope {
            val imageAlbumsDeferred = async { loadAllMedia(isVideo = false) }
            val videoAlbumsDeferred = async { loadAllMedia(isVideo = true) }
            val (images, imageAlbums) = imageAlbumsDeferred.await()
            val (videos, videoAlbums) = videoAlbumsDeferred.await()
            // Each query is sorted on its own, but the joined list is not, so it is sorted again
            // by date added, newest first.
            val combinedMedia = (images + videos).sortedByDescending { it.date }
            // An image album of 3 and a video album of 2 with the same bucket id become one album
            // of 5; the first is copied so the per-type lists keep their counts.
            val combinedAlbumMap = mutableMapOf<Long, AlbumItem>()
            (imageAlbums + videoAlbums).forEach { album ->
                combinedAlbumMap[album.id]?.let { it.size += album.size }
                    ?: run { combinedAlbumMap[album.id] = album.copy() }
            }
            // The leading entry counts every merged item, with id 0 and no cover path.
            val combinedAlbums =
                listOf(AlbumItem("全部素材", combinedMedia.size, 0, null)) + combinedAlbumMap.values.toList()
            combinedMedia to combinedAlbums
        }
    }

    suspend fun loadAllMedia(isVideo: Boolean): Pair<List<MediaItemDM>, List<AlbumItem>> {
        return withContext(Dispatchers.IO) {
            val uri =
                if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = getMediaColumns(isVideo)
            val (selection, selectionArgs) = buildMimeTypeSelection(isVideo)
            // Index 2 is date added, so each album's first-seen path, kept as its cover, is its
            // newest item.
            val sortOrder = "${projection[2]} DESC" // 按日期添加降序排序
            val cursor =
                contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
            cursor?.use {
                val mediaList = ArrayList<MediaItemDM>(it.count)
                val albumMap = mutableMapOf<String, AlbumItem>()
                val idColumn = it.getColumnIndexOrThrow(projection[0])
                val dataColumn = it.getColumnIndexOrThrow(projection[1])
                val dateColumn = it.getColumnIndexOrThrow(projection[2])
                val bucketIdColumn = it.getColumnIndexOrThrow(projection[3])
                val bucketNameColumn = it.getColumnIndexOrThrow(projection[4])
                val roughSizeColumn = it.getColumnIndexOrThrow(projection[5])
                // Images have no duration column; -1 marks it absent, so duration stays 0.
                val durationColumn = if (isVideo) it.getColumnIndexOrThrow(projection[6]) else -1
                // 遍历游标
                while (it.moveToNext()) {
                    val size = it.getLong(roughSizeColumn)
                    // Rows with zero or negative size are skipped, so they appear in no list and
                    // in no album count.
                    if (size <= 0) continue
                    val id = it.getLong(idColumn)
                    val path = it.getString(dataColumn)
                    val date = it.getLong(dateColumn)
                    val bucketId = it.getLong(bucketIdColumn)
                    // A missing name falls back to "未知". Albums are keyed by this name, so buckets
                    // sharing a name count as one and keep the first row's bucket id.
                    val bucketName = it.getString(bucketNameColumn) ?: "未知"
                    var duration = 0L
                    if (isVideo && durationColumn != -1) {
                        duration = it.getLong(durationColumn)
                    }
                    // 添加到媒体列表
                    mediaList.add(
                        MediaItemDM(
                            filePath = path,
                            albumName = bucketName,
                            duration = duration,
                            date = date,
                            id = id,
                            isVideo = isVideo
                        )
                    )
                    // 添加到相册列表并更新计数
                    albumMap[bucketName]?.let { art -> art.size += 1 }
                        ?: run { albumMap[bucketName] = AlbumItem(bucketName, 1, bucketId, path) }
                }
                mediaList to albumMap.values.toList()
            } ?: (emptyList<MediaItemDM>() to emptyList<AlbumItem>())
        }
    }
}
