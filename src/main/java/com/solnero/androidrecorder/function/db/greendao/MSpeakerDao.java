/*
 * Maps SubtitleSpeaker objects to rows of the MSPEAKER table for greenDAO's AbstractDao, which
 * calls these methods. bindValues writes fields into statement parameters in column order, and
 * readKey and readEntity read them back from a cursor offset. The Properties ordinals, the CREATE
 * TABLE columns, the bind indexes and the read offsets must stay in one order. The session kept
 * here is handed to each attached entity.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.subtitle4.SubtitleSpeaker;

/**
 * DAO for table "MSPEAKER" (entity SubtitleSpeaker), in the form GreenDAO's generator writes.
 */
public class MSpeakerDao extends AbstractDao<SubtitleSpeaker, Long> {

    public static final String TABLENAME = "MSPEAKER";

    /** Properties of entity SubtitleSpeaker; ordinals match the column order. */
    public static class Properties {
        /**
         * Ordinal n is bound at index n + 1 and read at column offset + n, so SpeakerName, ordinal
         * 3, binds at 4 and reads at offset + 3. Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, long.class, "fileId", false, "FILE_ID");
        public final static Property SpeakerNum = new Property(2, int.class, "speakerNum", false, "SPEAKER_NUM");
        public final static Property SpeakerName = new Property(3, String.class, "speakerName", false, "SPEAKER_NAME");
        public final static Property ColorIndex = new Property(4, int.class, "colorIndex", false, "COLOR_INDEX");
        public final static Property Selected = new Property(5, boolean.class, "selected", false, "SELECTED");
    }

    /**
     * Only the two-argument constructor sets this; with the other constructor, attachEntity passes
     * null to entities.
     */
    private DaoSession daoSession;

    public MSpeakerDao(DaoConfig config) {
        super(config);
    }

    public MSpeakerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes this a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSPEAKER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_ID\" INTEGER NOT NULL," + // 1: fileId
                "\"SPEAKER_NUM\" INTEGER NOT NULL," + // 2: speakerNum
                "\"SPEAKER_NAME\" TEXT," + // 3: speakerName
                "\"COLOR_INDEX\" INTEGER NOT NULL," + // 4: colorIndex
                "\"SELECTED\" INTEGER NOT NULL);");// 5: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSPEAKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubtitleSpeaker entity) {
        // Statements can be reused across rows, so old bindings are cleared first; any parameter
        // skipped below then stays NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getSpeakerNum());
        String speakerName = entity.getSpeakerName();
        if (speakerName != null) {
            stmt.bindString(4, speakerName);
        }
        stmt.bindLong(5, entity.getColorIndex());
        // Stored as 1 or 0, since SQLite has no boolean type.
        stmt.bindLong(6, entity.isSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubtitleSpeaker entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getSpeakerNum());
        String speakerName = entity.getSpeakerName();
        if (speakerName != null) {
            stmt.bindString(4, speakerName);
        }
        stmt.bindLong(5, entity.getColorIndex());
        stmt.bindLong(6, entity.isSelected() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubtitleSpeaker readEntity(Cursor cursor, int offset) {
        // NOT NULL columns skip the isNull check, and any nonzero SELECTED value reads as true.
        SubtitleSpeaker entity = new SubtitleSpeaker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // fileId
            cursor.getInt(offset + 2), // speakerNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // speakerName
            cursor.getInt(offset + 4), // colorIndex
            cursor.getShort(offset + 5) != 0 // selected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubtitleSpeaker entity, int offset) {
        // Refreshes an existing object in place, using the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getLong(offset + 1));
        entity.setSpeakerNum(cursor.getInt(offset + 2));
        entity.setSpeakerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColorIndex(cursor.getInt(offset + 4));
        entity.setSelected(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SubtitleSpeaker entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's row id is the key and is stored into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubtitleSpeaker entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubtitleSpeaker entity) {
        // Unlike getKey, this is not null-safe: the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys back through updateKeyAfterInsert and
        // attach entities.
        return true;
    }

    @Override
    protected final void attachEntity(SubtitleSpeaker entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base hook runs.
        entity.attachDao(daoSession);
    }

}
