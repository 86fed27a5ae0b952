package com.weltetia.app.reader.data.database.dao.book;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDBook".
 */
public class JDBookDao extends AbstractDao<JDBook, Long> {

    public static final String TABLENAME = "JDBook";

    /**
     * Properties of entity JDBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Format = new Property(4, String.class, "format", false, "FORMAT");
        public final static Property From = new Property(5, int.class, "from", false, "FROM");
        public final static Property Source = new Property(6, int.class, "source", false, "SOURCE");
        public final static Property TypeId = new Property(7, int.class, "typeId", false, "TYPE_ID");
        public final static Property BookPath = new Property(8, String.class, "bookPath", false, "BOOK_PATH");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property DownloadMode = new Property(10, int.class, "downloadMode", false, "DOWNLOAD_MODE");
        public final static Property FileState = new Property(11, int.class, "fileState", false, "FILE_STATE");
        public final static Property DownLoadId = new Property(12, long.class, "downLoadId", false, "DOWN_LOAD_ID");
        public final static Property DownLoadUrl = new Property(13, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property DownloadTimeStamp = new Property(14, long.class, "downloadTimeStamp", false, "DOWNLOAD_TIME_STAMP");
        public final static Property Key = new Property(15, String.class, "key", false, "KEY");
        public final static Property Random = new Property(16, String.class, "random", false, "RANDOM");
        public final static Property Uuid = new Property(17, String.class, "uuid", false, "UUID");
        public final static Property Sign = new Property(18, String.class, "sign", false, "SIGN");
        public final static Property BigImageUrl = new Property(19, String.class, "bigImageUrl", false, "BIG_IMAGE_URL");
        public final static Property SmallImageUrl = new Property(20, String.class, "smallImageUrl", false, "SMALL_IMAGE_URL");
        public final static Property CustomUrl = new Property(21, String.class, "customUrl", false, "CUSTOM_URL");
        public final static Property CategoryName = new Property(22, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CategoryServerId = new Property(23, String.class, "categoryServerId", false, "CATEGORY_SERVER_ID");
        public final static Property FolderRowId = new Property(24, long.class, "folderRowId", false, "FOLDER_ROW_ID");
        public final static Property AddTime = new Property(25, long.class, "addTime", false, "ADD_TIME");
        public final static Property ModTime = new Property(26, long.class, "modTime", false, "MOD_TIME");
        public final static Property UpdateNum = new Property(27, int.class, "updateNum", false, "UPDATE_NUM");
        public final static Property BuyType = new Property(28, long.class, "buyType", false, "BUY_TYPE");
        public final static Property IsFullDownload = new Property(29, boolean.class, "isFullDownload", false, "IS_FULL_DOWNLOAD");
        public final static Property ExtLongA = new Property(30, long.class, "extLongA", false, "EXT_LONG_A");
        public final static Property UserId = new Property(31, String.class, "userId", false, "USER_ID");
        public final static Property TeamId = new Property(32, String.class, "teamId", false, "TEAM_ID");
    }

    public JDBookDao(DaoConfig config) {
        super(config);
    }

    public JDBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDBook\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"AUTHOR\" TEXT," + // 3: author
                "\"FORMAT\" TEXT," + // 4: format
                "\"FROM\" INTEGER NOT NULL," + // 5: from
                "\"SOURCE\" INTEGER NOT NULL," + // 6: source
                "\"TYPE_ID\" INTEGER NOT NULL," + // 7: typeId
                "\"BOOK_PATH\" TEXT," + // 8: bookPath
                "\"SIZE\" INTEGER NOT NULL," + // 9: size
                "\"DOWNLOAD_MODE\" INTEGER NOT NULL," + // 10: downloadMode
                "\"FILE_STATE\" INTEGER NOT NULL," + // 11: fileState
                "\"DOWN_LOAD_ID\" INTEGER NOT NULL," + // 12: downLoadId
                "\"DOWN_LOAD_URL\" TEXT," + // 13: downLoadUrl
                "\"DOWNLOAD_TIME_STAMP\" INTEGER NOT NULL," + // 14: downloadTimeStamp
                "\"KEY\" TEXT," + // 15: key
                "\"RANDOM\" TEXT," + // 16: random
                "\"UUID\" TEXT," + // 17: uuid
                "\"SIGN\" TEXT," + // 18: sign
                "\"BIG_IMAGE_URL\" TEXT," + // 19: bigImageUrl
                "\"SMALL_IMAGE_URL\" TEXT," + // 20: smallImageUrl
                "\"CUSTOM_URL\" TEXT," + // 21: customUrl
                "\"CATEGORY_NAME\" TEXT," + // 22: categoryName
                "\"CATEGORY_SERVER_ID\" TEXT," + // 23: categoryServerId
                "\"FOLDER_ROW_ID\" INTEGER NOT NULL," + // 24: folderRowId
                "\"ADD_TIME\" INTEGER NOT NULL," + // 25: addTime
                "\"MOD_TIME\" INTEGER NOT NULL," + // 26: modTime
                "\"UPDATE_NUM\" INTEGER NOT NULL," + // 27: updateNum
                "\"BUY_TYPE\" INTEGER NOT NULL," + // 28: buyType
                "\"IS_FULL_DOWNLOAD\" INTEGER NOT NULL," + // 29: isFullDownload
                "\"EXT_LONG_A\" INTEGER NOT NULL," + // 30: extLongA
                "\"USER_ID\" TEXT," + // 31: userId
                "\"TEAM_ID\" TEXT);"); // 32: teamId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDBook\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDBook entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(5, format);
        }
        stmt.bindLong(6, entity.getFrom());
        stmt.bindLong(7, entity.getSource());
        stmt.bindLong(8, entity.getTypeId());
        String bookPath = entity.getBookPath();
        if (bookPath != null) {
            stmt.bindString(9, bookPath);
        }
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getDownloadMode());
        stmt.bindLong(12, entity.getFileState());
        stmt.bindLong(13, entity.getDownLoadId());
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(14, downLoadUrl);
        }
        stmt.bindLong(15, entity.getDownloadTimeStamp());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(16, key);
        }
        String random = entity.getRandom();
        if (random != null) {
            stmt.bindString(17, random);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(19, sign);
        }
        String bigImageUrl = entity.getBigImageUrl();
        if (bigImageUrl != null) {
            stmt.bindString(20, bigImageUrl);
        }
        String smallImageUrl = entity.getSmallImageUrl();
        if (smallImageUrl != null) {
            stmt.bindString(21, smallImageUrl);
        }
        String customUrl = entity.getCustomUrl();
        if (customUrl != null) {
            stmt.bindString(22, customUrl);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(23, categoryName);
        }
        String categoryServerId = entity.getCategoryServerId();
        if (categoryServerId != null) {
            stmt.bindString(24, categoryServerId);
        }
        stmt.bindLong(25, entity.getFolderRowId());
        stmt.bindLong(26, entity.getAddTime());
        stmt.bindLong(27, entity.getModTime());
        stmt.bindLong(28, entity.getUpdateNum());
        stmt.bindLong(29, entity.getBuyType());
        stmt.bindLong(30, entity.getIsFullDownload() ? 1L: 0L);
        stmt.bindLong(31, entity.getExtLongA());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(33, teamId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDBook entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(5, format);
        }
        stmt.bindLong(6, entity.getFrom());
        stmt.bindLong(7, entity.getSource());
        stmt.bindLong(8, entity.getTypeId());
        String bookPath = entity.getBookPath();
        if (bookPath != null) {
            stmt.bindString(9, bookPath);
        }
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getDownloadMode());
        stmt.bindLong(12, entity.getFileState());
        stmt.bindLong(13, entity.getDownLoadId());
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(14, downLoadUrl);
        }
        stmt.bindLong(15, entity.getDownloadTimeStamp());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(16, key);
        }
        String random = entity.getRandom();
        if (random != null) {
            stmt.bindString(17, random);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(19, sign);
        }
        String bigImageUrl = entity.getBigImageUrl();
        if (bigImageUrl != null) {
            stmt.bindString(20, bigImageUrl);
        }
        String smallImageUrl = entity.getSmallImageUrl();
        if (smallImageUrl != null) {
            stmt.bindString(21, smallImageUrl);
        }
        String customUrl = entity.getCustomUrl();
        if (customUrl != null) {
            stmt.bindString(22, customUrl);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(23, categoryName);
        }
        String categoryServerId = entity.getCategoryServerId();
        if (categoryServerId != null) {
            stmt.bindString(24, categoryServerId);
        }
        stmt.bindLong(25, entity.getFolderRowId());
        stmt.bindLong(26, entity.getAddTime());
        stmt.bindLong(27, entity.getModTime());
        stmt.bindLong(28, entity.getUpdateNum());
        stmt.bindLong(29, entity.getBuyType());
        stmt.bindLong(30, entity.getIsFullDownload() ? 1L: 0L);
        stmt.bindLong(31, entity.getExtLongA());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(33, teamId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDBook readEntity(Cursor cursor, int offset) {
        JDBook entity = new JDBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // format
            cursor.getInt(offset + 5), // from
            cursor.getInt(offset + 6), // source
            cursor.getInt(offset + 7), // typeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bookPath
            cursor.getLong(offset + 9), // size
            cursor.getInt(offset + 10), // downloadMode
            cursor.getInt(offset + 11), // fileState
            cursor.getLong(offset + 12), // downLoadId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // downLoadUrl
            cursor.getLong(offset + 14), // downloadTimeStamp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // key
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // random
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uuid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sign
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bigImageUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // smallImageUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // customUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // categoryName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // categoryServerId
            cursor.getLong(offset + 24), // folderRowId
            cursor.getLong(offset + 25), // addTime
            cursor.getLong(offset + 26), // modTime
            cursor.getInt(offset + 27), // updateNum
            cursor.getLong(offset + 28), // buyType
            cursor.getShort(offset + 29) != 0, // isFullDownload
            cursor.getLong(offset + 30), // extLongA
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // userId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // teamId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrom(cursor.getInt(offset + 5));
        entity.setSource(cursor.getInt(offset + 6));
        entity.setTypeId(cursor.getInt(offset + 7));
        entity.setBookPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setDownloadMode(cursor.getInt(offset + 10));
        entity.setFileState(cursor.getInt(offset + 11));
        entity.setDownLoadId(cursor.getLong(offset + 12));
        entity.setDownLoadUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownloadTimeStamp(cursor.getLong(offset + 14));
        entity.setKey(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRandom(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSign(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBigImageUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSmallImageUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCustomUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCategoryName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCategoryServerId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFolderRowId(cursor.getLong(offset + 24));
        entity.setAddTime(cursor.getLong(offset + 25));
        entity.setModTime(cursor.getLong(offset + 26));
        entity.setUpdateNum(cursor.getInt(offset + 27));
        entity.setBuyType(cursor.getLong(offset + 28));
        entity.setIsFullDownload(cursor.getShort(offset + 29) != 0);
        entity.setExtLongA(cursor.getLong(offset + 30));
        entity.setUserId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTeamId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDBook entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDBook entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDBook entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
