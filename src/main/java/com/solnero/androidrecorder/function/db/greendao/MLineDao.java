/*
 * Maps SubtitleLine objects to rows of the twelve-column MLINE table and provides the per-speaker
 * line lookup. Column ordinals in Properties, CREATE TABLE order, cursor offsets and 1-based bind
 * indexes (ordinal plus one) describe the same columns and must change together.
 * _queryMSpeaker_MLines returns the lines whose SPEAKER_ID equals a given id. It uses one query
 * that is built on first use, cached in a field and shared through per-thread copies.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import app.subtitle4.SubtitleLine;

/**
 * DAO for table "MLINE" (entity SubtitleLine), in the form GreenDAO's generator writes.
 */
public class MLineDao extends AbstractDao<SubtitleLine, Long> {

    public static final String TABLENAME = "MLINE";

    /** Properties of entity SubtitleLine; ordinals match the column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FILE_ID and SPEAKER_ID are plain INTEGER NOT NULL columns with no foreign-key constraint
         * in the table definition, so the database does not check that a referenced row exists.
         */
        public final static Property FileId = new Property(1, long.class, "fileId", false, "FILE_ID");
        /**
         * lineId, textLength, startCount and endCount are Java ints: they are bound with bindLong
         * (widened to long) and read back with getInt.
         */
        public final static Property LineId = new Property(2, int.class, "lineId", false, "LINE_ID");
        /**
         * startTime and endTime are stored as TEXT, apart from the numeric timeIn and timeOut
         * columns; nothing here keeps the two pairs consistent with each other.
         */
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property TimeIn = new Property(6, long.class, "timeIn", false, "TIME_IN");
        public final static Property TimeOut = new Property(7, long.class, "timeOut", false, "TIME_OUT");
        public final static Property TextLength = new Property(8, int.class, "textLength", false, "TEXT_LENGTH");
        public final static Property StartCount = new Property(9, int.class, "startCount", false, "START_COUNT");
        public final static Property EndCount = new Property(10, int.class, "endCount", false, "END_COUNT");
        public final static Property SpeakerId = new Property(11, long.class, "speakerId", false, "SPEAKER_ID");
    }

    /**
     * Only the session-taking constructor sets this; with the config-only constructor it stays
     * null.
     */
    private DaoSession daoSession;

    /**
     * Cached query for _queryMSpeaker_MLines, null until its first call and then reused.
     */
    private Query<SubtitleLine> mSpeaker_MLinesQuery;

    public MLineDao(DaoConfig config) {
        super(config);
    }

    public MLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT. Apart from START_TIME, END_TIME and TEXT,
        // every column is NOT NULL, matching the primitive fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"MLINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_ID\" INTEGER NOT NULL," + // 1: fileId
                "\"LINE_ID\" INTEGER NOT NULL," + // 2: lineId
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"TEXT\" TEXT," + // 5: text
                "\"TIME_IN\" INTEGER NOT NULL," + // 6: timeIn
                "\"TIME_OUT\" INTEGER NOT NULL," + // 7: timeOut
                "\"TEXT_LENGTH\" INTEGER NOT NULL," + // 8: textLength
                "\"START_COUNT\" INTEGER NOT NULL," + // 9: startCount
                "\"END_COUNT\" INTEGER NOT NULL," + // 10: endCount
                "\"SPEAKER_ID\" INTEGER NOT NULL);");// 11: speakerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MLINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubtitleLine entity) {
        // Clearing first makes each skipped null string (startTime, endTime, text) NULL in a
        // reused statement, instead of the previous line's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // fileId and lineId are primitives, so they are bound without null checks at indexes 2 and
        // 3.
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getLineId());
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
        stmt.bindLong(7, entity.getTimeIn());
        stmt.bindLong(8, entity.getTimeOut());
        stmt.bindLong(9, entity.getTextLength());
        stmt.bindLong(10, entity.getStartCount());
        stmt.bindLong(11, entity.getEndCount());
        stmt.bindLong(12, entity.getSpeakerId());
    }

    /**
     * Same bindings as the overload above, for a raw SQLiteStatement; the two bodies must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubtitleLine entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getLineId());
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
        stmt.bindLong(7, entity.getTimeIn());
        stmt.bindLong(8, entity.getTimeOut());
        stmt.bindLong(9, entity.getTextLength());
        stmt.bindLong(10, entity.getStartCount());
        stmt.bindLong(11, entity.getEndCount());
        stmt.bindLong(12, entity.getSpeakerId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubtitleLine readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in column order and must match SubtitleLine's
        // parameter order. For example, with offset 0, speakerId is read from column 11.
        SubtitleLine entity = new SubtitleLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // fileId
            cursor.getInt(offset + 2), // lineId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
            cursor.getLong(offset + 6), // timeIn
            cursor.getLong(offset + 7), // timeOut
            cursor.getInt(offset + 8), // textLength
            cursor.getInt(offset + 9), // startCount
            cursor.getInt(offset + 10), // endCount
            cursor.getLong(offset + 11) // speakerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubtitleLine entity, int offset) {
        // Overwrites every field of an existing object, id included, from the columns starting at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getLong(offset + 1));
        entity.setLineId(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeIn(cursor.getLong(offset + 6));
        entity.setTimeOut(cursor.getLong(offset + 7));
        entity.setTextLength(cursor.getInt(offset + 8));
        entity.setStartCount(cursor.getInt(offset + 9));
        entity.setEndCount(cursor.getInt(offset + 10));
        entity.setSpeakerId(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(SubtitleLine entity, long rowId) {
        // Stores the row id SQLite assigned, so the object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubtitleLine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubtitleLine entity) {
        // Requires a non-null entity; true once an id is set, either by the caller or after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "lines" to-many relationship of SubtitleSpeaker. */
    public List<SubtitleLine> _queryMSpeaker_MLines(Long speakerId) {
        // The lock guards only the building of the shared query, so threads calling at the same
        // time build it once. Running the query happens outside the lock.
        synchronized (this) {
            if (mSpeaker_MLinesQuery == null) {
                QueryBuilder<SubtitleLine> queryBuilder = queryBuilder();
                // eq(null) adds a placeholder parameter at index 0. The real speaker id is set
                // before each run, so the one built query serves every speaker.
                queryBuilder.where(Properties.SpeakerId.eq(null));
                mSpeaker_MLinesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting the parameter here
        // does not change what a query running on another thread sees.
        Query<SubtitleLine> query = mSpeaker_MLinesQuery.forCurrentThread();
        query.setParameter(0, speakerId);
        // Loads all matching lines at once; a speaker id with no lines yields an empty list.
        return query.list();
    }

}
