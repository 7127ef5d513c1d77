package app.files

import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * 数据结果返回
 */
data class FileBatchResult(
    val folderList: List<FileExtItem>,
    val fileList: List<FileExtItem>
)
