/*
 * Lazily builds one shared greenDAO session over team.db and exposes its recommend-model DAO,
 * opening the file unencrypted in debug builds and encrypted otherwise. TeamOpenHelper upgrades
 * files below version 2 by adding three send columns, each only when a LIMIT 0 probe shows it is
 * missing.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.weltetia.app.reader.data.database.dao.team.DaoMaster;
import com.weltetia.app.reader.data.database.dao.team.DaoSession;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModelDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class TeamDaoProvider {
    private static volatile DaoSession session;

    public static DaoSession getSession(Context context) {
        AssertUtil.assertApplicationContext(context);
        if (session == null) {
            // The lock is taken on PluginDaoProvider.class, so first-time creation here and in
            // PluginDaoProvider wait on the same monitor; the volatile double check still builds
            // only one team session.
            synchronized (PluginDaoProvider.class) {
                if (session == null) {
                    DatabaseOpenHelper teamOpenHelper = new TeamOpenHelper(context, "team.db");
                    session = new DaoMaster(AppConfig.DEBUG ? teamOpenHelper.getWritableDb() : teamOpenHelper.getEncryptedWritableDb("SessionTeamDataUtil")).newSession();
                }
            }
        }
        return session;
    }

    public static JDRecommendModelDao getJDRecommendModelDao(Context context) {
        return getSession(context).getJDRecommendModelDao();
    }

    public static class TeamOpenHelper extends DaoMaster.OpenHelper {
        public TeamOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Files below version 2 get the send columns; from version 2 up nothing runs.
            if (oldVersion < 2) {
                addSendColumns(db);
            }
        }

        private void addSendColumns(Database db) {
            // All three ALTERs share one try, so a failure on SEND_SIGN leaves SEND_TYPE and
            // SEND_TAG unadded.
            try {
                if (!hasColumn(db, "JDRecommendModel", "SEND_SIGN")) {
                    db.execSQL("ALTER TABLE JDRecommendModel ADD COLUMN SEND_SIGN TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "JDRecommendModel", "SEND_TYPE")) {
                    db.execSQL("ALTER TABLE JDRecommendModel ADD COLUMN SEND_TYPE TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "JDRecommendModel", "SEND_TAG")) {
                    db.execSQL("ALTER TABLE JDRecommendModel ADD COLUMN SEND_TAG TEXT DEFAULT ''");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private boolean hasColumn(Database db, String table, String column) {
            boolean migrated = false;
            Cursor c = null;
            try {
                // Reads the table's column names without any rows; an exception, such as a missing
                // table, leaves the result false.
                c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
                if (c != null && c.getColumnIndex(column) != -1) {
                    migrated = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the cursor is released even when the query or the index
                // lookup throws.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return migrated;
        }
    }
}
