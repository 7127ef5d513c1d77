/*
 * Maps ShotVoiceBean objects to the SHOT_VOICE_BEAN table through greenDAO's AbstractDao; each row
 * holds an autoincrement id, nine nullable text columns and one boolean flag. The base class calls
 * bindValues to fill an insert or update statement, and readKey and readEntity to rebuild objects
 * from a cursor starting at a given offset. It calls updateKeyAfterInsert to copy the new row id
 * into the entity. Eleven positions must line up across Properties, createTable, both bindValues
 * overloads and both readEntity overloads, so adding or moving a column means editing all six
 * places.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.ShotVoiceBean;

/**
 * DAO for table "SHOT_VOICE_BEAN" (entity ShotVoiceBean), in the form GreenDAO's generator writes.
 */
public class ShotVoiceBeanDao extends AbstractDao<ShotVoiceBean, Long> {

    public static final String TABLENAME = "SHOT_VOICE_BEAN";

    /** Properties of entity ShotVoiceBean; ordinals match the column order. */
    public static class Properties {
        /**
         * Ordinal n binds at index n + 1 and reads at offset + n, so IsPlay, ordinal 10, binds at
         * 11 and reads at offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The nine String properties, from RecordType through ToFanYicode, map to nullable TEXT
         * columns.
         */
        public final static Property RecordType = new Property(1, String.class, "recordType", false, "RECORD_TYPE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property ShiBieStr = new Property(3, String.class, "shiBieStr", false, "SHI_BIE_STR");
        public final static Property FanYiStr = new Property(4, String.class, "fanYiStr", false, "FAN_YI_STR");
        /**
         * TimeStamp is typed String, so it is stored as TEXT, and any ordering of it in SQL
         * compares text, not numbers.
         */
        public final static Property TimeStamp = new Property(5, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Expressions = new Property(6, String.class, "expressions", false, "EXPRESSIONS");
        public final static Property SelfFanyiCode = new Property(7, String.class, "selfFanyiCode", false, "SELF_FANYI_CODE");
        public final static Property TtsCode = new Property(8, String.class, "ttsCode", false, "TTS_CODE");
        public final static Property ToFanYicode = new Property(9, String.class, "toFanYicode", false, "TO_FAN_YICODE");
        /**
         * This is the only primitive property and the only NOT NULL column.
         */
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
    }

    public ShotVoiceBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed only to the base class; with no attachEntity override, entities are
     * not given it.
     */
    public ShotVoiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, creating over an existing table is skipped instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOT_VOICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"RECORD_TYPE\" TEXT," + // 1: recordType
                "\"STATUS\" TEXT," + // 2: status
                "\"SHI_BIE_STR\" TEXT," + // 3: shiBieStr
                "\"FAN_YI_STR\" TEXT," + // 4: fanYiStr
                "\"TIME_STAMP\" TEXT," + // 5: timeStamp
                "\"EXPRESSIONS\" TEXT," + // 6: expressions
                "\"SELF_FANYI_CODE\" TEXT," + // 7: selfFanyiCode
                "\"TTS_CODE\" TEXT," + // 8: ttsCode
                "\"TO_FAN_YICODE\" TEXT," + // 9: toFanYicode
                "\"IS_PLAY\" INTEGER NOT NULL);");// 10: isPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOT_VOICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShotVoiceBean entity) {
        // A cached statement may hold the previous row's values, so bindings are cleared; each
        // null string below is then written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        // Each text field follows one pattern: it is bound at its ordinal + 1 only when non-null.
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        // The flag becomes 1 or 0, since SQLite stores no boolean type.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShotVoiceBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(2, recordType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String shiBieStr = entity.getShiBieStr();
        if (shiBieStr != null) {
            stmt.bindString(4, shiBieStr);
        }
        String fanYiStr = entity.getFanYiStr();
        if (fanYiStr != null) {
            stmt.bindString(5, fanYiStr);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
        String expressions = entity.getExpressions();
        if (expressions != null) {
            stmt.bindString(7, expressions);
        }
        String selfFanyiCode = entity.getSelfFanyiCode();
        if (selfFanyiCode != null) {
            stmt.bindString(8, selfFanyiCode);
        }
        String ttsCode = entity.getTtsCode();
        if (ttsCode != null) {
            stmt.bindString(9, ttsCode);
        }
        String toFanYicode = entity.getToFanYicode();
        if (toFanYicode != null) {
            stmt.bindString(10, toFanYicode);
        }
        // Uses the same 1 or 0 encoding as the other overload.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 0 holds the key; a NULL there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShotVoiceBean readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull, so NULL comes back as null. IS_PLAY is NOT NULL and
        // reads any nonzero value as true, so a stored 2 still gives true.
        ShotVoiceBean entity = new ShotVoiceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shiBieStr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fanYiStr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeStamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expressions
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selfFanyiCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ttsCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toFanYicode
            cursor.getShort(offset + 10) != 0 // isPlay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShotVoiceBean entity, int offset) {
        // Overwrites all eleven fields of an existing object, in the same order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShiBieStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFanYiStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpressions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelfFanyiCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTtsCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToFanYicode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Uses the same nonzero test as the constructing overload.
        entity.setIsPlay(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShotVoiceBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert's row id is the key; it is stored and
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShotVoiceBean entity) {
        // Tolerates null and returns no key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShotVoiceBean entity) {
        // Does not check for null; a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys back after inserts.
        return true;
    }

}
