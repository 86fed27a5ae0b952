package com.weltetia.app.reader.data.database.dao.books;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDFolder".
 */
public class JDFolderDao extends AbstractDao<JDFolder, Long> {

    public static final String TABLENAME = "JDFolder";

    /**
     * Properties of entity JDFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerId = new Property(1, String.class, "serverId", false, "SERVER_ID");
        public final static Property LocalUUID = new Property(2, String.class, "localUUID", false, "LOCAL_UUID");
        public final static Property FolderName = new Property(3, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property FolderChangeTime = new Property(4, long.class, "folderChangeTime", false, "FOLDER_CHANGE_TIME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property TeamId = new Property(6, String.class, "teamId", false, "TEAM_ID");
        public final static Property ExtLongA = new Property(7, long.class, "extLongA", false, "EXT_LONG_A");
        public final static Property ExtLongB = new Property(8, long.class, "extLongB", false, "EXT_LONG_B");
        public final static Property ExtLongC = new Property(9, long.class, "extLongC", false, "EXT_LONG_C");
        public final static Property ExtStrA = new Property(10, String.class, "extStrA", false, "EXT_STR_A");
        public final static Property ExtStrB = new Property(11, String.class, "extStrB", false, "EXT_STR_B");
        public final static Property ExtStrC = new Property(12, String.class, "extStrC", false, "EXT_STR_C");
        public final static Property ExtStrD = new Property(13, String.class, "extStrD", false, "EXT_STR_D");
        public final static Property ExtStrE = new Property(14, String.class, "extStrE", false, "EXT_STR_E");
    }

    public JDFolderDao(DaoConfig config) {
        super(config);
    }

    public JDFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDFolder\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ID\" TEXT," + // 1: serverId
                "\"LOCAL_UUID\" TEXT," + // 2: localUUID
                "\"FOLDER_NAME\" TEXT," + // 3: folderName
                "\"FOLDER_CHANGE_TIME\" INTEGER NOT NULL," + // 4: folderChangeTime
                "\"USER_ID\" TEXT," + // 5: userId
                "\"TEAM_ID\" TEXT," + // 6: teamId
                "\"EXT_LONG_A\" INTEGER NOT NULL," + // 7: extLongA
                "\"EXT_LONG_B\" INTEGER NOT NULL," + // 8: extLongB
                "\"EXT_LONG_C\" INTEGER NOT NULL," + // 9: extLongC
                "\"EXT_STR_A\" TEXT," + // 10: extStrA
                "\"EXT_STR_B\" TEXT," + // 11: extStrB
                "\"EXT_STR_C\" TEXT," + // 12: extStrC
                "\"EXT_STR_D\" TEXT," + // 13: extStrD
                "\"EXT_STR_E\" TEXT);"); // 14: extStrE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDFolder\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDFolder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String localUUID = entity.getLocalUUID();
        if (localUUID != null) {
            stmt.bindString(3, localUUID);
        }
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
        stmt.bindLong(5, entity.getFolderChangeTime());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(7, teamId);
        }
        stmt.bindLong(8, entity.getExtLongA());
        stmt.bindLong(9, entity.getExtLongB());
        stmt.bindLong(10, entity.getExtLongC());
        String extStrA = entity.getExtStrA();
        if (extStrA != null) {
            stmt.bindString(11, extStrA);
        }
        String extStrB = entity.getExtStrB();
        if (extStrB != null) {
            stmt.bindString(12, extStrB);
        }
        String extStrC = entity.getExtStrC();
        if (extStrC != null) {
            stmt.bindString(13, extStrC);
        }
        String extStrD = entity.getExtStrD();
        if (extStrD != null) {
            stmt.bindString(14, extStrD);
        }
        String extStrE = entity.getExtStrE();
        if (extStrE != null) {
            stmt.bindString(15, extStrE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDFolder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String localUUID = entity.getLocalUUID();
        if (localUUID != null) {
            stmt.bindString(3, localUUID);
        }
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(4, folderName);
        }
        stmt.bindLong(5, entity.getFolderChangeTime());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(7, teamId);
        }
        stmt.bindLong(8, entity.getExtLongA());
        stmt.bindLong(9, entity.getExtLongB());
        stmt.bindLong(10, entity.getExtLongC());
        String extStrA = entity.getExtStrA();
        if (extStrA != null) {
            stmt.bindString(11, extStrA);
        }
        String extStrB = entity.getExtStrB();
        if (extStrB != null) {
            stmt.bindString(12, extStrB);
        }
        String extStrC = entity.getExtStrC();
        if (extStrC != null) {
            stmt.bindString(13, extStrC);
        }
        String extStrD = entity.getExtStrD();
        if (extStrD != null) {
            stmt.bindString(14, extStrD);
        }
        String extStrE = entity.getExtStrE();
        if (extStrE != null) {
            stmt.bindString(15, extStrE);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDFolder readEntity(Cursor cursor, int offset) {
        JDFolder entity = new JDFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localUUID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // folderName
            cursor.getLong(offset + 4), // folderChangeTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // teamId
            cursor.getLong(offset + 7), // extLongA
            cursor.getLong(offset + 8), // extLongB
            cursor.getLong(offset + 9), // extLongC
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extStrA
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extStrB
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extStrC
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extStrD
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extStrE
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDFolder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalUUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFolderName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFolderChangeTime(cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeamId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtLongA(cursor.getLong(offset + 7));
        entity.setExtLongB(cursor.getLong(offset + 8));
        entity.setExtLongC(cursor.getLong(offset + 9));
        entity.setExtStrA(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtStrB(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtStrC(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtStrD(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtStrE(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDFolder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDFolder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDFolder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
