/*
 * Keeps media selection state: every loaded item, the album list headed by an all-images entry,
 * the chosen folder and the items shown for it. loadAllMedia fetches from the repository on the IO
 * dispatcher and publishes all four values together on Main; the init block runs it once without
 * refresh. selectFolder switches the shown list between the full list and albumMediaMap, which
 * caches items per album name. addMediaItem inserts a single item locally, updating the full list,
 * the map, the shown list and album counts without reloading.
 */
package com.solnero.androidrecorder.feature.media.image.ui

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

class ImageSelectViewModel(val repository: MediaRepository) : ViewModel() {
    private val _allMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    private val allMedia: StateFlow<List<MediaItemDM>> = _allMedia.asStateFlow()

    private val _albums = MutableStateFlow<List<AlbumItem>>(emptyList())
    val albums: StateFlow<List<AlbumItem>> = _albums.asStateFlow()

    private val _filteredMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    val filteredMedia: StateFlow<List<MediaItemDM>> = _filteredMedia.asStateFlow()

    /**
     * Album name to that album's items; rebuilt by groupBy on each load, so lists keep repository
     * order until addMediaItem re-sorts the touched album.
     */
    private var albumMediaMap = mapOf<String, List<MediaItemDM>>()

    /**
     * The name "全部图片" doubles as the all-media key: every method here maps it to the whole list
     * instead of an albumMediaMap entry.
     */
    private val _folderName = MutableStateFlow<String>("全部图片")
    val folderName: StateFlow<String> = _folderName.asStateFlow()

    init {
        loadAllMedia(false)
    }

    /**
     * The full list takes the item at the given index, but within its album the position comes
     * from date alone.
     */
    fun addMediaItem(index: Int, mediaItem: MediaItemDM) {
        // 更新全部图片列表（直接在指定位置插入）
        _allMedia.update { currentList ->
            // 确保索引在合法范围内
            val safeIndex = index.coerceIn(0, currentList.size)
            currentList.toMutableList().apply {
                add(safeIndex, mediaItem)
            }
        }

        // 更新相册映射
        albumMediaMap = albumMediaMap.toMutableMap().apply {
            // Appending then sorting with DateDescendingComparator leaves the touched album newest
            // first, whatever order it had after loading.
            val list = (this[mediaItem.albumName] ?: emptyList()) + mediaItem
            val sortList = list.sortedWith(DateDescendingComparator())
            put(mediaItem.albumName, sortList)
        }

        // 更新当前显示列表
        _filteredMedia.value = when (val currentFolder = _folderName.value) {
            "全部图片" -> _allMedia.value
            mediaItem.albumName -> albumMediaMap[currentFolder] ?: emptyList()
            else -> albumMediaMap[currentFolder] ?: emptyList()
        }

        _albums.update { currentAlbums ->
            val mutableList = currentAlbums.toMutableList()

            // 查找是否存在同名相册
            val existingIndex = mutableList.indexOfFirst { it.folderName == mediaItem.albumName }
            // A matching album only has its count raised by one and keeps its cover; a new album
            // starts at size 1 with id 0 and this item as cover.
            if (existingIndex >= 0) {
                // 替换原相册项
                val existingAlbum = mutableList[existingIndex]
                mutableList[existingIndex] = existingAlbum.copy(size = existingAlbum.size + 1)
            } else {
                // 添加新相册项到末尾
                mutableList.add(
                    AlbumItem(
                        folderName = mediaItem.albumName,
                        size = 1,
                        id = 0,
                        imgPath = mediaItem.filePath
                    )
                )
            }

            // 同步更新全部图片相册的数量
            val allIndex = mutableList.indexOfFirst { it.folderName == "全部图片" }
            // The all-images entry exists only once loadAllMedia has published albums; before
            // that, only the album's own count changes.
            if (allIndex >= 0) {
                mutableList[allIndex] = mutableList[allIndex].copy(size = mutableList[allIndex].size + 1)
            }

            mutableList
        }
    }

    fun loadAllMedia(refresh : Boolean = false) {
        // Repository work runs on IO, while every state assignment happens inside the Main block
        // below, after the map and totals are built.
        viewModelScope.launch(Dispatchers.IO) {
            val pair = repository.loadAllMedia(refresh)
            val allMedia = pair.first
            val albums = pair.second
            // The total is the sum of album sizes, e.g. albums of 3 and 5 give 8, and the cover is
            // the first item's path, or null when nothing loaded.
            val allAlbum = AlbumItem(
                folderName = "全部图片",
                size = albums.sumBy { it.size },
                id = 0,
                imgPath = allMedia.firstOrNull()?.filePath
            )

            // 构建相册映射
            val mediaMap = allMedia.groupBy { it.albumName }

            // 更新状态
            withContext(Dispatchers.Main) {
                albumMediaMap = mediaMap
                _allMedia.value = allMedia
                // Prepending keeps the all-images entry at index 0, ahead of the repository's
                // albums.
                _albums.value = listOf(allAlbum) + albums
                // The displayed list follows the folder that is currently selected.
                _filteredMedia.value = when (val currentFolder = _folderName.value) {
                    "全部图片" -> allMedia
                    else -> mediaMap[currentFolder] ?: emptyList()
                }
            }
        }
    }

    /**
     * A folder name missing from albumMediaMap yields an empty list rather than an error.
     */
    fun selectFolder(folderName: String) {
        _folderName.value = folderName
        _filteredMedia.value = when (folderName) {
            "全部图片" -> _allMedia.value
            else -> albumMediaMap[folderName] ?: emptyList()
        }
    }

    companion object
}
