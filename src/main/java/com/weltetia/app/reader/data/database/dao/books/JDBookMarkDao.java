package com.weltetia.app.reader.data.database.dao.books;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDBookMark".
 */
public class JDBookMarkDao extends AbstractDao<JDBookMark, Long> {

    public static final String TABLENAME = "JDBookMark";

    /**
     * Properties of entity JDBookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookRowId = new Property(1, long.class, "bookRowId", false, "BOOK_ROW_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property ChapterId = new Property(4, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterIndex = new Property(5, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property ChapterTitle = new Property(6, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property StartParaIndex = new Property(7, int.class, "startParaIndex", false, "START_PARA_INDEX");
        public final static Property StartOffsetInPara = new Property(8, int.class, "startOffsetInPara", false, "START_OFFSET_IN_PARA");
        public final static Property StartNodePath = new Property(9, String.class, "startNodePath", false, "START_NODE_PATH");
        public final static Property PdfPage = new Property(10, int.class, "pdfPage", false, "PDF_PAGE");
        public final static Property PdfZoom = new Property(11, float.class, "pdfZoom", false, "PDF_ZOOM");
        public final static Property PdfXOffsetPercent = new Property(12, float.class, "pdfXOffsetPercent", false, "PDF_XOFFSET_PERCENT");
        public final static Property PdfYOffsetPercent = new Property(13, float.class, "pdfYOffsetPercent", false, "PDF_YOFFSET_PERCENT");
        public final static Property Percent = new Property(14, Float.class, "percent", false, "PERCENT");
        public final static Property MediaTime = new Property(15, long.class, "mediaTime", false, "MEDIA_TIME");
        public final static Property Digest = new Property(16, String.class, "digest", false, "DIGEST");
        public final static Property CreateTime = new Property(17, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateAt = new Property(18, long.class, "updateAt", false, "UPDATE_AT");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
    }

    public JDBookMarkDao(DaoConfig config) {
        super(config);
    }

    public JDBookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDBookMark\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ROW_ID\" INTEGER NOT NULL," + // 1: bookRowId
                "\"SERVER_ID\" INTEGER NOT NULL," + // 2: serverId
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"CHAPTER_ID\" TEXT," + // 4: chapterId
                "\"CHAPTER_INDEX\" INTEGER NOT NULL," + // 5: chapterIndex
                "\"CHAPTER_TITLE\" TEXT," + // 6: chapterTitle
                "\"START_PARA_INDEX\" INTEGER NOT NULL," + // 7: startParaIndex
                "\"START_OFFSET_IN_PARA\" INTEGER NOT NULL," + // 8: startOffsetInPara
                "\"START_NODE_PATH\" TEXT," + // 9: startNodePath
                "\"PDF_PAGE\" INTEGER NOT NULL," + // 10: pdfPage
                "\"PDF_ZOOM\" REAL NOT NULL," + // 11: pdfZoom
                "\"PDF_XOFFSET_PERCENT\" REAL NOT NULL," + // 12: pdfXOffsetPercent
                "\"PDF_YOFFSET_PERCENT\" REAL NOT NULL," + // 13: pdfYOffsetPercent
                "\"PERCENT\" REAL," + // 14: percent
                "\"MEDIA_TIME\" INTEGER NOT NULL," + // 15: mediaTime
                "\"DIGEST\" TEXT," + // 16: digest
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 17: createTime
                "\"UPDATE_AT\" INTEGER NOT NULL," + // 18: updateAt
                "\"USER_ID\" TEXT);"); // 19: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDBookMark\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDBookMark entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getServerId());
        stmt.bindLong(4, entity.getType());
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
        stmt.bindLong(6, entity.getChapterIndex());
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(7, chapterTitle);
        }
        stmt.bindLong(8, entity.getStartParaIndex());
        stmt.bindLong(9, entity.getStartOffsetInPara());
        String startNodePath = entity.getStartNodePath();
        if (startNodePath != null) {
            stmt.bindString(10, startNodePath);
        }
        stmt.bindLong(11, entity.getPdfPage());
        stmt.bindDouble(12, entity.getPdfZoom());
        stmt.bindDouble(13, entity.getPdfXOffsetPercent());
        stmt.bindDouble(14, entity.getPdfYOffsetPercent());
        Float percent = entity.getPercent();
        if (percent != null) {
            stmt.bindDouble(15, percent);
        }
        stmt.bindLong(16, entity.getMediaTime());
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(17, digest);
        }
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getUpdateAt());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDBookMark entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookRowId());
        stmt.bindLong(3, entity.getServerId());
        stmt.bindLong(4, entity.getType());
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
        stmt.bindLong(6, entity.getChapterIndex());
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(7, chapterTitle);
        }
        stmt.bindLong(8, entity.getStartParaIndex());
        stmt.bindLong(9, entity.getStartOffsetInPara());
        String startNodePath = entity.getStartNodePath();
        if (startNodePath != null) {
            stmt.bindString(10, startNodePath);
        }
        stmt.bindLong(11, entity.getPdfPage());
        stmt.bindDouble(12, entity.getPdfZoom());
        stmt.bindDouble(13, entity.getPdfXOffsetPercent());
        stmt.bindDouble(14, entity.getPdfYOffsetPercent());
        Float percent = entity.getPercent();
        if (percent != null) {
            stmt.bindDouble(15, percent);
        }
        stmt.bindLong(16, entity.getMediaTime());
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(17, digest);
        }
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getUpdateAt());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDBookMark readEntity(Cursor cursor, int offset) {
        JDBookMark entity = new JDBookMark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookRowId
            cursor.getLong(offset + 2), // serverId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterId
            cursor.getInt(offset + 5), // chapterIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterTitle
            cursor.getInt(offset + 7), // startParaIndex
            cursor.getInt(offset + 8), // startOffsetInPara
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startNodePath
            cursor.getInt(offset + 10), // pdfPage
            cursor.getFloat(offset + 11), // pdfZoom
            cursor.getFloat(offset + 12), // pdfXOffsetPercent
            cursor.getFloat(offset + 13), // pdfYOffsetPercent
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // percent
            cursor.getLong(offset + 15), // mediaTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // digest
            cursor.getLong(offset + 17), // createTime
            cursor.getLong(offset + 18), // updateAt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDBookMark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookRowId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setChapterId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterIndex(cursor.getInt(offset + 5));
        entity.setChapterTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartParaIndex(cursor.getInt(offset + 7));
        entity.setStartOffsetInPara(cursor.getInt(offset + 8));
        entity.setStartNodePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPdfPage(cursor.getInt(offset + 10));
        entity.setPdfZoom(cursor.getFloat(offset + 11));
        entity.setPdfXOffsetPercent(cursor.getFloat(offset + 12));
        entity.setPdfYOffsetPercent(cursor.getFloat(offset + 13));
        entity.setPercent(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setMediaTime(cursor.getLong(offset + 15));
        entity.setDigest(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateTime(cursor.getLong(offset + 17));
        entity.setUpdateAt(cursor.getLong(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDBookMark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDBookMark entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDBookMark entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
