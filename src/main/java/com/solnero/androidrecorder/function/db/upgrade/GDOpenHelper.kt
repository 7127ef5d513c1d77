/*
 * Opens the greenDAO database and, when the schema version rises, hands the upgrade to
 * MigrationHelper instead of the generated drop-and-recreate default. MigrationHelper receives a
 * listener whose two callbacks drop and recreate every table through DaoMaster. It also receives
 * the twelve DAO classes whose tables it must carry across, so their rows survive the schema
 * change.
 */
package com.solnero.androidrecorder.function.db.upgrade

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.solnero.androidrecorder.function.db.greendao.BackgroundListBeanDao
import com.solnero.androidrecorder.function.db.greendao.DaoMaster
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao
import com.solnero.androidrecorder.function.db.greendao.FileItemDao
import com.solnero.androidrecorder.function.db.greendao.MLineDao
import com.solnero.androidrecorder.function.db.greendao.MSpeakerDao
import com.solnero.androidrecorder.function.db.greendao.MusicBeanDao
import com.solnero.androidrecorder.function.db.greendao.ScanFileBeanDao
import com.solnero.androidrecorder.function.db.greendao.ShotVoiceBeanDao
import com.solnero.androidrecorder.function.db.greendao.SoundEffectListBeanDao
import com.solnero.androidrecorder.function.db.greendao.SpeakerListBeanDao
import com.solnero.androidrecorder.function.db.greendao.SubtitleEntityDao
import com.solnero.androidrecorder.function.db.greendao.TransHistoryBeanDao

import dbmigration.MigrationHelper

import org.greenrobot.greendao.database.Database

class GDOpenHelper : DaoMaster.OpenHelper {
    /**
     * The cursor factory defaults to null, so callers may pass only a context and a database name.
     */
    constructor(context: Context, name: String, factory: SQLiteDatabase.CursorFactory? = null) : super(context, name, factory)

    /**
     * Android calls this only when the stored version is lower than DaoMaster's. Both version
     * numbers are ignored, so every upgrade runs the same full migration.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // 迁移所有表，保留已有数据
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            // MigrationHelper decides the ifNotExists flag, and it is passed unchanged to
            // DaoMaster's create statements.
            override fun onCreateAllTables(db: Database?, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, ifNotExists)
            }

            // The ifExists flag lets the drop succeed even when a table is absent.
            override fun onDropAllTables(db: Database?, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, ifExists)
            }
        },
            BackgroundListBeanDao::class.java,
            SoundEffectListBeanDao::class.java,
            SpeakerListBeanDao::class.java,
            FileExtItemDao::class.java,
            ScanFileBeanDao::class.java,
            FileItemDao::class.java,
            MusicBeanDao::class.java,
            ShotVoiceBeanDao::class.java,
            TransHistoryBeanDao::class.java,
            MSpeakerDao::class.java,
            MLineDao::class.java,
            SubtitleEntityDao::class.java
        )
    }
}
