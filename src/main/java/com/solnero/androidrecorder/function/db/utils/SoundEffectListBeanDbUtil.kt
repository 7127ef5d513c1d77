/*
 * Keeps a capped list of recent SoundEffectListBean rows in greenDAO. loadAll sorts the rows by
 * saveTime with the newest first, returns at most ten and deletes the rest, so every call that
 * reads through it also trims the table. insertOrReplace reads through loadAll and looks for a
 * kept row with the same soundEffectId. If it finds one, it reuses that row's id and updates it;
 * otherwise it inserts a new row. deleteAll, deleteOne and updateOne discard exceptions without
 * logging them.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean
import app.util.Logger

object SoundEffectListBeanDbUtil {

    private const val TAG = "SoundEffectListBeanDbUtil"


    /**
     * 插入集合
     */
    @JvmStatic
    fun insertList(list: List<SoundEffectListBean>) {

        Logger.e(TAG, "insertList ")
        try {

            GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().insertInTx(list)
        } catch (e: Exception) {
            Logger.error(TAG, "insertList " + e.message)
        }

    }

    //删除所有
    @JvmStatic
    fun deleteAll() {

        Logger.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().deleteAll()
        } catch (e: Exception) {

        }

    }

    //删除单个
    @JvmStatic
    fun deleteOne(bean: SoundEffectListBean) {

        Logger.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().delete(bean)
        } catch (e: Exception) {

        }

    }


    //数量
    @JvmStatic
    val size: Int
        get() {
            Logger.e(TAG, "loadAll ")
            // Counts all stored rows without the ten-row trim, so the result can be larger than
            // the size of the list loadAll returns.
            return GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().loadAll().size
        }


    //加载，按保存时间倒序，只保留最新的10条，其余删除
    @JvmStatic
    fun loadAll(): List<SoundEffectListBean> {
        Logger.e(TAG, "loadAll ")
        val list = GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().loadAll()
        val tempList1 = ArrayList<SoundEffectListBean>()
        // Comparing bean2 against bean1 gives descending saveTime order.
        list.sortWith(Comparator { resultBean1, resultBean2 -> resultBean2.saveTime.compareTo(resultBean1.saveTime) })
        // Example: with 13 rows, indices 0 to 9 are returned and the three oldest rows, at indices
        // 10 to 12, are deleted one by one.
        if (list.size > 10) {
            for (i in list.indices) {
                if (i <= 9) {
                    tempList1.add(list[i])
                } else {
                    deleteOne(list[i])
                }
            }
        } else{

            tempList1.addAll(list)
        }
        return tempList1

    }

    @JvmStatic
    fun updateOne(bean: SoundEffectListBean) {
        Logger.e(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().update(bean)
        } catch (e: Exception) {

        }
    }

    //插入
    @JvmStatic
    fun insertOrReplace(bean: SoundEffectListBean) {

        Logger.e(TAG, "插入 $bean")
        var isUpdateRecent = false
        // Loading first trims the table, so the match only considers the ten newest rows.
        val allBeans = loadAll()
        for (i in allBeans.indices) {
            if (bean.soundEffectId.equals(allBeans[i].soundEffectId)) {
                bean.id = allBeans[i].id
                isUpdateRecent = true
                break
            }
        }
        if (isUpdateRecent) {
            updateOne(bean)
        } else {
            // With no match, a new row is added, which can leave eleven rows until the next
            // loadAll trims them.
            GreenDaoDbManager.getInstance().getDaoSession().getSoundEffectListBeanDao().insertOrReplace(bean)
        }
    }


}
