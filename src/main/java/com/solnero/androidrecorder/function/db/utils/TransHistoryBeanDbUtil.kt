/*
 * Looks up a TransHistoryBean row whose FilePath equals the given path, using the shared greenDAO
 * session.
 */
package com.solnero.androidrecorder.function.db.utils

import android.text.TextUtils
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.TransHistoryBeanDao
import com.solnero.androidrecorder.network.beans.TransHistoryBean
import com.blankj.utilcode.util.CollectionUtils

object TransHistoryBeanDbUtil {


    private const val TAG = "TransHistoryBeanDbUtil"

    /**
     * 通过文件路径找历史记录
     */
    fun queryItemDataByFilePath(filePath: String?): TransHistoryBean? {
        // A null or empty path returns null without querying the database.
        if(TextUtils.isEmpty(filePath)){
            return null
        }
        val transHistoryBeanDao = GreenDaoDbManager.getInstance().daoSession.transHistoryBeanDao
        val historyBeans = transHistoryBeanDao.queryBuilder().where(TransHistoryBeanDao.Properties.FilePath.eq(filePath)).list()
        // When several rows share the path, the first one returned by the unordered query is used,
        // and no match gives null.
        return if (CollectionUtils.isEmpty(historyBeans)) {
            null
        } else {
            historyBeans[0]
        }
    }
}
