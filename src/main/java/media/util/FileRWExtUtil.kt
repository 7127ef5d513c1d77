/*
 * File I/O helpers: moving a file into a folder with a rename-then-copy fallback, copying bytes,
 * reading and writing UTF-8 text, reading a raw file as little-endian 16-bit values, and saving a
 * list as JSON. moveFile falls back on copyFile, readShortList chains readShortsFromFile,
 * bytesToShorts and toShortList, and saveToText passes Gson output to saveText. Outcomes come back
 * as booleans, nulls, empty results or FileMoveListener callbacks.
 */
package media.util

import android.util.Log
import com.blankj.utilcode.util.CloseUtils
import listeners.FileMoveListener
import app.util.Logger
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.AppFolders

/**
 * 文件读写工具类
 */
object FileRWExtUtil {

    /**
     * 移动文件到指定目录
     * @param srcFile       源文件
     * @param destFile 目标文件
     * @param destDir       目标目录
     * @param callback      回调（成功、失败、报错）
     */
    @JvmStatic
    fun moveFile(srcFile: File, destFile:File, destDir: File, callback: FileMoveListener) {
        // 检查源文件是否存在
        if (!srcFile.exists() || !srcFile.isFile) {
            // Only an existing regular file can be moved; each exit path below ends in exactly one
            // callback.
            callback.onFileMoveFail(R.string.ext_file_not_exist)
            return
        }

        // 确保目标目录存在
        if (!destDir.exists()) {
            destDir.mkdirs()
        }

        // Keeps the source name in the target folder, then asks AppFolders for a unique path based
        // on it.
        val targetPath = destDir.getAbsolutePath()+
                File.separator+srcFile.getName()
        val destPath =
            AppFolders.getUniqueFilePath(targetPath,
                destDir.absolutePath)
        // A database record at the resolved path counts as a conflict even if no file exists
        // there.
        if(FileExtItemDbUtil.isFileDbExist(destPath)){
            //文件已经存在
            callback.onFileMoveFail(R.string.error_file_already_exists)
            return
        }
        val resolvedFile = File(destPath)
        FileUtils2.prepareFile(resolvedFile)
        Logger.e("FileRWExtUtil" ,"移动到 "+destPath)
        // Rename is tried first; it can fail, for example across file systems.
        if(srcFile.renameTo(resolvedFile)){
            callback.onFileMoveComplete(resolvedFile)
            return
        }
        //防止重命名失败的保险措施,复制文件到以前
        if(copyFile(srcFile.absolutePath,destPath)){
            // The source is deleted only after a full copy succeeds; if copying fails the source
            // stays where it was.
            srcFile.delete()
            callback.onFileMoveComplete(resolvedFile)
            return
        }else //移动错误，源文件还存在，注意处理
            callback.onFileMoveFail(R.string.error_copy_failed)
    }

    /**
     * Streams oldPath into newPath, overwriting newPath; returns false if the source is missing or
     * any exception occurs.
     */
    @JvmStatic
    fun copyFile(oldPath: String, newPath: String): Boolean {
        var read: Int
        var fileOutputStream: FileOutputStream? = null
        try {
            Logger.e("FileRWExtUtil", "copyFile oldPath:${oldPath} newPath:${newPath}")
            if (File(oldPath).exists()) {
                // 文件存在时
                FileInputStream(oldPath).use { inputStream ->
                    // 读入原文件
                    fileOutputStream = FileOutputStream(newPath)
                    val buffer = ByteArray(1444)
                    while (inputStream.read(buffer).also { byteRead ->
                            read = byteRead
                        } != -1) {
                        // Writes only the count just read, so a short final read copies no stale
                        // buffer bytes.
                        fileOutputStream!!.write(buffer, 0, read)
                    }
                }
            } else {
                return false
            }
            return true
        } catch (e: Exception) {
            Logger.e("FileRWExtUtil", "copyFile oldPath:${oldPath} newPath:${newPath}")
            return false
        } finally {
            // The output stream is closed here on every path; the input stream is closed by use.
            CloseUtils.closeIOQuietly(fileOutputStream)
        }
    }



