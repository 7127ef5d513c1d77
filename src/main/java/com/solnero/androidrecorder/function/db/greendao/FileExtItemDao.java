/*
 * Maps FileExtItem objects to rows of the FILE_EXT_ITEM table and back, for the DAO base class
 * that runs the inserts, queries and updates. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor offsets all describe the same 23 columns: a
 * column at ordinal n is bound at index n+1 and read at offset+n. A column change must be made in
 * all four places and in the positional constructor call in readEntity. Writes go through the two
 * bindValues methods, reads through readKey and the readEntity pair, and updateKeyAfterInsert
 * receives the new row id after an insert.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.FileExtItem;

/**
 * DAO for table "FILE_EXT_ITEM" (entity FileExtItem), in the form GreenDAO's generator writes.
 */
public class FileExtItemDao extends AbstractDao<FileExtItem, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out again instead of using
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "FILE_EXT_ITEM";

    /** Properties of entity FileExtItem; ordinals match the column order. */
    public static class Properties {
        /**
         * The third argument is the field name and the fifth the column name. Only Id passes true
         * as the fourth argument, marking _id as the primary key. Queries built from these
         * properties use the column names, so they must match createTable exactly.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property RawFilePath = new Property(2, String.class, "rawFilePath", false, "RAW_FILE_PATH");
        /**
         * A primitive long cannot be null, which is why CREATE_TIME is NOT NULL and bindValues
         * binds it without a check; AudioLength and FileSize follow the same rule.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RecognizeFilePath = new Property(4, String.class, "recognizeFilePath", false, "RECOGNIZE_FILE_PATH");
        public final static Property AiSummaryResult = new Property(5, String.class, "aiSummaryResult", false, "AI_SUMMARY_RESULT");
        public final static Property AiPolishResult = new Property(6, String.class, "aiPolishResult", false, "AI_POLISH_RESULT");
        public final static Property AiSummaryKeywords = new Property(7, String.class, "aiSummaryKeywords", false, "AI_SUMMARY_KEYWORDS");
        public final static Property TranslateFilePath = new Property(8, String.class, "translateFilePath", false, "TRANSLATE_FILE_PATH");
        public final static Property Tasktag = new Property(9, String.class, "tasktag", false, "TASKTAG");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
        public final static Property FileType = new Property(11, String.class, "fileType", false, "FILE_TYPE");
        public final static Property AudioLength = new Property(12, long.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property FileSize = new Property(13, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DbFileInfoJson = new Property(14, String.class, "dbFileInfoJson", false, "DB_FILE_INFO_JSON");
        public final static Property DbShareFileInfoJson = new Property(15, String.class, "dbShareFileInfoJson", false, "DB_SHARE_FILE_INFO_JSON");
        /**
         * The ExtString and ExtJson fields are plain TEXT columns like the rest; nothing here
         * parses them, so whatever is stored is written and read back as a raw string.
         */
        public final static Property ExtString1 = new Property(16, String.class, "extString1", false, "EXT_STRING1");
        public final static Property ExtString2 = new Property(17, String.class, "extString2", false, "EXT_STRING2");
        public final static Property ExtJson1 = new Property(18, String.class, "extJson1", false, "EXT_JSON1");
        public final static Property ExtJson2 = new Property(19, String.class, "extJson2", false, "EXT_JSON2");
        public final static Property ExtJson3 = new Property(20, String.class, "extJson3", false, "EXT_JSON3");
        public final static Property ExtJson4 = new Property(21, String.class, "extJson4", false, "EXT_JSON4");
        public final static Property ExtJson5 = new Property(22, String.class, "extJson5", false, "EXT_JSON5");
    }

    public FileExtItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * This DAO declares no relationship queries, so the session is only handed to the base class
     * and no field keeps it.
     */
    public FileExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, which does nothing when the
        // table is already there; with false SQLite rejects the statement if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a row with a NULL id makes
        // SQLite assign an id larger than any it has used for this table, so a deleted row's id is
        // never reused. The three NOT NULL columns are exactly the primitive long fields; every
        // other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_EXT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"RAW_FILE_PATH\" TEXT," + // 2: rawFilePath
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 3: createTime
                "\"RECOGNIZE_FILE_PATH\" TEXT," + // 4: recognizeFilePath
                "\"AI_SUMMARY_RESULT\" TEXT," + // 5: aiSummaryResult
                "\"AI_POLISH_RESULT\" TEXT," + // 6: aiPolishResult
                "\"AI_SUMMARY_KEYWORDS\" TEXT," + // 7: aiSummaryKeywords
                "\"TRANSLATE_FILE_PATH\" TEXT," + // 8: translateFilePath
                "\"TASKTAG\" TEXT," + // 9: tasktag
                "\"STATE\" TEXT," + // 10: state
                "\"FILE_TYPE\" TEXT," + // 11: fileType
                "\"AUDIO_LENGTH\" INTEGER NOT NULL," + // 12: audioLength
                "\"FILE_SIZE\" INTEGER NOT NULL," + // 13: fileSize
                "\"DB_FILE_INFO_JSON\" TEXT," + // 14: dbFileInfoJson
                "\"DB_SHARE_FILE_INFO_JSON\" TEXT," + // 15: dbShareFileInfoJson
                "\"EXT_STRING1\" TEXT," + // 16: extString1
                "\"EXT_STRING2\" TEXT," + // 17: extString2
                "\"EXT_JSON1\" TEXT," + // 18: extJson1
                "\"EXT_JSON2\" TEXT," + // 19: extJson2
                "\"EXT_JSON3\" TEXT," + // 20: extJson3
                "\"EXT_JSON4\" TEXT," + // 21: extJson4
                "\"EXT_JSON5\" TEXT);");// 22: extJson5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true a missing table is a no-op; with false dropping a missing table is an error.
        // The table's rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_EXT_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields into an insert or update statement through the database
     * abstraction. The SQLiteStatement overload below must bind the same values at the same
     * indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileExtItem entity) {
        // Clearing first matters for a reused statement. A parameter not bound for this entity
        // would otherwise keep the previous entity's value instead of becoming NULL. Every
        // nullable field below relies on this, since each is bound only when it is non-null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column picks the key on insert;
        // a non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String rawFilePath = entity.getRawFilePath();
        if (rawFilePath != null) {
            stmt.bindString(3, rawFilePath);
        }
        // The index is the ordinal plus one: createTime has ordinal 3 and binds at 4.
        stmt.bindLong(4, entity.getCreateTime());
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(5, recognizeFilePath);
        }
        String aiSummaryResult = entity.getAiSummaryResult();
        if (aiSummaryResult != null) {
            stmt.bindString(6, aiSummaryResult);
        }
        String aiPolishResult = entity.getAiPolishResult();
        if (aiPolishResult != null) {
            stmt.bindString(7, aiPolishResult);
        }
        String aiSummaryKeywords = entity.getAiSummaryKeywords();
        if (aiSummaryKeywords != null) {
            stmt.bindString(8, aiSummaryKeywords);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(9, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(10, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(12, fileType);
        }
        // audioLength (ordinal 12) and fileSize (ordinal 13) bind at 13 and 14, the last two NOT
        // NULL columns.
        stmt.bindLong(13, entity.getAudioLength());
        stmt.bindLong(14, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(15, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(16, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(17, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(18, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(19, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(20, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(21, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(22, extJson4);
        }
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(23, extJson5);
        }
    }

    /**
     * Same bindings as the overload above, for a raw Android statement. The two bodies differ only
     * in statement type and must be kept identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileExtItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String rawFilePath = entity.getRawFilePath();
        if (rawFilePath != null) {
            stmt.bindString(3, rawFilePath);
        }
        stmt.bindLong(4, entity.getCreateTime());
        String recognizeFilePath = entity.getRecognizeFilePath();
        if (recognizeFilePath != null) {
            stmt.bindString(5, recognizeFilePath);
        }
        String aiSummaryResult = entity.getAiSummaryResult();
        if (aiSummaryResult != null) {
            stmt.bindString(6, aiSummaryResult);
        }
        String aiPolishResult = entity.getAiPolishResult();
        if (aiPolishResult != null) {
            stmt.bindString(7, aiPolishResult);
        }
        String aiSummaryKeywords = entity.getAiSummaryKeywords();
        if (aiSummaryKeywords != null) {
            stmt.bindString(8, aiSummaryKeywords);
        }
        String translateFilePath = entity.getTranslateFilePath();
        if (translateFilePath != null) {
            stmt.bindString(9, translateFilePath);
        }
        String tasktag = entity.getTasktag();
        if (tasktag != null) {
            stmt.bindString(10, tasktag);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(12, fileType);
        }
        stmt.bindLong(13, entity.getAudioLength());
        stmt.bindLong(14, entity.getFileSize());
        String dbFileInfoJson = entity.getDbFileInfoJson();
        if (dbFileInfoJson != null) {
            stmt.bindString(15, dbFileInfoJson);
        }
        String dbShareFileInfoJson = entity.getDbShareFileInfoJson();
        if (dbShareFileInfoJson != null) {
            stmt.bindString(16, dbShareFileInfoJson);
        }
        String extString1 = entity.getExtString1();
        if (extString1 != null) {
            stmt.bindString(17, extString1);
        }
        String extString2 = entity.getExtString2();
        if (extString2 != null) {
            stmt.bindString(18, extString2);
        }
        String extJson1 = entity.getExtJson1();
        if (extJson1 != null) {
            stmt.bindString(19, extJson1);
        }
        String extJson2 = entity.getExtJson2();
        if (extJson2 != null) {
            stmt.bindString(20, extJson2);
        }
        String extJson3 = entity.getExtJson3();
        if (extJson3 != null) {
            stmt.bindString(21, extJson3);
        }
        String extJson4 = entity.getExtJson4();
        if (extJson4 != null) {
            stmt.bindString(22, extJson4);
        }
        String extJson5 = entity.getExtJson5();
        if (extJson5 != null) {
            stmt.bindString(23, extJson5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset, the first of this entity's columns in the row.
        // A NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the index of this entity's first column in the cursor row, and each field sits at
     * offset plus its ordinal. With offset 0, createTime is column 3; with offset 10, it is column
     * 13.
     */
    @Override
    public FileExtItem readEntity(Cursor cursor, int offset) {
        // Arguments are positional in column order, so FileExtItem's constructor must take the 23
        // values in exactly this order. Nullable columns are checked with isNull so that NULL
        // becomes null, while the three NOT NULL columns are read directly.
        FileExtItem entity = new FileExtItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rawFilePath
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recognizeFilePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // aiSummaryResult
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // aiPolishResult
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // aiSummaryKeywords
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // translateFilePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tasktag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // state
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileType
            cursor.getLong(offset + 12), // audioLength
            cursor.getLong(offset + 13), // fileSize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dbFileInfoJson
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dbShareFileInfoJson
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extString1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extString2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extJson1
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extJson2
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // extJson3
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extJson4
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // extJson5
        );
        return entity;
    }

    /**
     * Fills an existing object in place from the same columns instead of creating a new one. Every
     * field, id included, is overwritten, so nothing from the object's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, FileExtItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRawFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setRecognizeFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAiSummaryResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAiPolishResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAiSummaryKeywords(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTranslateFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTasktag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAudioLength(cursor.getLong(offset + 12));
        entity.setFileSize(cursor.getLong(offset + 13));
        entity.setDbFileInfoJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDbShareFileInfoJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtString1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtString2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtJson1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtJson2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExtJson3(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtJson4(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtJson5(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileExtItem entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; writing it back lets the same object be
        // updated or deleted by key later. For example, if the highest id the table has ever used
        // is 41, an entity inserted with a null id ends up with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileExtItem entity) {
        // A null entity yields a null key instead of an exception, and an entity that was never
        // inserted also yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileExtItem entity) {
        // True once the entity has an id, whether the caller set it or it was written back after
        // an insert. Unlike getKey, this dereferences entity and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may modify FileExtItem objects, as
        // updateKeyAfterInsert does when it writes back the new id.
        return true;
    }

}
