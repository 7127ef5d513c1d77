/*
 * Converts FileItem objects to and from rows of the seven-column FILE_ITEM table. Each column's
 * ordinal in Properties is also its position in CREATE TABLE and its cursor offset, and its bind
 * index is the ordinal plus one. A column change must therefore be made in all of these and in the
 * positional constructor call in readEntity. The only non-text value besides the key is
 * isSelected, a boolean kept in an INTEGER column as 1 or 0.
 */
package com.solnero.androidrecorder.function.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.solnero.androidrecorder.data.items.FileItem;

/**
 * DAO for table "FILE_ITEM" (entity FileItem), in the form GreenDAO's generator writes.
 */
public class FileItemDao extends AbstractDao<FileItem, Long> {

    public static final String TABLENAME = "FILE_ITEM";

    /** Properties of entity FileItem; ordinals match the column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileType = new Property(1, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Tip = new Property(2, String.class, "tip", false, "TIP");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property ShiBiePath = new Property(4, String.class, "shiBiePath", false, "SHI_BIE_PATH");
        public final static Property FanYiPath = new Property(5, String.class, "fanYiPath", false, "FAN_YI_PATH");
        /**
         * boolean.class has no null, so IS_SELECTED is INTEGER NOT NULL and is always bound.
         */
        public final static Property IsSelected = new Property(6, boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public FileItemDao(DaoConfig config) {
        super(config);
    }

    public FileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT on _id, an insert with a null id gets a fresh key that is never a
        // deleted row's. Every column except _id and IS_SELECTED may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"FILE_TYPE\" TEXT," + // 1: fileType
                "\"TIP\" TEXT," + // 2: tip
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"SHI_BIE_PATH\" TEXT," + // 4: shiBiePath
                "\"FAN_YI_PATH\" TEXT," + // 5: fanYiPath
                "\"IS_SELECTED\" INTEGER NOT NULL);");// 6: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileItem entity) {
        // Clearing the previous bindings turns a skipped null field into NULL, rather than leaving
        // the last entity's value in a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(2, fileType);
        }
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(3, tip);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(5, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(6, fanYiPath);
        }
        // true is stored as 1 and false as 0, at index 7 (ordinal 6 plus one).
        stmt.bindLong(7, entity.getIsSelected() ? 1L : 0L);
    }

    /**
     * Must bind the same values at the same indexes as the overload above; only the statement type
     * differs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(2, fileType);
        }
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(3, tip);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        String shiBiePath = entity.getShiBiePath();
        if (shiBiePath != null) {
            stmt.bindString(5, shiBiePath);
        }
        String fanYiPath = entity.getFanYiPath();
        if (fanYiPath != null) {
            stmt.bindString(6, fanYiPath);
        }
        stmt.bindLong(7, entity.getIsSelected() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileItem readEntity(Cursor cursor, int offset) {
        // Positional arguments in column order must match FileItem's constructor. Null checks
        // apply only to the nullable columns. Any non-zero IS_SELECTED reads as true, so a stored
        // 2 becomes true and is written back as 1.
        FileItem entity = new FileItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shiBiePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fanYiPath
            cursor.getShort(offset + 6) != 0 // isSelected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShiBiePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFanYiPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same conversion as the constructor path: any non-zero value means selected.
        entity.setIsSelected(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FileItem entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileItem entity) {
        // Needs a non-null entity, unlike getKey; true once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
