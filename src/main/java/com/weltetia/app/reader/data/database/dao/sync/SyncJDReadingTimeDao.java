package com.weltetia.app.reader.data.database.dao.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SyncJDReadingTime".
 */
public class SyncJDReadingTimeDao extends AbstractDao<SyncJDReadingTime, Long> {

    public static final String TABLENAME = "SyncJDReadingTime";

    /**
     * Properties of entity SyncJDReadingTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookRowId = new Property(1, long.class, "bookRowId", false, "BOOK_ROW_ID");
        public final static Property BookServerId = new Property(2, long.class, "bookServerId", false, "BOOK_SERVER_ID");
        public final static Property From = new Property(3, int.class, "from", false, "FROM");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property Length = new Property(7, long.class, "length", false, "LENGTH");
        public final static Property StartChapter = new Property(8, String.class, "startChapter", false, "START_CHAPTER");
        public final static Property EndChapter = new Property(9, String.class, "endChapter", false, "END_CHAPTER");
        public final static Property StartParaIndex = new Property(10, int.class, "startParaIndex", false, "START_PARA_INDEX");
        public final static Property EndParaIndex = new Property(11, int.class, "endParaIndex", false, "END_PARA_INDEX");
        public final static Property StartPdfPage = new Property(12, int.class, "startPdfPage", false, "START_PDF_PAGE");
        public final static Property EndPdfPage = new Property(13, int.class, "endPdfPage", false, "END_PDF_PAGE");
        public final static Property Action = new Property(14, int.class, "action", false, "ACTION");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        public final static Property TeamId = new Property(16, String.class, "teamId", false, "TEAM_ID");
    }

    public SyncJDReadingTimeDao(DaoConfig config) {
        super(config);
    }

    public SyncJDReadingTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SyncJDReadingTime\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ROW_ID\" INTEGER NOT NULL," + // 1: bookRowId
                "\"BOOK_SERVER_ID\" INTEGER NOT NULL," + // 2: bookServerId
                "\"FROM\" INTEGER NOT NULL," + // 3: from
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"START_TIME\" INTEGER NOT NULL," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 6: endTime
                "\"LENGTH\" INTEGER NOT NULL," + // 7: length
                "\"START_CHAPTER\" TEXT," + // 8: startChapter
                "\"END_CHAPTER\" TEXT," + // 9: endChapter
                "\"START_PARA_INDEX\" INTEGER NOT NULL," + // 10: startParaIndex
                "\"END_PARA_INDEX\" INTEGER NOT NULL," + // 11: endParaIndex
                "\"START_PDF_PAGE\" INTEGER NOT NULL," + // 12: startPdfPage
                "\"END_PDF_PAGE\" INTEGER NOT NULL," + // 13: endPdfPage
                "\"ACTION\" INTEGER NOT NULL," + // 14: action
                "\"USER_ID\" TEXT," + // 15: userId
                "\"TEAM_ID\" TEXT);"); // 16: teamId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SyncJDReadingTime\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncJDReadingTime entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookServerId());
        stmt.bindLong(4, entity.getFrom());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getLength());
        String startChapter = entity.getStartChapter();
        if (startChapter != null) {
            stmt.bindString(9, startChapter);
        }
        String endChapter = entity.getEndChapter();
        if (endChapter != null) {
            stmt.bindString(10, endChapter);
        }
        stmt.bindLong(11, entity.getStartParaIndex());
        stmt.bindLong(12, entity.getEndParaIndex());
        stmt.bindLong(13, entity.getStartPdfPage());
        stmt.bindLong(14, entity.getEndPdfPage());
        stmt.bindLong(15, entity.getAction());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(17, teamId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncJDReadingTime entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getBookServerId());
        stmt.bindLong(4, entity.getFrom());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getLength());
        String startChapter = entity.getStartChapter();
        if (startChapter != null) {
            stmt.bindString(9, startChapter);
        }
        String endChapter = entity.getEndChapter();
        if (endChapter != null) {
            stmt.bindString(10, endChapter);
        }
        stmt.bindLong(11, entity.getStartParaIndex());
        stmt.bindLong(12, entity.getEndParaIndex());
        stmt.bindLong(13, entity.getStartPdfPage());
        stmt.bindLong(14, entity.getEndPdfPage());
        stmt.bindLong(15, entity.getAction());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(17, teamId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SyncJDReadingTime readEntity(Cursor cursor, int offset) {
        SyncJDReadingTime entity = new SyncJDReadingTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookRowId
            cursor.getLong(offset + 2), // bookServerId
            cursor.getInt(offset + 3), // from
            cursor.getInt(offset + 4), // type
            cursor.getLong(offset + 5), // startTime
            cursor.getLong(offset + 6), // endTime
            cursor.getLong(offset + 7), // length
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startChapter
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endChapter
            cursor.getInt(offset + 10), // startParaIndex
            cursor.getInt(offset + 11), // endParaIndex
            cursor.getInt(offset + 12), // startPdfPage
            cursor.getInt(offset + 13), // endPdfPage
            cursor.getInt(offset + 14), // action
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // teamId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncJDReadingTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookRowId(cursor.getLong(offset + 1));
        entity.setBookServerId(cursor.getLong(offset + 2));
        entity.setFrom(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setLength(cursor.getLong(offset + 7));
        entity.setStartChapter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndChapter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartParaIndex(cursor.getInt(offset + 10));
        entity.setEndParaIndex(cursor.getInt(offset + 11));
        entity.setStartPdfPage(cursor.getInt(offset + 12));
        entity.setEndPdfPage(cursor.getInt(offset + 13));
        entity.setAction(cursor.getInt(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeamId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncJDReadingTime entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncJDReadingTime entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncJDReadingTime entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
