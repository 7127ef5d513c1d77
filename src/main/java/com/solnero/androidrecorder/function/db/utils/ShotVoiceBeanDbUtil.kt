/*
 * Static helpers over the greenDAO ShotVoiceBean table, each reaching the DAO through the shared
 * session, for listing, lookup by Id, delete, update, upsert and count. None of them catch
 * exceptions, so database errors reach the caller.
 */
package com.solnero.androidrecorder.function.db.utils

import com.solnero.androidrecorder.data.items.ShotVoiceBean
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.ShotVoiceBeanDao
import app.util.Logger

object ShotVoiceBeanDbUtil {

    private const val TAG = "ShotVoiceBeanDbUtil"

    /**
     * 获取列表
     */
    @JvmStatic
    fun list(): MutableList<ShotVoiceBean> {
        // Descending Id order puts the row with the highest Id first.
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.queryBuilder().orderDesc(ShotVoiceBeanDao.Properties.Id).list()
    }

    /**
     * 实体查找
     */
    @JvmStatic
    fun findViewById(id: Long): MutableList<ShotVoiceBean> {
        Logger.e(TAG, "findViewById $id")
        // Returns a list rather than a single bean, and the list is empty when no row has this Id.
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.queryBuilder().where(ShotVoiceBeanDao.Properties.Id.eq(id)).list()
    }

    /**
     * 删除一条
     */
    @JvmStatic
    fun delete(bean: ShotVoiceBean) {

        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.delete(bean)
    }


    /**
     * 更新
     */
    @JvmStatic
    fun update(bean: ShotVoiceBean) {

        Logger.e(TAG, "update $bean")

        GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.update(bean)
    }

    /**
     * 插入、更新
     */
    @JvmStatic
    fun insertOrReplace(bean: ShotVoiceBean): Long {

        Logger.e(TAG, "insertOrReplace $bean")

        // The returned Long is the row id that greenDAO reports for the inserted or replaced row.
        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.insertOrReplace(bean)
    }


    /**
     * 数量
     */
    @JvmStatic
    fun count(): Long {

        return GreenDaoDbManager.getInstance().daoSession.shotVoiceBeanDao.count()
    }


}
