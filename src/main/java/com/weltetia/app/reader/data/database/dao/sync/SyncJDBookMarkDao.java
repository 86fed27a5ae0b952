package com.weltetia.app.reader.data.database.dao.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SyncJDBookMark".
 */
public class SyncJDBookMarkDao extends AbstractDao<SyncJDBookMark, Long> {

    public static final String TABLENAME = "SyncJDBookMark";

    /**
     * Properties of entity SyncJDBookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookRowId = new Property(1, long.class, "bookRowId", false, "BOOK_ROW_ID");
        public final static Property BookMarkRowId = new Property(2, long.class, "bookMarkRowId", false, "BOOK_MARK_ROW_ID");
        public final static Property BookMarkServerId = new Property(3, long.class, "bookMarkServerId", false, "BOOK_MARK_SERVER_ID");
        public final static Property Action = new Property(4, int.class, "action", false, "ACTION");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

    public SyncJDBookMarkDao(DaoConfig config) {
        super(config);
    }

    public SyncJDBookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SyncJDBookMark\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ROW_ID\" INTEGER NOT NULL," + // 1: bookRowId
                "\"BOOK_MARK_ROW_ID\" INTEGER NOT NULL," + // 2: bookMarkRowId
                "\"BOOK_MARK_SERVER_ID\" INTEGER NOT NULL," + // 3: bookMarkServerId
                "\"ACTION\" INTEGER NOT NULL," + // 4: action
                "\"USER_ID\" TEXT);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SyncJDBookMark\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncJDBookMark entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookMarkRowId());
        stmt.bindLong(4, entity.getBookMarkServerId());
        stmt.bindLong(5, entity.getAction());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncJDBookMark entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookMarkRowId());
        stmt.bindLong(4, entity.getBookMarkServerId());
        stmt.bindLong(5, entity.getAction());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SyncJDBookMark readEntity(Cursor cursor, int offset) {
        SyncJDBookMark entity = new SyncJDBookMark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookRowId
            cursor.getLong(offset + 2), // bookMarkRowId
            cursor.getLong(offset + 3), // bookMarkServerId
            cursor.getInt(offset + 4), // action
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncJDBookMark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookRowId(cursor.getLong(offset + 1));
        entity.setBookMarkRowId(cursor.getLong(offset + 2));
        entity.setBookMarkServerId(cursor.getLong(offset + 3));
        entity.setAction(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncJDBookMark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncJDBookMark entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncJDBookMark entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
