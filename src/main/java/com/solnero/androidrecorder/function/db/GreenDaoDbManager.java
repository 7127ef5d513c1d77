/*
 * Opens the app's greenDAO database once and keeps one DaoSession for later callers. init must run
 * before getInstance. The constructor opens the database, then compares DaoMaster's schema version
 * with the version last saved in SharedPreferences. When they differ it runs the helper's
 * onUpgrade and saves the new number.
 */
package com.solnero.androidrecorder.function.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnero.androidrecorder.function.db.greendao.DaoMaster;
import com.solnero.androidrecorder.function.db.greendao.DaoSession;
import com.solnero.androidrecorder.function.db.upgrade.GDOpenHelper;

import app.util.Logger;

import org.greenrobot.greendao.database.Database;

public class GreenDaoDbManager {

    private String tag = "GreenDaoDbManager_";
    private static final String SP_TAG = "GreenDaoDbManager";
    private DaoSession mDaoSession;
    private static final String DB_NAME = "android_recorder.db";
    private static final String KEY_DB_VERSION = "db_version";
    private static class SingletonHolder {
        static GreenDaoDbManager instance;
    }

    /**
     * Returns null until init has run, and a second init replaces the instance with one holding a
     * fresh session.
     */
    public static GreenDaoDbManager getInstance() {
        return SingletonHolder.instance;
    }

    public static void init(Context context) {
        SingletonHolder.instance = new GreenDaoDbManager(context);
    }

    private static boolean mNeedUpgrade = false;

    private GreenDaoDbManager(Context context) {
        mDaoSession = initDaoDb(context, DB_NAME);
    }

    private DaoSession initDaoDb(Context context, String dbName) {
        final SharedPreferences sp = context.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        // -1 means no version was saved yet. On a first run with schema 11 the check below is
        // therefore true, and onUpgrade is called with old version -1 and new version 11.
        int dbVersion = sp.getInt(KEY_DB_VERSION, -1);

        GDOpenHelper helper = new GDOpenHelper(context, dbName, null);
        Database writableDb = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(writableDb);
        // Run the upgrade whenever the stored version differs from the current schema
        if (daoMaster.getSchemaVersion() != dbVersion) {
            Logger.log(tag, "initDaoDb upadte:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
            helper.onUpgrade(daoMaster.getDatabase(), dbVersion, daoMaster.getSchemaVersion());
            // The version is saved only after onUpgrade returns, so a throwing upgrade is compared
            // and retried on the next launch. apply writes asynchronously.
            sp.edit().putInt(KEY_DB_VERSION, daoMaster.getSchemaVersion()).apply();
        }
        Logger.log(tag, "initDaoDb getSchemaVersion:" + daoMaster.getSchemaVersion() + " dbVersion:" + dbVersion);
        // The session uses the Session identity scope set in DaoMaster.newSession and lives as
        // long as this manager.
        return daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public boolean needUpgrade() {
        return mNeedUpgrade;
    }
}
