package com.weltetia.app.reader.data.database.dao.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDFontTypeface".
 */
public class JDFontTypefaceDao extends AbstractDao<JDFontTypeface, Long> {

    public static final String TABLENAME = "JDFontTypeface";

    /**
     * Properties of entity JDFontTypeface.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FontTypefaceId = new Property(1, String.class, "fontTypefaceId", false, "FONT_TYPEFACE_ID");
        public final static Property FontName = new Property(2, String.class, "fontName", false, "FONT_NAME");
        public final static Property FontSource = new Property(3, int.class, "fontSource", false, "FONT_SOURCE");
        public final static Property FontFileUrl = new Property(4, String.class, "fontFileUrl", false, "FONT_FILE_URL");
        public final static Property FontFilePath = new Property(5, String.class, "fontFilePath", false, "FONT_FILE_PATH");
        public final static Property FontImageUrl = new Property(6, String.class, "fontImageUrl", false, "FONT_IMAGE_URL");
        public final static Property FontImageRes = new Property(7, String.class, "fontImageRes", false, "FONT_IMAGE_RES");
        public final static Property FontSize = new Property(8, long.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontStatus = new Property(9, int.class, "fontStatus", false, "FONT_STATUS");
        public final static Property FontEnable = new Property(10, boolean.class, "fontEnable", false, "FONT_ENABLE");
        public final static Property FontPercent = new Property(11, int.class, "fontPercent", false, "FONT_PERCENT");
    }

    public JDFontTypefaceDao(DaoConfig config) {
        super(config);
    }

    public JDFontTypefaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDFontTypeface\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FONT_TYPEFACE_ID\" TEXT," + // 1: fontTypefaceId
                "\"FONT_NAME\" TEXT," + // 2: fontName
                "\"FONT_SOURCE\" INTEGER NOT NULL," + // 3: fontSource
                "\"FONT_FILE_URL\" TEXT," + // 4: fontFileUrl
                "\"FONT_FILE_PATH\" TEXT," + // 5: fontFilePath
                "\"FONT_IMAGE_URL\" TEXT," + // 6: fontImageUrl
                "\"FONT_IMAGE_RES\" TEXT," + // 7: fontImageRes
                "\"FONT_SIZE\" INTEGER NOT NULL," + // 8: fontSize
                "\"FONT_STATUS\" INTEGER NOT NULL," + // 9: fontStatus
                "\"FONT_ENABLE\" INTEGER NOT NULL," + // 10: fontEnable
                "\"FONT_PERCENT\" INTEGER NOT NULL);"); // 11: fontPercent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDFontTypeface\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDFontTypeface entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fontTypefaceId = entity.getFontTypefaceId();
        if (fontTypefaceId != null) {
            stmt.bindString(2, fontTypefaceId);
        }
        String fontName = entity.getFontName();
        if (fontName != null) {
            stmt.bindString(3, fontName);
        }
        stmt.bindLong(4, entity.getFontSource());
        String fontFileUrl = entity.getFontFileUrl();
        if (fontFileUrl != null) {
            stmt.bindString(5, fontFileUrl);
        }
        String fontFilePath = entity.getFontFilePath();
        if (fontFilePath != null) {
            stmt.bindString(6, fontFilePath);
        }
        String fontImageUrl = entity.getFontImageUrl();
        if (fontImageUrl != null) {
            stmt.bindString(7, fontImageUrl);
        }
        String fontImageRes = entity.getFontImageRes();
        if (fontImageRes != null) {
            stmt.bindString(8, fontImageRes);
        }
        stmt.bindLong(9, entity.getFontSize());
        stmt.bindLong(10, entity.getFontStatus());
        stmt.bindLong(11, entity.getFontEnable() ? 1L: 0L);
        stmt.bindLong(12, entity.getFontPercent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDFontTypeface entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fontTypefaceId = entity.getFontTypefaceId();
        if (fontTypefaceId != null) {
            stmt.bindString(2, fontTypefaceId);
        }
        String fontName = entity.getFontName();
        if (fontName != null) {
            stmt.bindString(3, fontName);
        }
        stmt.bindLong(4, entity.getFontSource());
        String fontFileUrl = entity.getFontFileUrl();
        if (fontFileUrl != null) {
            stmt.bindString(5, fontFileUrl);
        }
        String fontFilePath = entity.getFontFilePath();
        if (fontFilePath != null) {
            stmt.bindString(6, fontFilePath);
        }
        String fontImageUrl = entity.getFontImageUrl();
        if (fontImageUrl != null) {
            stmt.bindString(7, fontImageUrl);
        }
        String fontImageRes = entity.getFontImageRes();
        if (fontImageRes != null) {
            stmt.bindString(8, fontImageRes);
        }
        stmt.bindLong(9, entity.getFontSize());
        stmt.bindLong(10, entity.getFontStatus());
        stmt.bindLong(11, entity.getFontEnable() ? 1L: 0L);
        stmt.bindLong(12, entity.getFontPercent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDFontTypeface readEntity(Cursor cursor, int offset) {
        JDFontTypeface entity = new JDFontTypeface( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fontTypefaceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fontName
            cursor.getInt(offset + 3), // fontSource
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fontFileUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fontFilePath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fontImageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fontImageRes
            cursor.getLong(offset + 8), // fontSize
            cursor.getInt(offset + 9), // fontStatus
            cursor.getShort(offset + 10) != 0, // fontEnable
            cursor.getInt(offset + 11) // fontPercent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDFontTypeface entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFontTypefaceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFontName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFontSource(cursor.getInt(offset + 3));
        entity.setFontFileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFontFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFontImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFontImageRes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFontSize(cursor.getLong(offset + 8));
        entity.setFontStatus(cursor.getInt(offset + 9));
        entity.setFontEnable(cursor.getShort(offset + 10) != 0);
        entity.setFontPercent(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDFontTypeface entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDFontTypeface entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDFontTypeface entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
