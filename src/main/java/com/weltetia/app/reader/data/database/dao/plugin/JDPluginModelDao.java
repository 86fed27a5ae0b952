package com.weltetia.app.reader.data.database.dao.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDPluginModel".
 */
public class JDPluginModelDao extends AbstractDao<JDPluginModel, Long> {

    public static final String TABLENAME = "JDPluginModel";

    /**
     * Properties of entity JDPluginModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Version = new Property(3, long.class, "version", false, "VERSION");
        public final static Property LocalVersion = new Property(4, long.class, "localVersion", false, "LOCAL_VERSION");
        public final static Property UpgradeType = new Property(5, long.class, "upgradeType", false, "UPGRADE_TYPE");
        public final static Property NeedUpgrade = new Property(6, boolean.class, "needUpgrade", false, "NEED_UPGRADE");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(8, String.class, "md5", false, "MD5");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Path = new Property(10, String.class, "path", false, "PATH");
        public final static Property Status = new Property(11, long.class, "status", false, "STATUS");
        public final static Property IsInstall = new Property(12, boolean.class, "isInstall", false, "IS_INSTALL");
        public final static Property IsActive = new Property(13, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property Percent = new Property(14, int.class, "percent", false, "PERCENT");
    }

    public JDPluginModelDao(DaoConfig config) {
        super(config);
    }

    public JDPluginModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDPluginModel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ID\" INTEGER NOT NULL," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"VERSION\" INTEGER NOT NULL," + // 3: version
                "\"LOCAL_VERSION\" INTEGER NOT NULL," + // 4: localVersion
                "\"UPGRADE_TYPE\" INTEGER NOT NULL," + // 5: upgradeType
                "\"NEED_UPGRADE\" INTEGER NOT NULL," + // 6: needUpgrade
                "\"URL\" TEXT," + // 7: url
                "\"MD5\" TEXT," + // 8: md5
                "\"SIZE\" INTEGER NOT NULL," + // 9: size
                "\"PATH\" TEXT," + // 10: path
                "\"STATUS\" INTEGER NOT NULL," + // 11: status
                "\"IS_INSTALL\" INTEGER NOT NULL," + // 12: isInstall
                "\"IS_ACTIVE\" INTEGER NOT NULL," + // 13: isActive
                "\"PERCENT\" INTEGER NOT NULL);"); // 14: percent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDPluginModel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDPluginModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getLocalVersion());
        stmt.bindLong(6, entity.getUpgradeType());
        stmt.bindLong(7, entity.getNeedUpgrade() ? 1L: 0L);
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getSize());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getIsInstall() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(15, entity.getPercent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDPluginModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getLocalVersion());
        stmt.bindLong(6, entity.getUpgradeType());
        stmt.bindLong(7, entity.getNeedUpgrade() ? 1L: 0L);
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getSize());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(11, path);
        }
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getIsInstall() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(15, entity.getPercent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDPluginModel readEntity(Cursor cursor, int offset) {
        JDPluginModel entity = new JDPluginModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // version
            cursor.getLong(offset + 4), // localVersion
            cursor.getLong(offset + 5), // upgradeType
            cursor.getShort(offset + 6) != 0, // needUpgrade
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // md5
            cursor.getLong(offset + 9), // size
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // path
            cursor.getLong(offset + 11), // status
            cursor.getShort(offset + 12) != 0, // isInstall
            cursor.getShort(offset + 13) != 0, // isActive
            cursor.getInt(offset + 14) // percent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDPluginModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.getLong(offset + 3));
        entity.setLocalVersion(cursor.getLong(offset + 4));
        entity.setUpgradeType(cursor.getLong(offset + 5));
        entity.setNeedUpgrade(cursor.getShort(offset + 6) != 0);
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getLong(offset + 11));
        entity.setIsInstall(cursor.getShort(offset + 12) != 0);
        entity.setIsActive(cursor.getShort(offset + 13) != 0);
        entity.setPercent(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDPluginModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDPluginModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDPluginModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
