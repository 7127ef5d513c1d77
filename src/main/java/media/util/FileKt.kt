/*
 * File helpers built on java.io.File and Android intents: summing and formatting sizes, listing a
 * folder's files by modification time, asking the media scanner to index a file, writing
 * subtitles, and turning a shared Uri into a readable File. parseUriFile copies Uris it cannot
 * read directly into the cache "import" folder, and clearImportCache deletes that same folder, so
 * the two share one location. All size text goes through Long.formatSize, which steps units by
 * 1024.
 */
package media.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs3.AppContext
import app.sort.ListSorter
import app.subtitle4.SrtUtils
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import com.hd.subtitle.srt.util.Subtitle
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.common.base.Strings
import com.blankj.utilcode.util.UriUtils

fun clearImportCache() {
    val file= File(AppContext.context.cacheDir, "import")
    Logger.e("","clearImportCache ${file.absolutePath}")
    FileUtils2.deleteFile(file)
}


fun File.toLowerCaseName():String{
     // Returns the extension only, lowercased, e.g. "Clip.MP4" gives "mp4"; a name without a dot
     // gives an empty string.
     return this.extension.lowercase(Locale.getDefault())
}

fun File.getFolderSize(): Long {
    // Sums file lengths recursively through every subfolder; folder entries add nothing
    // themselves, and a null listFiles result (not a folder, or an I/O error) counts as 0.
    var size: Long = 0
    val fileList: Array<File>? = this.listFiles()
    if (fileList != null) {
        for (i in fileList.indices) {
            if (fileList.get(i).isDirectory()) {
                size = size + fileList.get(i).getFolderSize()
            } else {
                size = size + fileList.get(i).length()
            }
        }
    }
    return size
}

fun File.getFileSizeText():String{
    try {
        // Folders use the recursive sum and files their own length; any exception is logged and
        // yields "0B".
        var length =if(this.isDirectory)this.getFolderSize() else this.length()
        return length.formatSize()
    } catch (e: Exception) {
        Logger.f("获取文件大小","获取失败!")
        return 0L.formatSize()
    }
}


/**
 * Divides bytes by 1048576, e.g. 2621440 bytes gives 2.5.
 */
fun File.getFileSizeMb():Float{
    // 1M= 1024KB，1KB=1024B.
    return this.length().toFloat()/(1024*1024f)
}

fun Long.formatSize():String  {
    // "#.00" always prints two decimals, e.g. 500 gives "500.00B" and 1536 gives 1536/1024 = 1.5,
    // so "1.50KB"; exactly zero short-circuits to "0B".
    val df: DecimalFormat = DecimalFormat("#.00")
    var fileSizeString = ""
    var unit: String = ""
    if (this == 0L) {
        return "0B"
    }else
    if (this < 1024) {
        fileSizeString =
            df.format(this.toDouble())
        unit = "B"
    } else if (this < 1048576) {
        fileSizeString =
            df.format(this.toDouble() / 1024)
        unit = "KB"
    } else if (this < 1073741824) {
        fileSizeString =
            df.format(this.toDouble() / 1048576)
        unit = "MB"
    } else {
        fileSizeString =
            df.format(this.toDouble() / 1073741824)
        unit = "GB"
    }
    return fileSizeString+unit
}



fun File.listFilesSortedByTime():List<File>{
    // Keeps only non-folder entries; a null or empty listing returns an empty list.
    val files = this.listFiles()
    val datas:MutableList<File> = ArrayList()
    if (files != null && files.size != 0) {
        for (f in files) {
            if (!f.isDirectory) {
                datas.add(f)
            }
        }
    }
    val listSorter = ListSorter<File>()
    // LastModifiedComparator orders by ascending timestamp, so the oldest file comes first.
    listSorter.sort(datas, LastModifiedComparator())
    return datas
}

fun File.scanMediaFile(context: Context){
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    val uri = Uri.fromFile(this)
    intent.setData(uri)
    context.sendBroadcast(intent)
}


fun File.formatFileSize(): String {
    return length().formatSize()
}

/**
 *
 * @param intent 获取文件Uri,方便后面解析文件路径
 */
suspend fun parseUriFile(context: Context, intent: Intent?):File? = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher; a null intent, an unresolved Uri or any exception ends in null.
    if (intent == null)
        return@withContext null
    var uri: Uri? = intent.data
    if (uri == null) // data 为空时从 EXTRA_STREAM 中获取 Uri
        // Share intents often carry the Uri in EXTRA_STREAM instead of data.
        uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
    // Assigning flags replaces any flags already on the intent with the read-grant flag alone.
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    try {
        var filePath: String = Strings.nullToEmpty(uri?.let { UriUtils.uri2File(it) }?.absolutePath)
        val file = File(filePath)
        // A non-empty resolved path that can be read is returned as is, with no copy.
        if (filePath.isNotEmpty() && file.canRead()) {
            return@withContext file
        } else if (uri != null) {
            //将URI复制到应用私有目录，返回复制后的目标文件
            val copy: File? = UriCopier.copyToDir(
                uri,
                context.applicationContext,
                File(context.cacheDir, "import")
            )
            // Falls back to a copy in cache/import, the folder clearImportCache removes.
            if (copy != null) {
                return@withContext copy
            }
        }
    } catch (e: SecurityException) {
        LogUtils.l(e.message)
    } catch (e: Exception) {
        LogUtils.l(e.message)
    }
    return@withContext null

}

/**
 * useOption picks writeSubtitlesWithOption with a false flag, otherwise plain writeSubtitles; both
 * write to this file.
 */
fun File.saveSubtitles(list: java.util.ArrayList<Subtitle>, useOption: Boolean){
    if (useOption)
        SrtUtils.writeSubtitlesWithOption(
            list,
            1.toLong(),
            this,
            false
        )
    else
        SrtUtils.writeSubtitles(
            list,
            1.toLong(),
            this
        )
}
