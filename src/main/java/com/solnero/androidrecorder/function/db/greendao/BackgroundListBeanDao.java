/*
 * Maps BackgroundListBean objects to rows of the BACKGROUND_LIST_BEAN table. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes (ordinal + 1) and the cursor
 * offsets in readKey and readEntity all describe the same six columns in the same order. A column
 * change must therefore be made in every one of them. On insert the base class binds fields
 * through bindValues, then calls updateKeyAfterInsert to copy the new row id back. On load it
 * builds objects through readEntity.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BACKGROUND_LIST_BEAN".
*/
public class BackgroundListBeanDao extends AbstractDao<BackgroundListBean, Long> {

    public static final String TABLENAME = "BACKGROUND_LIST_BEAN";

    /**
     * Properties of entity BackgroundListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key, stored in column "_id". Each
         * ordinal is also the column position that readEntity adds to its offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        public final static Property BackgroundId = new Property(3, String.class, "backgroundId", false, "BACKGROUND_ID");
        public final static Property BackgroundUrl = new Property(4, String.class, "backgroundUrl", false, "BACKGROUND_URL");
        public final static Property LocalSaveTime = new Property(5, Long.class, "localSaveTime", false, "LOCAL_SAVE_TIME");
    }


    public BackgroundListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BackgroundListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new rowid
        // that SQLite never reuses from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"BACKGROUND_ID\" TEXT," + // 3: backgroundId
                "\"BACKGROUND_URL\" TEXT," + // 4: backgroundUrl
                "\"LOCAL_SAVE_TIME\" INTEGER);"); // 5: localSaveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused across inserts, so clearBindings first resets every parameter to NULL
     * and a null field is simply skipped. Example: a bean with only background set binds index 3
     * and leaves 1, 2, 4, 5 and 6 NULL, so _id gets an autoincremented value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
 
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    /**
     * The same bindings for Android's own SQLiteStatement; keep this overload identical to the one
     * above, or rows will differ depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
 
        String backgroundId = entity.getBackgroundId();
        if (backgroundId != null) {
            stmt.bindString(4, backgroundId);
        }
 
        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(5, backgroundUrl);
        }
 
        Long localSaveTime = entity.getLocalSaveTime();
        if (localSaveTime != null) {
            stmt.bindLong(6, localSaveTime);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, and the key is that first column,
     * null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BackgroundListBean readEntity(Cursor cursor, int offset) {
        // isNull keeps SQL NULL as a null wrapper instead of a number. Example: with offset 6, as
        // when another entity's six columns come first, id is read from column 6 and localSaveTime
        // from column 11.
        BackgroundListBean entity = new BackgroundListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // background
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backgroundId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backgroundUrl
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // localSaveTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BackgroundListBean entity, int offset) {
        // Refreshes an existing object in place from the same six columns, setting a field to null
        // wherever the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackgroundId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackgroundUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalSaveTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BackgroundListBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the _id value, so copying it gives
        // the bean its key right after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BackgroundListBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackgroundListBean entity) {
        // Expects a non-null entity and is true only once an id is present, for example after
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }
    
}
