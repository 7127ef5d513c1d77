/*
 * Static helpers, callable from Java, for the greenDAO table of BackgroundListBean records, each
 * fetching the DAO from GreenDaoDbManager on every call. Reads go through loadAll, which sorts by
 * saveTime, newest first, and deletes every row after the tenth, so reading also prunes the table.
 * insertOrReplace searches that pruned list for a matching backgroundId to choose between updating
 * and inserting. The delete and update helpers catch and ignore any exception.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.BackgroundListBeanDao
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean

import app.util.Logger

object BackgroundListBeanDbUtil {

    private const val TAG = "BackgroundListBeanDbUtil"


    @JvmStatic
    fun deleteAll() {
        Logger.info(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.deleteAll();
        } catch (e: Exception) {

        }

    }

    @JvmStatic
    fun deleteOne(bean: BackgroundListBean) {
        Logger.info(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.delete(bean)
        } catch (e: Exception) {

        }
    }

    /**
     * Counts every stored row without loadAll's pruning, so it can exceed 10.
     */
    @JvmStatic
    val size: Int
        get() {
            Logger.info(TAG, "loadAll ")
            return GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.loadAll().size
        }

    @JvmStatic
    fun insertList(list: List<BackgroundListBean>) {
        Logger.info(TAG, "insertList ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.insertInTx(list)
        } catch (e: Exception) {

            Logger.error(TAG, "insertList " + e.message)
        }

    }


    @JvmStatic
    fun insertOrReplace(bean: BackgroundListBean) {
        Logger.info(TAG, "插入 " + bean)
        // Calling loadAll here deletes rows older than the newest ten first, and only those ten
        // are searched. Copying a matched row's id onto bean makes updateOne overwrite that row
        // instead of adding another.
        var isHave: Boolean = false
        val all: List<BackgroundListBean> = loadAll()
        for (i in all.indices) {
            if (bean.backgroundId.equals(all.get(i).backgroundId)) {
                bean.id = all.get(i).id
                isHave = true
                break
            }
        }

        if (isHave) {
            updateOne(bean)
        } else {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.insertOrReplace(bean)
        }
    }

    @JvmStatic
    fun loadAll(): MutableList<BackgroundListBean> {
        Logger.info(TAG, "loadAll ")
        val mData: MutableList<BackgroundListBean> = GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.loadAll()
        // 按保存时间倒序，只保留最新的 10 条，其余删除
        mData.sortWith { t1, t2 ->
            t2.saveTime.compareTo(
                    t1.saveTime)
        }

        val list:MutableList<BackgroundListBean> = mutableListOf();
        // Example: with 13 rows, indices 0 to 9 are returned and indices 10 to 12 are deleted one
        // by one through deleteOne.
        if (mData.size>10){
            for (i in mData.indices){
                if (i<=9){
                    list.add(mData[i])
                }else{
                    deleteOne(mData[i])
                }
            }
        }else{
            list.addAll(mData)
        }

        return list
    }

    @JvmStatic
    fun loadByUrl(url: String): List<BackgroundListBean> {
        Logger.info(TAG, "loadByUrl ")
        // Exact match on BackgroundUrl, unsorted and without the ten-row limit.
        return GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.queryBuilder().where(BackgroundListBeanDao.Properties.BackgroundUrl.eq(url)).list();
    }


    @JvmStatic
    fun updateOne(bean: BackgroundListBean) {
        Logger.info(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().daoSession.backgroundListBeanDao.update(bean)
        } catch (e: Exception) {

        }
    }

}
