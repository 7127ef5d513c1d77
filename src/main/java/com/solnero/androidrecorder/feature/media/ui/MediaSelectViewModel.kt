/*
 * Holds media and album lists as StateFlows: the full media list, the albums with counts, and the
 * list for the selected folder. Construction starts loadAllCombinedMedia, which reads from the
 * repository on a background dispatcher, groups items by albumName into mediaByFolder and
 * publishes the flows on the main thread. selectFolder switches the visible list between the full
 * list and one group. addMediaItem inserts a single item into every structure without reloading.
 * The name "全部素材" serves as the key for the full list in both folder selection and the album list.
 */
package com.solnero.androidrecorder.feature.media.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.data.AlbumItem
import com.solnero.androidrecorder.data.MediaItemDM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import media.repository.MediaRepository

class MediaSelectViewModel(
    val repository: MediaRepository,
) : ViewModel() {
    /**
     * 模型层：完整的媒体数据源
     */
    private val _allMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    private val allMedia: StateFlow<List<MediaItemDM>> = _allMedia.asStateFlow()

    /**
     * 模型层：相册列表
     */
    private val _albums = MutableStateFlow<List<AlbumItem>>(emptyList())
    val albums: StateFlow<List<AlbumItem>> = _albums.asStateFlow()

    /**
     * 视图层：当前展示的媒体列表
     */
    private val _folderMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    val folderMedia: StateFlow<List<MediaItemDM>> = _folderMedia.asStateFlow()

    /**
     * Groups keyed by albumName. It is a plain field, so collectors see changes only through
     * _folderMedia. Groups from a load keep repository order, while addMediaItem re-sorts the
     * group it touches newest first.
     */
    private var mediaByFolder: Map<String, List<MediaItemDM>> = emptyMap()

    /**
     * 当前选中相册名称（默认：全部素材）
     */
    private val _selectedFolder = MutableStateFlow("全部素材")
    val selectedFolder: StateFlow<String> = _selectedFolder.asStateFlow()

    init {
        loadAllCombinedMedia()
    }

    fun getFolderNames(isVideo: Boolean): Array<String> = repository.getMediaColumns(isVideo)

    fun getFolderNamesPair(isVideo: Boolean): Pair<String, Array<String>> = repository.buildMimeTypeSelection(isVideo)

    /**
     * 插入新媒体，并同步更新相册分组、当前展示列表和相册计数。
     */
    fun addMediaItem(
        index: Int,
        mediaItem: MediaItemDM,
    ) {
        _allMedia.update { list ->
            val newList = list.toMutableList()
            // Out-of-range indexes are clamped: with 3 items, index 10 appends at position 3 and
            // -1 inserts at 0.
            newList.add(index.coerceIn(0, newList.size), mediaItem)
            newList
        }
        mediaByFolder = mediaByFolder.toMutableMap().apply {
            val folderList = (get(mediaItem.albumName) ?: emptyList()) + mediaItem
            put(mediaItem.albumName, folderList.sortedWith(MediaDateComparator()))
        }

        // The visible list is rebuilt from the updated structures: the full list when "全部素材" is
        // selected, otherwise the selected folder's group, which is empty if that folder has no
        // items.
        _folderMedia.value =
            when (val currentFolder = _selectedFolder.value) {
                "全部素材" -> _allMedia.value
                mediaItem.albumName -> mediaByFolder[currentFolder].orEmpty()
                else -> mediaByFolder[currentFolder].orEmpty()
            }

        // An existing album's count rises by one, and an unknown album is appended with count 1
        // and the new file as its cover. The "全部素材" count also rises, unless the item's own album
        // carries that name, so the item is not counted twice.
        _albums.update { list ->
            val newList = list.toMutableList()
            val index = newList.indexOfFirst { it.folderName == mediaItem.albumName }
            if (index >= 0) {
                val existAlbum = newList[index]
                newList[index] = existAlbum.copy(size = existAlbum.size + 1)
            } else {
                newList.add(
                    AlbumItem(
                        mediaItem.albumName,
                        1,
                        0L,
                        mediaItem.filePath
                    )
                )
            }
            val allIndex = newList.indexOfFirst { it.folderName == "全部素材" }
            if (allIndex >= 0 && mediaItem.albumName != "全部素材") {
                newList[allIndex] = newList[allIndex].copy(size = newList[allIndex].size + 1)
            }
            newList
        }
    }

    fun loadAllCombinedMedia() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = repository.loadAllCombinedMedia()
            val (allMedia, albums) = result
            // The total counts each item once. The cover is the first item's path, or null when
            // there is no media.
            val totalCount = allMedia.size
            val firstImagePath = allMedia.firstOrNull()?.filePath
            val allAlbum = AlbumItem("全部素材", totalCount, 0L, firstImagePath)

            val map = mutableMapOf<String, MutableList<MediaItemDM>>()
            allMedia.forEach {
                map.getOrPut(it.albumName) { mutableListOf() }.add(it)
            }
            mediaByFolder = map

            withContext(Dispatchers.Main) {
                _allMedia.value = allMedia
                // The combined "全部素材" entry takes the place of the repository's own first one.
                _albums.value = listOf(allAlbum) + albums.drop(1)
                _folderMedia.value = allMedia
            }
        }
    }

    /**
     * Unknown folder names show an empty list. The selection is stored either way, so a later
     * addMediaItem refreshes the same folder.
     */
    fun selectFolder(folderName: String) {
        _selectedFolder.value = folderName
        _folderMedia.value =
            if (folderName == "全部素材") {
                _allMedia.value
            } else {
                val items = mediaByFolder[folderName] ?: emptyList()
                items
            }
    }

    /**
     * 按日期从新到旧排序
     */
    private class MediaDateComparator : Comparator<MediaItemDM> {
        /**
         * The arguments are swapped so that later dates sort first: dates 5 and 9 give
         * compareValues(9, 5) > 0, which places the item dated 9 ahead.
         */
        override fun compare(
            p0: MediaItemDM,
            p1: MediaItemDM
        ): Int {
            return compareValues(
                p1.date,
                p0.date
            )
        }
    }

    companion object {
    }
}
