/*
 * Reads every stored FileItem row through the shared greenDAO session, ordered by ascending Id so
 * the row with the lowest Id comes first.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.data.items.FileItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.FileItemDao

object FileItemDbUtil {
    /**
     * 获取列表
     */
    fun list(): MutableList<FileItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileItemDao.queryBuilder().orderAsc(FileItemDao.Properties.Id).list()
    }
}
