/*
 * Maps TransHistoryBean objects to a seven-column SQLite table through GreenDAO's AbstractDao.
 * Apart from the _id key, every column is nullable TEXT. The base class creates and drops the
 * table with the static methods and writes objects through bindValues. It reads them back through
 * readKey and readEntity, and stores the generated id with updateKeyAfterInsert. The column order
 * is shared by all of these: Properties ordinal n is SQL column n, bind parameter n+1 and cursor
 * column offset+n. A change to one field's position must therefore be made everywhere.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.network.beans.TransHistoryBean;

/**
 * DAO for table "TRANS_HISTORY_BEAN" (entity TransHistoryBean), in the form GreenDAO's generator writes.
 */
public class TransHistoryBeanDao extends AbstractDao<TransHistoryBean, Long> {

    /**
     * The SQL in createTable and dropTable writes this table name again by hand, so it must be
     * kept equal to this constant.
     */
    public static final String TABLENAME = "TRANS_HISTORY_BEAN";

    /** Properties of entity TransHistoryBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only Id
         * is the key, mapped to _id. Example: FanYiPath has ordinal 6, so it binds as parameter 7
         * and is read from offset+6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tasktag = new Property(1, String.class, "tasktag", false, "TASKTAG");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
        public final static Property ShieBiePath = new Property(5, String.class, "shieBiePath", false, "SHIE_BIE_PATH");
        public final static Property FanYiPath = new Property(6, String.class, "fanYiPath", false, "FAN_YI_PATH");
    }

    public TransHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public TransHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS, which leaves an existing table alone. False
        // makes execSQL fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite fills _id, an INTEGER PRIMARY KEY AUTOINCREMENT, when the insert binds NULL for
        // it, and never reuses a deleted row's id. The six text columns have no NOT NULL
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TASKTAG\" TEXT," + // 1: tasktag
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"STATE\" TEXT," + // 3: state
                "\"EXTRA\" TEXT," + // 4: extra
                "\"SHIE_BIE_PATH\" TEXT," + // 5: shieBiePath
                "\"FAN_YI_PATH\" TEXT);");// 6: fanYiPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping an absent table fails unless ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransHistoryBean entity) {
        // The statement object is reused between entities, so the earlier values are cleared. A
        // null field is then skipped and ends up as NULL instead of inheriting the previous row's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unset id stays NULL, letting SQLite assign the row id during insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The six string fields that follow all use the same pattern: bind only when non-null, at
        // parameter ordinal+1, from tasktag at 2 to fanYiPath at 7.
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(2, tasktag);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
        String shieBiePath = entity.getShieBiePath();
        if (shieBiePath != null) {
            stmt.bindString(6, shieBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(7, fanYiPath);
        }
    }

    /**
     * Duplicate of the DatabaseStatement overload for a raw Android statement. Both must bind the
     * same parameters, or inserts taking different paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransHistoryBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(2, tasktag);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(5, extra);
        }
        String shieBiePath = entity.getShieBiePath();
        if (shieBiePath != null) {
            stmt.bindString(6, shieBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(7, fanYiPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, at offset, which shifts when
        // other tables' columns precede it in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransHistoryBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order exactly. Because all six are Strings,
        // a swap would compile and silently put values in the wrong fields.
        TransHistoryBean entity = new TransHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tasktag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // state
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extra
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shieBiePath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // fanYiPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransHistoryBean entity, int offset) {
        // Fills an existing instance from the row, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTasktag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShieBiePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFanYiPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(TransHistoryBean entity, long rowId) {
        // Saves the generated row id into the object, which makes hasKey true and lets updates and
        // deletes find the row. The same value goes back to the base class as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransHistoryBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransHistoryBean entity) {
        // True once an id is present, that is after insert or when the object was read from the
        // table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that it may write into existing instances, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }

}
