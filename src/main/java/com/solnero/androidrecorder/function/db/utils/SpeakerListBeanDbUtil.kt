/*
 * Keeps a capped list of recent SpeakerListBean rows in greenDAO. loadAll orders the rows by
 * saveTime with the newest first, returns at most twenty and deletes every older row, so reading
 * through it also prunes the table. insertOrReplace goes through loadAll and looks for a kept row
 * that shares the bean's newSpeakerId. If it finds one, it copies that row's id onto the bean and
 * updates it; otherwise it inserts a fresh row. deleteAll drops exceptions silently, while
 * deleteOne and updateOne only print their stack traces.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean
import app.util.Logger

object SpeakerListBeanDbUtil {

    private const val TAG = "SpeakerListBeanDbUtil"


    /**
     * 插入集合
     */
    @JvmStatic
    fun insertList(list: List<SpeakerListBean>) {

        Logger.e(TAG, "insertList ")
        try {

            GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().insertInTx(list)
        } catch (e: Exception) {
            Logger.error(TAG, "insertList " + e.message)
        }

    }

    //删除所有
    @JvmStatic
    fun deleteAll() {

        Logger.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().deleteAll()
        } catch (e: Exception) {

        }

    }

    //删除单个
    @JvmStatic
    fun deleteOne(bean: SpeakerListBean) {

        Logger.e(TAG, "删除文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().delete(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    //数量
    @JvmStatic
    val size: Int
        get() {
            Logger.e(TAG, "loadAll ")
            // Loads every row to count it and skips the twenty-row trim, so the result can be
            // larger than the size of the list loadAll returns.
            return GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().loadAll().size
        }


    //加载，按保存时间倒序，只保留最新的20条，其余删除
    @JvmStatic
    fun loadAll(): List<SpeakerListBean> {
        Logger.e(TAG, "loadAll ")
        val list = GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().loadAll()
        val tempList1 = ArrayList<SpeakerListBean>()
        list.sortWith(Comparator { resultBean1, resultBean2 -> resultBean2.saveTime.compareTo(resultBean1.saveTime) })
        // Example: 25 rows give back indices 0 to 19, and the five oldest rows, at indices 20 to
        // 24, are deleted.
        if (list.size > 20) {
            for (i in list.indices) {
                if (i <= 19) {
                    tempList1.add(list[i])
                } else {
                    deleteOne(list[i])
                }
            }
        } else {

            tempList1.addAll(list)
        }
        return tempList1

    }

    @JvmStatic
    fun updateOne(bean: SpeakerListBean) {
        Logger.e(TAG, "更新文件   ")
        try {
            GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().update(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //插入
    @JvmStatic
    fun insertOrReplace(bean: SpeakerListBean) {

        Logger.e(TAG, "插入 $bean")
        var isUpdateRecent = false
        val allBeans = loadAll()
        for (i in allBeans.indices) {
            // Copying the stored id makes the following update target the existing row instead of
            // adding a second row for the same speaker.
            if (bean.newSpeakerId.equals(allBeans[i].newSpeakerId)) {
                bean.id = allBeans[i].id
                isUpdateRecent = true
                break
            }
        }
        if (isUpdateRecent) {
            updateOne(bean)
        } else {
            // With no matching speaker, a new row is stored, so the count may reach 21 until the
            // next loadAll prunes it.
            GreenDaoDbManager.getInstance().getDaoSession().getSpeakerListBeanDao().insertOrReplace(bean)
        }
    }


}
