/*
 * Ties schema version 11 to the twelve table DAOs. The constructor registers each DAO class with
 * the base class, which keeps a DaoConfig per class in daoConfigMap, and newSession passes that
 * map to a DaoSession. createAllTables and dropAllTables run each DAO's static table method in the
 * same fixed order. The nested OpenHelper calls createAllTables when a new database file is
 * created.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 11): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. GreenDaoDbManager compares it with its
     * stored version, so raising it makes existing databases go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // A new entity needs its DAO here, in dropAllTables and in the constructor. A DAO left out
        // of the constructor makes the DaoSession constructor fail when it looks up that config.
        FileExtItemDao.createTable(db, ifNotExists);
        FileItemDao.createTable(db, ifNotExists);
        MusicBeanDao.createTable(db, ifNotExists);
        ShotVoiceBeanDao.createTable(db, ifNotExists);
        BackgroundListBeanDao.createTable(db, ifNotExists);
        SoundEffectListBeanDao.createTable(db, ifNotExists);
        SpeakerListBeanDao.createTable(db, ifNotExists);
        ScanFileBeanDao.createTable(db, ifNotExists);
        MLineDao.createTable(db, ifNotExists);
        MSpeakerDao.createTable(db, ifNotExists);
        TransHistoryBeanDao.createTable(db, ifNotExists);
        SubtitleEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        FileExtItemDao.dropTable(db, ifExists);
        FileItemDao.dropTable(db, ifExists);
        MusicBeanDao.dropTable(db, ifExists);
        ShotVoiceBeanDao.dropTable(db, ifExists);
        BackgroundListBeanDao.dropTable(db, ifExists);
        SoundEffectListBeanDao.dropTable(db, ifExists);
        SpeakerListBeanDao.dropTable(db, ifExists);
        ScanFileBeanDao.dropTable(db, ifExists);
        MLineDao.dropTable(db, ifExists);
        MSpeakerDao.dropTable(db, ifExists);
        TransHistoryBeanDao.dropTable(db, ifExists);
        SubtitleEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so any version change wipes every table and its data.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase so both constructors
        // follow one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that the DaoSession constructor later looks up by
        // DAO class.
        registerDaoClass(FileExtItemDao.class);
        registerDaoClass(FileItemDao.class);
        registerDaoClass(MusicBeanDao.class);
        registerDaoClass(ShotVoiceBeanDao.class);
        registerDaoClass(BackgroundListBeanDao.class);
        registerDaoClass(SoundEffectListBeanDao.class);
        registerDaoClass(SpeakerListBeanDao.class);
        registerDaoClass(ScanFileBeanDao.class);
        registerDaoClass(MLineDao.class);
        registerDaoClass(MSpeakerDao.class);
        registerDaoClass(TransHistoryBeanDao.class);
        registerDaoClass(SubtitleEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to turn caching
        // off.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(org.greenrobot.greendao.database.Database, boolean)} in onCreate.
     */

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because the file is new, so an already existing table here counts as an
            // error.
            DaoMaster.createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so tables absent from the old schema cause no error, then
            // recreates every table empty. Example: going from version 10 to 11 loses all stored
            // rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
