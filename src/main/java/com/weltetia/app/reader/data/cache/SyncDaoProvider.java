/*
 * Lazily builds one shared greenDAO session over sync.db and hands out the DAOs for sync book
 * rewards, folders, books, bookmarks, notes, reading time and versions. getSession uses
 * double-checked locking on a volatile field, and every getter goes through it. Debug builds open
 * the file without encryption. SyncOpenHelper upgrades older files step by step, adding columns
 * only when a LIMIT 0 probe finds them missing and rebuilding the reading-time table when its TYPE
 * column is absent.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.weltetia.app.reader.data.database.dao.sync.DaoMaster;
import com.weltetia.app.reader.data.database.dao.sync.DaoSession;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookRewardDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTimeDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

class SyncDaoProvider {
    private static volatile DaoSession session;

    public static DaoSession getSession(Context context) {
        AssertUtil.assertApplicationContext(context);
        if (session == null) {
            synchronized (SyncDaoProvider.class) {
                if (session == null) {
                    DatabaseOpenHelper syncOpenHelper = new SyncOpenHelper(context, "sync.db");
                    // The password string is used only on the encrypted path taken outside debug
                    // builds.
                    session = new DaoMaster(AppConfig.DEBUG ? syncOpenHelper.getWritableDb() : syncOpenHelper.getEncryptedWritableDb("SessionSyncDataUtil")).newSession();
                }
            }
        }
        return session;
    }

    public static SyncBookRewardDao getSyncBookRewardDao(Context context) {
        return getSession(context).getSyncBookRewardDao();
    }

    public static SyncFolderDao getSyncFolderDao(Context context) {
        return getSession(context).getSyncFolderDao();
    }

    public static SyncJDBookDao getSyncJDBookDao(Context context) {
        return getSession(context).getSyncJDBookDao();
    }

    public static SyncJDBookMarkDao getSyncJDBookMarkDao(Context context) {
        return getSession(context).getSyncJDBookMarkDao();
    }

    public static SyncJDBookNoteDao getSyncJDBookNoteDao(Context context) {
        return getSession(context).getSyncJDBookNoteDao();
    }

    public static SyncJDReadingTimeDao getSyncJDReadingTimeDao(Context context) {
        return getSession(context).getSyncJDReadingTimeDao();
    }

    public static SyncVersionDao getSyncVersionDao(Context context) {
        return getSession(context).getSyncVersionDao();
    }

    public static class SyncOpenHelper extends DaoMaster.OpenHelper {
        public SyncOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Thresholds are cumulative: a file at version 5 gets all three steps, one at 8 only
            // the reading-time rebuild, and one at 10 or above none.
            if (oldVersion < 6) {
                addTeamIdColumns(db);
            }
            if (oldVersion < 7) {
                addSyncBookAndFolderColumns(db);
            }
            if (oldVersion < 10) {
                recreateReadingTimeTable(db);
            }
        }

        private void addTeamIdColumns(Database db) {
            // All three tables share one try, so a failed ALTER skips the tables after it in this
            // step.
            try {
                if (!hasColumn(db, "SyncVersion", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE SyncVersion ADD COLUMN TEAM_ID TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "SyncBookReward", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE SyncBookReward ADD COLUMN TEAM_ID TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "SyncJDReadingTime", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE SyncJDReadingTime ADD COLUMN TEAM_ID TEXT DEFAULT ''");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private void addSyncBookAndFolderColumns(Database db) {
            // Same single-try shape: an error on SyncJDBook leaves both SyncFolder columns unadded
            // for this upgrade.
            try {
                if (!hasColumn(db, "SyncJDBook", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE SyncJDBook ADD COLUMN TEAM_ID TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "SyncFolder", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE SyncFolder ADD COLUMN TEAM_ID TEXT DEFAULT ''");
                }
                if (!hasColumn(db, "SyncFolder", "CATEGORY_SERVER_ID")) {
                    db.execSQL("ALTER TABLE SyncFolder ADD COLUMN CATEGORY_SERVER_ID TEXT DEFAULT ''");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private void recreateReadingTimeTable(Database db) {
            try {
                // A missing TYPE column marks the old table layout; the table is dropped and
                // recreated rather than altered, so existing reading-time rows are discarded.
                if (!hasColumn(db, "SyncJDReadingTime", "TYPE")) {
                    SyncJDReadingTimeDao.dropTable(db, true);
                    SyncJDReadingTimeDao.createTable(db, true);
                }
            } catch (SQLException e) {
                // On an SQL error the table is rebuilt anyway; an error thrown by this second
                // rebuild is not caught here and leaves onUpgrade.
                e.printStackTrace();
                SyncJDReadingTimeDao.dropTable(db, true);
                SyncJDReadingTimeDao.createTable(db, true);
            }
        }

        private boolean hasColumn(Database db, String table, String column) {
            Cursor cursor = null;
            boolean migrated = false;
            try {
                // LIMIT 0 fetches only the column names; a missing table throws, is caught below,
                // and yields false.
                cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
                if (cursor != null && cursor.getColumnIndex(column) != -1) {
                    migrated = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return migrated;
        }
    }
}
