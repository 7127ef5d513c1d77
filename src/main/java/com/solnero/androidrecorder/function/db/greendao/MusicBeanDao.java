/*
 * Maps MusicBean objects to the MUSIC_BEAN table through greenDAO's AbstractDao; each row holds an
 * id key and three nullable text paths. bindValues puts each non-null field into statement
 * parameters. readEntity and readKey rebuild objects from a cursor starting at an offset, and
 * updateKeyAfterInsert stores the assigned id. Column order must agree across Properties,
 * createTable, binding and reading. There is no attachEntity override, so no session is kept.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.MusicBean;

/**
 * DAO for table "MUSIC_BEAN" (entity MusicBean), in the form GreenDAO's generator writes.
 */
public class MusicBeanDao extends AbstractDao<MusicBean, Long> {

    public static final String TABLENAME = "MUSIC_BEAN";

    /** Properties of entity MusicBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n + 1 and cursor column offset + n, so Interpret_path,
         * ordinal 3, binds at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Music_path = new Property(1, String.class, "music_path", false, "MUSIC_PATH");
        public final static Property Transition_path = new Property(2, String.class, "transition_path", false, "TRANSITION_PATH");
        public final static Property Interpret_path = new Property(3, String.class, "interpret_path", false, "INTERPRET_PATH");
    }

    public MusicBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; no field keeps it here.
     */
    public MusicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every path column is plain TEXT without NOT NULL, so each may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MUSIC_PATH\" TEXT," + // 1: music_path
                "\"TRANSITION_PATH\" TEXT," + // 2: transition_path
                "\"INTERPRET_PATH\" TEXT);");// 3: interpret_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicBean entity) {
        // Bindings are cleared because a statement can be reused; each null path below is skipped
        // and so written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Without an id, SQLite picks the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(2, music_path);
        }
        String transition_path = entity.getTransition_path();
        if (transition_path != null) {
            stmt.bindString(3, transition_path);
        }
        String interpret_path = entity.getInterpret_path();
        if (interpret_path != null) {
            stmt.bindString(4, interpret_path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String music_path = entity.getMusic_path();
        if (music_path != null) {
            stmt.bindString(2, music_path);
        }
        String transition_path = entity.getTransition_path();
        if (transition_path != null) {
            stmt.bindString(3, transition_path);
        }
        String interpret_path = entity.getInterpret_path();
        if (interpret_path != null) {
            stmt.bindString(4, interpret_path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0; a NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MusicBean readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each is checked with isNull before reading.
        MusicBean entity = new MusicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // music_path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // transition_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // interpret_path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicBean entity, int offset) {
        // Fills an existing object from the same columns, replacing all four fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_path(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransition_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInterpret_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MusicBean entity, long rowId) {
        // The row id from the insert is the _id value, so it becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicBean entity) {
        // Null-safe: a null entity has no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicBean entity) {
        // Calls getId directly, so a null entity throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the new id back after an insert.
        return true;
    }

}
