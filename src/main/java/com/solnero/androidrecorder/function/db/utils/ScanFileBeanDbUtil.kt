/*
 * Wraps the greenDAO ScanFileBean table in static helpers for bulk insert, wipe, count, load and
 * single upsert, and each helper fetches the DAO from the shared session on every call. Bulk
 * insert and wipe catch and log any exception. Count, load and upsert let exceptions reach the
 * caller.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import scan.ScanFileBean
import app.util.Logger

object ScanFileBeanDbUtil {

    private const val TAG = "ScanFileBeanDbUtil"


    /**
     * 插入集合
     */
    @JvmStatic
    fun insertList(list: List<ScanFileBean>) {

        Logger.e(TAG, "insertList ")
        try {

            // insertInTx writes the whole list in one transaction, so a failure partway through
            // leaves none of this batch stored.
            GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao().insertInTx(list)
        } catch (e: Exception) {
            Logger.error(TAG, "insertList " + e.message)
        }

    }

    //删除所有
    @JvmStatic
    fun deleteAll() {

        Logger.e(TAG, "删除文件   ")
        try {
            // Any failure here is only logged.
            GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao().deleteAll()
        } catch (e: Exception) {
            Logger.error(TAG, "deleteAll " + e.message)
        }

    }


    //数量
    @JvmStatic
    val size: Int
        get() {
            Logger.e(TAG, "loadAll ")
            // Counts by loading every row into memory and taking the size of that list.
            return GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao().loadAll().size
        }


    //加载
    @JvmStatic
    fun loadAll(): List<ScanFileBean> {
        Logger.e(TAG, "loadAll ")
        return GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao().loadAll()
    }

    //插入
    @JvmStatic
    fun insertOrReplace(bean: ScanFileBean) {

        Logger.e(TAG, "插入 $bean")
        GreenDaoDbManager.getInstance().getDaoSession().getScanFileBeanDao().insertOrReplace(bean)
    }


}
