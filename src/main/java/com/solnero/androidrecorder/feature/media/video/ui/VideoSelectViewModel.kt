/*
 * Keeps the full media list from MediaRepository, an album list headed by a synthetic "全部视频"
 * entry, and the list shown for the selected folder. loadAllMedia builds all three on the IO
 * dispatcher and publishes them on Main. addMediaItem inserts one item and updates the album map,
 * the shown list and the album counts. selectFolder switches the shown list. mediaByAlbum is a
 * plain var written both by the IO coroutine and by addMediaItem callers.
 */
package com.solnero.androidrecorder.feature.media.video.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.data.AlbumItem
import com.solnero.androidrecorder.data.MediaItemDM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.repository.MediaRepository

class VideoSelectViewModel(
    val repository: MediaRepository
) : ViewModel() {
    private val _allMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    private val allMedia: StateFlow<List<MediaItemDM>> = _allMedia.asStateFlow()

    private val _albums = MutableStateFlow<List<AlbumItem>>(emptyList())
    val albums: StateFlow<List<AlbumItem>> = _albums.asStateFlow()

    private val _filteredMedia = MutableStateFlow<List<MediaItemDM>>(emptyList())
    val filteredMedia: StateFlow<List<MediaItemDM>> = _filteredMedia.asStateFlow()

    private var mediaByAlbum: Map<String, List<MediaItemDM>> = emptyMap()

    private val _selectedFolder = MutableStateFlow<String>("全部视频")
    val selectedFolder: StateFlow<String> = _selectedFolder.asStateFlow()

    init {
        loadAllMedia(true)
    }

    fun loadAllMedia(isVideo: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            val (items, folders) = repository.loadAllMedia(isVideo)
            // The synthetic entry's total is the sum of the folder sizes, not items.size. Its
            // cover is the first item's path, or null when there are no items.
            val allTotal = folders.sumOf { it.size }
            val cover = items.firstOrNull()?.filePath
            val allItem = AlbumItem("全部视频", allTotal, 0L, cover)
            // Grouping keeps the repository order within each album. addMediaItem later re-sorts
            // only the album it touches.
            mediaByAlbum = items.groupBy { it.albumName }
            withContext(Dispatchers.Main) {
                _allMedia.value = items
                _albums.value = listOf(allItem) + folders
                _filteredMedia.value = items
            }
        }
    }

    fun addMediaItem(index: Int, mediaItem: MediaItemDM) {
        do {
            val oldVal = _allMedia.value
            // The index is clamped, so index 10 on a 3-item list appends at position 3. The loop
            // retries if another writer replaced the list between the read and compareAndSet.
            val newValue = oldVal.toMutableList().apply { add(index.coerceIn(0, size), mediaItem) }
        } while (!_allMedia.compareAndSet(oldVal, newValue))

        // 更新相册分组
        mediaByAlbum = mediaByAlbum.toMutableMap().apply {
            this[mediaItem.albumName] = (this[mediaItem.albumName].orEmpty() + mediaItem)
                .sortedWith(DateDescComparator())
        }

        val currentFolder = _selectedFolder.value
        // The shown list is rebuilt for the current folder. Any folder other than the synthetic
        // label reads from mediaByAlbum, so its order is newest first after the re-sort.
        _filteredMedia.value = when {
            currentFolder == "全部视频" -> _allMedia.value
            currentFolder == mediaItem.albumName -> mediaByAlbum[currentFolder].orEmpty()
            else -> mediaByAlbum[currentFolder].orEmpty()
        }

        do {
            val oldVal = _albums.value
            val newValue = oldVal.toMutableList().apply {
                val index = indexOfFirst { it.folderName == mediaItem.albumName }
                if (index >= 0) {
                    this[index] = this[index].copy(size = this[index].size + 1)
                } else {
                    add(AlbumItem(mediaItem.albumName, 1, 0L, mediaItem.filePath))
                }
                val allIndex = indexOfFirst { it.folderName == "全部视频" }
                // This guard skips a second increment when the item's own album is named "全部视频"
                // and was already counted at index. A newly appended album leaves index at -1.
                if (allIndex >= 0 && allIndex != index) {
                    this[allIndex] = this[allIndex].copy(size = this[allIndex].size + 1)
                }
            }
        } while (!_albums.compareAndSet(oldVal, newValue))
    }

    fun selectFolder(folderName: String) {
        _selectedFolder.value = folderName
        _filteredMedia.value = when {
            folderName == "全部视频" -> _allMedia.value
            else -> mediaByAlbum[folderName].orEmpty()
        }
    }

    private class DateDescComparator : Comparator<MediaItemDM> {
        /**
         * The arguments are swapped, so later dates sort first.
         */
        override fun compare(a: MediaItemDM, b: MediaItemDM) = compareValues(b.date, a.date)
    }

    companion object
}
