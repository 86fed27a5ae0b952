package com.weltetia.app.reader.data.database.dao.team;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDRecommendModel".
 */
public class JDRecommendModelDao extends AbstractDao<JDRecommendModel, Long> {

    public static final String TABLENAME = "JDRecommendModel";

    /**
     * Properties of entity JDRecommendModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property SendName = new Property(2, String.class, "sendName", false, "SEND_NAME");
        public final static Property SendMsg = new Property(3, String.class, "sendMsg", false, "SEND_MSG");
        public final static Property SendSign = new Property(4, String.class, "sendSign", false, "SEND_SIGN");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property TeamId = new Property(6, String.class, "teamId", false, "TEAM_ID");
    }

    public JDRecommendModelDao(DaoConfig config) {
        super(config);
    }

    public JDRecommendModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDRecommendModel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL," + // 1: bookId
                "\"SEND_NAME\" TEXT," + // 2: sendName
                "\"SEND_MSG\" TEXT," + // 3: sendMsg
                "\"SEND_SIGN\" TEXT," + // 4: sendSign
                "\"USER_ID\" TEXT," + // 5: userId
                "\"TEAM_ID\" TEXT);"); // 6: teamId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDRecommendModel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDRecommendModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(3, sendName);
        }
        String sendMsg = entity.getSendMsg();
        if (sendMsg != null) {
            stmt.bindString(4, sendMsg);
        }
        String sendSign = entity.getSendSign();
        if (sendSign != null) {
            stmt.bindString(5, sendSign);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(7, teamId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDRecommendModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(3, sendName);
        }
        String sendMsg = entity.getSendMsg();
        if (sendMsg != null) {
            stmt.bindString(4, sendMsg);
        }
        String sendSign = entity.getSendSign();
        if (sendSign != null) {
            stmt.bindString(5, sendSign);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(7, teamId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDRecommendModel readEntity(Cursor cursor, int offset) {
        JDRecommendModel entity = new JDRecommendModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendMsg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sendSign
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // teamId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDRecommendModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setSendName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendSign(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeamId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDRecommendModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDRecommendModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDRecommendModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
