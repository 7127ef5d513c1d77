/*
 * Maps SoundEffectListBean objects to rows of a five-column SQLite table through GreenDAO's
 * AbstractDao. The base class drives the work: createTable and dropTable manage the schema,
 * bindValues fills insert and update statements, readKey and readEntity turn cursor rows back into
 * objects, and updateKeyAfterInsert copies the generated row id into the saved object. One column
 * order runs through all of them. Properties ordinal n is SQL column n, bind index n+1 and cursor
 * column offset+n, so adding or moving a field means changing every method together.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean;

/**
 * DAO for table "SOUND_EFFECT_LIST_BEAN" (entity SoundEffectListBean), in the form GreenDAO's generator writes.
 */
public class SoundEffectListBeanDao extends AbstractDao<SoundEffectListBean, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, because those SQL
     * strings do not use this constant.
     */
    public static final String TABLENAME = "SOUND_EFFECT_LIST_BEAN";

    /** Properties of entity SoundEffectListBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Only Id is the key, and it maps to the column _id. Example: SoundEffectId has ordinal 3,
         * so it is bind index 4 and cursor column offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveTime = new Property(1, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property SoundEffect = new Property(2, String.class, "soundEffect", false, "SOUND_EFFECT");
        public final static Property SoundEffectId = new Property(3, String.class, "soundEffectId", false, "SOUND_EFFECT_ID");
        public final static Property SoundEffectUrl = new Property(4, String.class, "soundEffectUrl", false, "SOUND_EFFECT_URL");
    }

    public SoundEffectListBeanDao(DaoConfig config) {
        super(config);
    }

    public SoundEffectListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with true the statement reads CREATE TABLE IF NOT EXISTS
        // "SOUND_EFFECT_LIST_BEAN" (...), which does nothing when the table is already there. With
        // false, execSQL fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it when the insert binds NULL for it, and
        // AUTOINCREMENT keeps deleted rows' ids from being handed out again. Every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SOUND_EFFECT_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SAVE_TIME\" INTEGER," + // 1: saveTime
                "\"SOUND_EFFECT\" TEXT," + // 2: soundEffect
                "\"SOUND_EFFECT_ID\" TEXT," + // 3: soundEffectId
                "\"SOUND_EFFECT_URL\" TEXT);");// 4: soundEffectUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOUND_EFFECT_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SoundEffectListBean entity) {
        // Statements are reused from one entity to the next, so the old bindings are cleared
        // first. A null field is then simply skipped and reaches SQL as NULL, instead of carrying
        // over the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    /**
     * Binds the same values for a raw Android statement. The two overloads must stay identical, or
     * rows written through each path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SoundEffectListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(2, saveTime);
        }
        String soundEffect = entity.getSoundEffect();
        if (soundEffect != null) {
            stmt.bindString(3, soundEffect);
        }
        String soundEffectId = entity.getSoundEffectId();
        if (soundEffectId != null) {
            stmt.bindString(4, soundEffectId);
        }
        String soundEffectUrl = entity.getSoundEffectUrl();
        if (soundEffectUrl != null) {
            stmt.bindString(5, soundEffectUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is not 0 when the row
        // carries other tables' columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SoundEffectListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and each isNull check keeps an SQL NULL as a Java null
        // instead of reading it through getLong or getString.
        SoundEffectListBean entity = new SoundEffectListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // saveTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // soundEffect
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // soundEffectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // soundEffectUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SoundEffectListBean entity, int offset) {
        // Refills an existing instance in place, column by column, with the same null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSoundEffect(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundEffectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundEffectUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SoundEffectListBean entity, long rowId) {
        // Writes the id SQLite generated back into the object so later updates and deletes find
        // its row. The same value is returned to the base class as the object's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SoundEffectListBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SoundEffectListBean entity) {
        // True only once the object carries an id, for example after insert or after being read
        // from the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances can be changed in place, which updateKeyAfterInsert and
        // the in-place readEntity depend on.
        return true;
    }

}
