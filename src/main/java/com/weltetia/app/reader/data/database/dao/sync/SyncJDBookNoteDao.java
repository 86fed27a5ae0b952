package com.weltetia.app.reader.data.database.dao.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SyncJDBookNote".
 */
public class SyncJDBookNoteDao extends AbstractDao<SyncJDBookNote, Long> {

    public static final String TABLENAME = "SyncJDBookNote";

    /**
     * Properties of entity SyncJDBookNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookRowId = new Property(1, long.class, "bookRowId", false, "BOOK_ROW_ID");
        public final static Property BookNoteRowId = new Property(2, long.class, "bookNoteRowId", false, "BOOK_NOTE_ROW_ID");
        public final static Property BookNoteServerId = new Property(3, long.class, "bookNoteServerId", false, "BOOK_NOTE_SERVER_ID");
        public final static Property Action = new Property(4, int.class, "action", false, "ACTION");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

    public SyncJDBookNoteDao(DaoConfig config) {
        super(config);
    }

    public SyncJDBookNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SyncJDBookNote\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ROW_ID\" INTEGER NOT NULL," + // 1: bookRowId
                "\"BOOK_NOTE_ROW_ID\" INTEGER NOT NULL," + // 2: bookNoteRowId
                "\"BOOK_NOTE_SERVER_ID\" INTEGER NOT NULL," + // 3: bookNoteServerId
                "\"ACTION\" INTEGER NOT NULL," + // 4: action
                "\"USER_ID\" TEXT);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SyncJDBookNote\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncJDBookNote entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookNoteRowId());
        stmt.bindLong(4, entity.getBookNoteServerId());
        stmt.bindLong(5, entity.getAction());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncJDBookNote entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookNoteRowId());
        stmt.bindLong(4, entity.getBookNoteServerId());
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
    public SyncJDBookNote readEntity(Cursor cursor, int offset) {
        SyncJDBookNote entity = new SyncJDBookNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookRowId
            cursor.getLong(offset + 2), // bookNoteRowId
            cursor.getLong(offset + 3), // bookNoteServerId
            cursor.getInt(offset + 4), // action
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncJDBookNote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookRowId(cursor.getLong(offset + 1));
        entity.setBookNoteRowId(cursor.getLong(offset + 2));
        entity.setBookNoteServerId(cursor.getLong(offset + 3));
        entity.setAction(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncJDBookNote entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncJDBookNote entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncJDBookNote entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
