/*
 * Streams an OkHttp response body into a file at the given path and returns a File for that path,
 * with the copy run inside ioExecute. The class has no state, so separate calls do not affect each
 * other.
 */
package com.solnero.androidrecorder.network.repository.local

import com.solnero.androidrecorder.module.record.activity.ioExecute
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class LocalService{

    /**
     * 下载文件
     */
    suspend fun writeResponseBodyToDisk(
        body: ResponseBody,
        targetPath: String
    ): File = ioExecute(this) {
        // The body is copied through this 4 KB buffer one chunk at a time, so the whole body is
        // never held in memory.
        val fileReader = ByteArray(4 * 1024);
        val fileSize = body.contentLength();
        val stream: InputStream = body.byteStream();
        var fos: FileOutputStream? = null
        try {
            // FileOutputStream opens without append, so any existing file at targetPath is
            // overwritten.
            fos = FileOutputStream(targetPath);
            while (true) {
                val read = stream.read(fileReader);
                // A return of -1 means the stream has ended.
                if (read == -1) {
                    break;
                }
                fos.write(fileReader, 0, read);
            }
            fos.flush();
        }finally {
            // Both streams are closed even when reading or writing throws; fos stays null if the
            // file could not be opened.
            stream.close()
            fos?.close()
        }
        File(targetPath)
    }
}
