/*
 * Maps SubtitleEntity objects to a six-column SQLite table through GreenDAO's AbstractDao. Unlike
 * the all-nullable tables, INDEX and SORT_INDEX hold Java ints and are declared NOT NULL. They are
 * therefore always bound and read back with no null check. The base class calls bindValues for
 * writes, readKey and readEntity for reads, and updateKeyAfterInsert to store the generated id.
 * All of them share one order: Properties ordinal n is SQL column n, bind parameter n+1 and cursor
 * column offset+n.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.subtitle3.SubtitleEntity;

/**
 * DAO for table "SUBTITLE_ENTITY" (entity SubtitleEntity), in the form GreenDAO's generator writes.
 */
public class SubtitleEntityDao extends AbstractDao<SubtitleEntity, Long> {

    /**
     * createTable and dropTable repeat this name literally, so a rename must touch all three.
     */
    public static final String TABLENAME = "SUBTITLE_ENTITY";

    /** Properties of entity SubtitleEntity; ordinals match the column order. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Index
         * and SortIndex use int.class, matching the primitive getters, while the other fields are
         * objects that may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, String.class, "endTime", false, "END_TIME");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property SortIndex = new Property(5, int.class, "sortIndex", false, "SORT_INDEX");
    }

    public SubtitleEntityDao(DaoConfig config) {
        super(config);
    }

    public SubtitleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, a no-op on an existing table. False makes
        // execSQL fail there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are quoted, which lets INDEX and TEXT, both SQL words, serve as
        // identifiers. _id as INTEGER PRIMARY KEY AUTOINCREMENT is filled by SQLite when bound as
        // NULL and never reuses a deleted row's id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBTITLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"INDEX\" INTEGER NOT NULL," + // 1: index
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"END_TIME\" TEXT," + // 3: endTime
                "\"TEXT\" TEXT," + // 4: text
                "\"SORT_INDEX\" INTEGER NOT NULL);");// 5: sortIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBTITLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubtitleEntity entity) {
        // Clearing first matters for the nullable text fields: one that is skipped is written as
        // NULL, not left at the previous subtitle's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because the getter returns a primitive int and the column is NOT
        // NULL. An unset index is stored as 0.
        stmt.bindLong(2, entity.getIndex());
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        // Bound unconditionally for the same reason as index, as parameter 6 for ordinal 5.
        stmt.bindLong(6, entity.getSortIndex());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubtitleEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(4, endTime);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
        stmt.bindLong(6, entity.getSortIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, _id, which is only 0 when
        // no other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubtitleEntity readEntity(Cursor cursor, int offset) {
        // index and sortIndex are read with getInt and no isNull check, since the schema forbids
        // NULL there. The three text columns keep SQL NULL as Java null.
        SubtitleEntity entity = new SubtitleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.getInt(offset + 5) // sortIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubtitleEntity entity, int offset) {
        // Refills an existing instance in place, with the same handling per column as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortIndex(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubtitleEntity entity, long rowId) {
        // Copies SQLite's generated row id into the object so later updates and deletes address
        // that row. The returned value is the key the base class keeps for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubtitleEntity entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubtitleEntity entity) {
        // False until an id is set, by insert or by reading the row back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares instances changeable in place, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }

}
