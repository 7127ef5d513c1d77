/*
 * Updates single fields of stored FileExtItem rows: each method looks the row up by id or file
 * path through FileExtItemDbUtil, does nothing when no row matches, and otherwise changes the
 * field and writes the row back.
 */
package com.solnero.androidrecorder.function.db.utils.ext

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import app.util.Logger

object FileExtItemDbExtUtil {
    private val TAG: String = "FileExtItemDbExtUtil"

    @JvmStatic
    fun setRecognizeFilePath(id: Long, path: String?) {
        val item = FileExtItemDbUtil.queryItemDataById(id)
        if (item != null) {
            // The non-null assertion throws on a null path, but only when a row exists for the id.
            item.recognizeFilePath = path!!
            FileExtItemDbUtil.update(item)
        }
    }

    @JvmStatic
    fun updateFileTime(filePath: String, time: Long) {
        val item = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        if (item != null) {
            item.createTime = time
            GreenDaoDbManager.getInstance()
                .getDaoSession().getFileExtItemDao().update(item)
        }
    }


    @JvmStatic
    fun updateFileTime(filePath: String) {
        Logger.e(TAG, "updateItemStatus  $filePath")

        // Stamps the row with the current wall-clock time in epoch milliseconds.
        updateFileTime(filePath, System.currentTimeMillis())
    }


}
