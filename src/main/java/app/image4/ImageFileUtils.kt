/*
 * Image file helpers: crop a bitmap with a fallback, read image dimensions without decoding
 * pixels, build output paths under a storage root, save bitmaps as compressed files, and split a
 * large file into numbered chunk files. Save paths come from getCompressDir or
 * createCompressFilePath. Chunk paths come from getTempFilePath, which splitFile reaches through
 * copyFileChunk. Each chunk starts at the position where the previous one stopped.
 */
package app.image4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import app.prefs3.AppContext
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.smartcropperlib.SmartCropper
import text.hash.HashUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageFileUtils {


    /**
     * Re-evaluated on every access: API 24 and later use the app's internal files directory, older
     * versions use external storage.
     */
    private val storageRoot: File
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppContext.context.filesDir
        } else {
            Environment.getExternalStorageDirectory()
        }

    /**
     * 裁剪图片
     */
    fun cropImage(srcBmp: Bitmap, cropPoints: Array<Point>): Bitmap {
        // On any exception the source is returned as a mutable ARGB_8888 copy, so the caller still
        // gets an image, uncropped.
        val dstBmp: Bitmap = try {
            // 调用扫描库接口进行裁切
            SmartCropper.crop(srcBmp, cropPoints)
        } catch (e: Exception) {
            // 加异常保护，扫描失败时使用原始数据
            srcBmp.copy(Bitmap.Config.ARGB_8888, true)
        }
        return dstBmp
    }

    /**
     * 读取图片大小
     */
    fun getImageSize(filePath: String): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val width = options.outWidth
        val height = options.outHeight
        // When the file is missing or not a decodable image, the dimensions are not positive and
        // (0, 0) is returned instead.
        return if (width > 0 && height > 0) {
            Pair(width, height)
        } else {
            Pair(0, 0)
        }
    }

    /**
     * 默认路径
     */
    fun getCompressDir(): File {
        val dir = "//HDOCRFiles/Compress"
        return File(storageRoot, dir).apply {
            // Created on demand, so callers can write into the directory right away.
            if (!exists()) mkdirs()
        }
    }

    fun createCompressFilePath(): String {
        return getCompressDir().absolutePath + "/" + UUID.randomUUID().toString() + ".jpg"
    }

    /**
     * 生成hash1.jpg类似的格式
     * @param file 原始大文件
     * @param index 序号
     */
    fun getTempFilePath(file: File, index: Int): String {
        // The extension is the text after the last dot; a name without a dot yields the whole
        // name.
        val format = file.name.split(".").let { list ->
            list[list.size - 1]
        }
        val tempPath = File(storageRoot, "temp").apply {
            if (!exists()) mkdirs()
        }
        // The name depends only on the file name and index, not its directory, so the same name
        // and index always map to the same temp path.
        val name = HashUtils.md5(file.name) + index + "." + format
        val tempFile = File(tempPath, name);
        // A leftover file is removed so the chunk is written from scratch.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        return tempFile.absolutePath;
    }

    /**
     * 保存一份bitmap到指定位置
     */
    suspend fun saveImageToFile(
        bitmap: Bitmap,
        name: String = "",
        recycle: Boolean = false,
        quality: Int = 100
    ): File {
        // Runs on the IO dispatcher. Unlike save, it does not recycle by default. A failed save
        // yields File("") rather than null.
        return withContext(Dispatchers.IO) {
            val saveBitmap = save(bitmap, recycle, name = name, quality = quality)
            if (saveBitmap != null) {
                File(saveBitmap)
            } else {
                File("")
            }
        }
    }

    fun save(
        bitmap: Bitmap,
        recycle: Boolean = true,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        name: String = "",
        quality: Int = 100
    ): String? {
        // An empty name gets a random UUID .jpg name; otherwise the given name is placed inside
        // the compress directory.
        val path = if (TextUtils.isEmpty(name)) {
            createCompressFilePath()
        } else {
            File(getCompressDir(), name).absolutePath
        }
        var fos: BufferedOutputStream? = null
        try {
            fos = BufferedOutputStream(FileOutputStream(path))
            bitmap.compress(format, quality, fos)
            return path
        } catch (e: Exception) {
            LogUtils.log(e.message)
            return null
        } finally {
            try {
                // Recycling happens in finally, so with recycle set the bitmap is unusable
                // afterwards even when saving failed.
                if (recycle) {
                    bitmap.recycle()
                }
                fos?.flush()
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 将文件分割为多个文件
     */
    fun splitFile(file: File): ArrayList<File> {
        val splitFiles = ArrayList<File>()
        var raf: RandomAccessFile? = null
        try {
            raf = RandomAccessFile(file, "r")
            val fileLen = raf.length() //获取文件长度（字节），这里不能是int，不然会溢出
            val threadSize = 1024 * 1024 //自定义分割块大小
            // Example: a 3.5 MiB file gives 3 whole blocks, so threadNum is 2. Chunks 0 and 1 are
            // copied in the loop, and chunk 2 takes the rest. A file under 2 MiB gets no loop
            // chunks and goes entirely to the remainder chunk.
            var threadNum = (fileLen / threadSize).toInt() - 1 //整块分割的数量，剩余部分在最后单独处理
            var offset = 0L
            // Each call returns the position it reached, which becomes the start of the next
            // chunk.
            for (threadId in 0 until threadNum) {
                offset =
                    copyFileChunk(file, threadId, offset, threadSize * (threadId + 1L), splitFiles)
            }
            if (fileLen - offset > 0) { //处理最后剩下的文件内容
                copyFileChunk(file, threadNum, offset, fileLen, splitFiles)
            }
        } finally {
            try {
                raf?.close()
            } catch (e: Throwable) {
                Log.e("TAG", "splitFile: ", e)
            }
        }
        return splitFiles
    }

    private fun copyFileChunk(
        orginFile: File,
        threadNm: Int,
        start: Long,
        end: Long,
        list: ArrayList<File>
    ): Long {
        var threadEnd = end
        val fileNm = getTempFilePath(orginFile, threadNm)
        var tempIs: RandomAccessFile? = null
        var tempOs: RandomAccessFile? = null
        try {
            tempIs = RandomAccessFile(orginFile, "r")
            val chunkFile = File(fileNm)
            tempOs = RandomAccessFile(chunkFile, "rw") //会自动创建文件
            val temp = ByteArray(1024)  //设置用来装载数据的数组
            var cacheLen = 0
            tempIs.seek(start)
            // Reads in 1024-byte steps while the pointer has not passed end. Example: start 0, end
            // 1048576 stops at 1049600, so a chunk can run past end up to the next step.
            while (tempIs.filePointer <= threadEnd) {
                cacheLen = tempIs.read(temp)
                if (cacheLen == -1) {
                    break
                }
                tempOs.write(temp, 0, cacheLen)
            }
            list.add(chunkFile)
            threadEnd = tempIs.filePointer
        } catch (e: Throwable) {
            e.printStackTrace()
            // Rethrown after logging, so splitFile aborts and its partial list is not returned.
            throw e
        } finally {
            try {
                tempIs?.close()
                tempOs?.close()
            } catch (e: Throwable) {
                Log.e("TAG", "getWrite: ", e)
            }
        }
        return threadEnd
    }

}
