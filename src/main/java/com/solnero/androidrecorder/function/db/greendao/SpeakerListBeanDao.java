/*
 * Maps SpeakerListBean objects to a five-column SQLite table through GreenDAO's AbstractDao. The
 * base class creates and drops the table through the static methods and fills insert and update
 * statements through bindValues. It rebuilds objects from cursor rows through readEntity and
 * readKey, and stores the generated id through updateKeyAfterInsert. Every method shares one
 * column order: ordinal n in Properties is SQL column n, bind parameter n+1 and cursor column
 * offset+n. A new or moved field therefore has to be changed in all of them at once.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean;

/**
 * DAO for table "SPEAKER_LIST_BEAN" (entity SpeakerListBean), in the form GreenDAO's generator writes.
 */
public class SpeakerListBeanDao extends AbstractDao<SpeakerListBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again rather than using the
     * constant, so both must change with it.
     */
    public static final String TABLENAME = "SPEAKER_LIST_BEAN";

    /** Properties of entity SpeakerListBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only Id
         * is flagged as key. Example: Avatar has ordinal 4, which means bind parameter 5 and
         * cursor column offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NewSpeaker = new Property(2, String.class, "newSpeaker", false, "NEW_SPEAKER");
        public final static Property NewSpeakerId = new Property(3, String.class, "newSpeakerId", false, "NEW_SPEAKER_ID");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    }

    public SpeakerListBeanDao(DaoConfig config) {
        super(config);
    }

    public SpeakerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True turns the statement into CREATE TABLE IF NOT EXISTS, which is harmless on an
        // existing table. False makes execSQL fail when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is filled by SQLite when NULL is bound for it, and
        // AUTOINCREMENT never hands out a deleted row's id again. The other four columns are
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEAKER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"NEW_SPEAKER\" TEXT," + // 2: newSpeaker
                "\"NEW_SPEAKER_ID\" TEXT," + // 3: newSpeakerId
                "\"AVATAR\" TEXT);");// 4: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // False for ifExists makes execSQL fail on a table that does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEAKER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpeakerListBean entity) {
        // The statement is reused, so clearing first makes every skipped null field go in as NULL
        // rather than keeping the value bound for the previous speaker.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound on insert lets SQLite assign the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; any change to one must
     * be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpeakerListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String newSpeaker = entity.getNewSpeaker();
        if (newSpeaker != null) {
            stmt.bindString(3, newSpeaker);
        }
        String newSpeakerId = entity.getNewSpeakerId();
        if (newSpeakerId != null) {
            stmt.bindString(4, newSpeakerId);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's first column, offset, which is only 0 when no other table's
        // columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SpeakerListBean readEntity(Cursor cursor, int offset) {
        // Arguments go in column order: id, SAVE_TIME, NEW_SPEAKER, NEW_SPEAKER_ID, AVATAR. Each
        // isNull check keeps an SQL NULL as a Java null.
        SpeakerListBean entity = new SpeakerListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newSpeaker
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newSpeakerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // avatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpeakerListBean entity, int offset) {
        // Overwrites every field of an existing instance, including setting null where the column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNewSpeaker(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewSpeakerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SpeakerListBean entity, long rowId) {
        // Stores the generated row id in the object, so it now counts as stored for hasKey and can
        // be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpeakerListBean entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpeakerListBean entity) {
        // False while the id is null, which is the state of a speaker built without one and not
        // yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao modify existing instances, as updateKeyAfterInsert and the in-place
        // readEntity both do through the setters.
        return true;
    }

}
