/*
 * Maps ScanFileBean objects to the SCAN_FILE_BEAN table through greenDAO's AbstractDao, storing a
 * path, a file name, a format and a duration under an autoincrement id. The base class calls
 * bindValues to write a row, readEntity or readKey to read one from a cursor offset, and
 * updateKeyAfterInsert to store the new id. Column positions must line up across Properties,
 * createTable, the bind indexes and the cursor offsets.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import scan.ScanFileBean;

/**
 * DAO for table "SCAN_FILE_BEAN" (entity ScanFileBean), in the form GreenDAO's generator writes.
 */
public class ScanFileBeanDao extends AbstractDao<ScanFileBean, Long> {

    public static final String TABLENAME = "SCAN_FILE_BEAN";

    /** Properties of entity ScanFileBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Ordinal n binds at index n + 1 and reads at offset + n, so Duration, ordinal 4, binds at
         * 5 and reads at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Format = new Property(3, String.class, "format", false, "FORMAT");
        /**
         * This is long, not Long: its column is NOT NULL and is never read as null.
         */
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
    }

    public ScanFileBeanDao(DaoConfig config) {
        super(config);
    }

    public ScanFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three text columns may be NULL; DURATION may not.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FORMAT\" TEXT," + // 3: format
                "\"DURATION\" INTEGER NOT NULL);");// 4: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanFileBean entity) {
        // Clearing first matters on a reused statement, so a skipped null field is written as NULL
        // rather than an earlier row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id for SQLite to assign on insert.
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(4, format);
        }
        // Always bound, because the primitive duration cannot be null.
        stmt.bindLong(5, entity.getDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanFileBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(4, format);
        }
        stmt.bindLong(5, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 of the entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScanFileBean readEntity(Cursor cursor, int offset) {
        // Duration is read without isNull because its column is NOT NULL; the other fields fall
        // back to null.
        ScanFileBean entity = new ScanFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // format
            cursor.getLong(offset + 4) // duration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanFileBean entity, int offset) {
        // Reloads an existing object in place, using the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFormat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScanFileBean entity, long rowId) {
        // The insert's row id equals _id, so it is stored and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanFileBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScanFileBean entity) {
        // There is no null check here: the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class apply updateKeyAfterInsert to inserted entities.
        return true;
    }

}