    /**
     * 读取文本文件，按行拼接为字符串
     * @param path path
     * @return String
     */
    @JvmStatic
    fun readText(path: String?): String {
        // Returns "" for a null or empty path.
        if(path.isNullOrEmpty()){
            return ""
        }
        val result = StringBuilder()
        var bufferedReader: BufferedReader? = null
        var inputStreamReader: InputStreamReader? = null
        try {
            FileInputStream(path).use { fileInputStream ->
                inputStreamReader =
                    InputStreamReader(fileInputStream, StandardCharsets.UTF_8)
                bufferedReader =
                    BufferedReader(inputStreamReader)
                var s: String? = null
                while (bufferedReader!!.readLine().also({ s = it }) != null) {
                    // Every line gets "\n", so output always ends in a newline and "\r\n" endings
                    // become "\n".
                    result.append(s).append("\n")
                }
            }
        } catch (ignored: Exception) {
        } finally {
            CloseUtils.closeIOQuietly(bufferedReader)
            CloseUtils.closeIOQuietly(inputStreamReader)
        }
        // Read errors are swallowed, so the result is whatever was read before the failure,
        // possibly "".
        return result.toString()
    }

    /**
     * 保存内容到文本文件
     *
     * @return boolean
     */
    @JvmStatic
    fun saveText(content: String?, path: String?): Boolean {
        // Overwrites the file at path with content as UTF-8; true only when every write and flush
        // completes.
        var bufferedWriter: BufferedWriter? = null
        var outputStreamWriter: OutputStreamWriter? = null
        try {
            FileOutputStream(path).use { fileOutputStream ->
                outputStreamWriter = OutputStreamWriter(fileOutputStream,
                    StandardCharsets.UTF_8)
                bufferedWriter = BufferedWriter(outputStreamWriter)
                bufferedWriter!!.write(content)
                bufferedWriter!!.flush()
                outputStreamWriter!!.flush()
                fileOutputStream.flush()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                "FileRWExtUtil",
                "saveText: " + Unit
            )
        } finally {
            CloseUtils.closeIOQuietly(bufferedWriter)
            CloseUtils.closeIOQuietly(outputStreamWriter)
        }
        return false
    }


    /**
     * Reads the whole file into one buffer sized to the channel and decodes it as little-endian
     * 16-bit values; an IOException gives null.
     */
    fun readShortsFromFile(filePath: String?): ShortArray? {
        var bytes: ByteArray? = null
        val file = File(filePath)
        try {
            FileInputStream(file).channel.use { channel ->
                val byteBuffer = ByteBuffer.allocate(channel.size().toInt())
                // bytes is set only after a read that returns data, so an empty file leaves it
                // null and the method returns null.
                while (channel.read(byteBuffer) > 0) {
                    bytes = byteBuffer.array()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bytesToShorts(bytes, ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Boxes each value into a new list in the same order.
     */
    fun toShortList(shorts: ShortArray):List<Short>{
        val shortList: MutableList<Short> = ArrayList()
        for (s in shorts) {
            shortList.add(s)
        }
        return shortList
    }

    fun readShortList(path: String?):List<Short>{
        if (path.isNullOrEmpty()) {
            return ArrayList()
        }
        val shorts = readShortsFromFile(path)
        // A missing or unreadable file becomes an empty list instead of null.
        return  shorts?.let { toShortList(it) } ?: ArrayList()
    }

private fun bytesToShorts(bytes: ByteArray?, order: ByteOrder): ShortArray? {
    if (bytes == null)
        return null
    // Each two bytes form one value and an odd trailing byte is dropped, e.g. bytes 0x34, 0x12 in
    // little-endian order give 0x1234 = 4660.
    val shorts = ShortArray(bytes.size / 2)
    ByteBuffer.wrap(bytes).order(order).asShortBuffer().get(shorts)
    return shorts
}


      /**
       * Serializes on the IO dispatcher; the list is first copied into a CopyOnWriteArrayList, and
       * a null list is written as "[]".
       */
      suspend fun saveToText(list: MutableList<*>?, path: String?) :Boolean = withContext(Dispatchers.IO) {
        return@withContext saveText(
            list?.let { Gson().toJson(CopyOnWriteArrayList(it)) } ?: Gson().toJson(emptyList<List<String>>()),
            path
        )
    }

}
