/*
 * Supplies the DaoSession held by the GreenDaoDbManager singleton, fetched again on each call.
 */
package com.solnero.androidrecorder.function.db

import com.solnero.androidrecorder.function.db.greendao.DaoSession

/**
 * 描述：对 GreenDaoDbManager 的代理，提供 DaoSession。
 */
object DatabaseModule {

    fun provideDaoSession(): DaoSession =
        GreenDaoDbManager.getInstance().daoSession
}
