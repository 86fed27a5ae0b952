package com.weltetia.app.reader.data.database.dao.books;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDBookNote".
 */
public class JDBookNoteDao extends AbstractDao<JDBookNote, Long> {

    public static final String TABLENAME = "JDBookNote";

    /**
     * Properties of entity JDBookNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookRowId = new Property(1, long.class, "bookRowId", false, "BOOK_ROW_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property LocalUUID = new Property(3, String.class, "localUUID", false, "LOCAL_UUID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ChapterId = new Property(5, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterIndex = new Property(6, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property ChapterItemRef = new Property(7, String.class, "chapterItemRef", false, "CHAPTER_ITEM_REF");
        public final static Property ChapterTitle = new Property(8, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property StartParaIndex = new Property(9, int.class, "startParaIndex", false, "START_PARA_INDEX");
        public final static Property StartOffsetInPara = new Property(10, int.class, "startOffsetInPara", false, "START_OFFSET_IN_PARA");
        public final static Property StartNodePath = new Property(11, String.class, "startNodePath", false, "START_NODE_PATH");
        public final static Property EndParaIndex = new Property(12, int.class, "endParaIndex", false, "END_PARA_INDEX");
        public final static Property EndOffsetInPara = new Property(13, int.class, "endOffsetInPara", false, "END_OFFSET_IN_PARA");
        public final static Property EndNodePath = new Property(14, String.class, "endNodePath", false, "END_NODE_PATH");
        public final static Property Digest = new Property(15, String.class, "digest", false, "DIGEST");
        public final static Property Comments = new Property(16, String.class, "comments", false, "COMMENTS");
        public final static Property NoteColor = new Property(17, int.class, "noteColor", false, "NOTE_COLOR");
        public final static Property IsPrivate = new Property(18, int.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property CreateTime = new Property(19, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateAt = new Property(20, long.class, "updateAt", false, "UPDATE_AT");
        public final static Property UserId = new Property(21, String.class, "userId", false, "USER_ID");
    }

    public JDBookNoteDao(DaoConfig config) {
        super(config);
    }

    public JDBookNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDBookNote\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ROW_ID\" INTEGER NOT NULL," + // 1: bookRowId
                "\"SERVER_ID\" INTEGER NOT NULL," + // 2: serverId
                "\"LOCAL_UUID\" TEXT," + // 3: localUUID
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"CHAPTER_ID\" TEXT," + // 5: chapterId
                "\"CHAPTER_INDEX\" INTEGER NOT NULL," + // 6: chapterIndex
                "\"CHAPTER_ITEM_REF\" TEXT," + // 7: chapterItemRef
                "\"CHAPTER_TITLE\" TEXT," + // 8: chapterTitle
                "\"START_PARA_INDEX\" INTEGER NOT NULL," + // 9: startParaIndex
                "\"START_OFFSET_IN_PARA\" INTEGER NOT NULL," + // 10: startOffsetInPara
                "\"START_NODE_PATH\" TEXT," + // 11: startNodePath
                "\"END_PARA_INDEX\" INTEGER NOT NULL," + // 12: endParaIndex
                "\"END_OFFSET_IN_PARA\" INTEGER NOT NULL," + // 13: endOffsetInPara
                "\"END_NODE_PATH\" TEXT," + // 14: endNodePath
                "\"DIGEST\" TEXT," + // 15: digest
                "\"COMMENTS\" TEXT," + // 16: comments
                "\"NOTE_COLOR\" INTEGER NOT NULL," + // 17: noteColor
                "\"IS_PRIVATE\" INTEGER NOT NULL," + // 18: isPrivate
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 19: createTime
                "\"UPDATE_AT\" INTEGER NOT NULL," + // 20: updateAt
                "\"USER_ID\" TEXT);"); // 21: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDBookNote\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDBookNote entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getServerId());
        String localUUID = entity.getLocalUUID();
        if (localUUID != null) {
            stmt.bindString(4, localUUID);
        }
        stmt.bindLong(5, entity.getType());
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(6, chapterId);
        }
        stmt.bindLong(7, entity.getChapterIndex());
        String chapterItemRef = entity.getChapterItemRef();
        if (chapterItemRef != null) {
            stmt.bindString(8, chapterItemRef);
        }
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(9, chapterTitle);
        }
        stmt.bindLong(10, entity.getStartParaIndex());
        stmt.bindLong(11, entity.getStartOffsetInPara());
        String startNodePath = entity.getStartNodePath();
        if (startNodePath != null) {
            stmt.bindString(12, startNodePath);
        }
        stmt.bindLong(13, entity.getEndParaIndex());
        stmt.bindLong(14, entity.getEndOffsetInPara());
        String endNodePath = entity.getEndNodePath();
        if (endNodePath != null) {
            stmt.bindString(15, endNodePath);
        }
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(16, digest);
        }
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(17, comments);
        }
        stmt.bindLong(18, entity.getNoteColor());
        stmt.bindLong(19, entity.getIsPrivate());
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getUpdateAt());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDBookNote entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getServerId());
        String localUUID = entity.getLocalUUID();
        if (localUUID != null) {
            stmt.bindString(4, localUUID);
        }
        stmt.bindLong(5, entity.getType());
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(6, chapterId);
        }
        stmt.bindLong(7, entity.getChapterIndex());
        String chapterItemRef = entity.getChapterItemRef();
        if (chapterItemRef != null) {
            stmt.bindString(8, chapterItemRef);
        }
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(9, chapterTitle);
        }
        stmt.bindLong(10, entity.getStartParaIndex());
        stmt.bindLong(11, entity.getStartOffsetInPara());
        String startNodePath = entity.getStartNodePath();
        if (startNodePath != null) {
            stmt.bindString(12, startNodePath);
        }
        stmt.bindLong(13, entity.getEndParaIndex());
        stmt.bindLong(14, entity.getEndOffsetInPara());
        String endNodePath = entity.getEndNodePath();
        if (endNodePath != null) {
            stmt.bindString(15, endNodePath);
        }
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(16, digest);
        }
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(17, comments);
        }
        stmt.bindLong(18, entity.getNoteColor());
        stmt.bindLong(19, entity.getIsPrivate());
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getUpdateAt());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDBookNote readEntity(Cursor cursor, int offset) {
        JDBookNote entity = new JDBookNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookRowId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localUUID
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterId
            cursor.getInt(offset + 6), // chapterIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterItemRef
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterTitle
            cursor.getInt(offset + 9), // startParaIndex
            cursor.getInt(offset + 10), // startOffsetInPara
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // startNodePath
            cursor.getInt(offset + 12), // endParaIndex
            cursor.getInt(offset + 13), // endOffsetInPara
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // endNodePath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // digest
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // comments
            cursor.getInt(offset + 17), // noteColor
            cursor.getInt(offset + 18), // isPrivate
            cursor.getLong(offset + 19), // createTime
            cursor.getLong(offset + 20), // updateAt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDBookNote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookRowId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setLocalUUID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setChapterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterIndex(cursor.getInt(offset + 6));
        entity.setChapterItemRef(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartParaIndex(cursor.getInt(offset + 9));
        entity.setStartOffsetInPara(cursor.getInt(offset + 10));
        entity.setStartNodePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndParaIndex(cursor.getInt(offset + 12));
        entity.setEndOffsetInPara(cursor.getInt(offset + 13));
        entity.setEndNodePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDigest(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setComments(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNoteColor(cursor.getInt(offset + 17));
        entity.setIsPrivate(cursor.getInt(offset + 18));
        entity.setCreateTime(cursor.getLong(offset + 19));
        entity.setUpdateAt(cursor.getLong(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDBookNote entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDBookNote entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDBookNote entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
