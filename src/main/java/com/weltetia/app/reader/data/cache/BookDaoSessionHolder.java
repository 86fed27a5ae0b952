/*
 * Lazily builds one shared greenDAO session over the "book.db" database and hands out its five
 * book-related DAOs from it. getSession uses double-checked locking on a volatile static field, so
 * the open helper and DaoMaster are created at most once per process. Every DAO getter goes
 * through getSession, so whichever is called first opens the database. UpgradeOpenHelper runs on
 * schema upgrades and adds the columns introduced by later versions, checking for each column
 * first so that an existing column never stops the upgrade.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.weltetia.app.reader.data.database.dao.book.DaoMaster;
import com.weltetia.app.reader.data.database.dao.book.DaoSession;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItemDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

class BookDaoSessionHolder {

    /**
     * Volatile is what makes the double-checked locking in getSession correct: a thread that reads
     * a non-null value also sees the fully built session behind it.
     */
    private static volatile DaoSession session;

    public static DaoSession getSession(Context applicationContext) {
        // The session is static and outlives every caller, so the context is checked before it can
        // reach the open helper that the session keeps.
        AssertUtil.assertApplicationContext(applicationContext);

        if (session == null) {
            synchronized (BookDaoSessionHolder.class) {
                // Checked again under the lock: two threads can both see null at the first check,
                // and the second one to enter must reuse the session the first one built, not open
                // the database again.
                if (session == null) {
                    DatabaseOpenHelper openHelper = new UpgradeOpenHelper(applicationContext, "book.db");
                    // Unencrypted database when the flag is set, otherwise an encrypted one
                    DaoMaster master = AppConfig.useUnencryptedDb ? new DaoMaster(openHelper.getWritableDb()) : new DaoMaster(openHelper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER"));
                    // Published only after the DaoMaster and its database are ready, so no other
                    // thread can pick up a half-initialised session.
                    session = master.newSession();
                }
            }
        }

        return session;
    }

    /**
     * Each of these getters returns a DAO from the one shared session, so all five work against
     * the same database.
     */
    public static JDBookDao getBookDao(Context applicationContext) {
        return getSession(applicationContext).getJDBookDao();
    }

    public static JDBookMarkDao getBookMarkDao(Context applicationContext) {
        return getSession(applicationContext).getJDBookMarkDao();
    }

    public static JDBookNoteDao getBookNoteDao(Context applicationContext) {
        return getSession(applicationContext).getJDBookNoteDao();
    }

    public static JDFolderDao getFolderDao(Context applicationContext) {
        return getSession(applicationContext).getJDFolderDao();
    }

    public static JDShelfItemDao getShelfItemDao(Context applicationContext) {
        return getSession(applicationContext).getJDShelfItemDao();
    }

    /**
     * Only onUpgrade is overridden, so creating a new database is left to the generated
     * DaoMaster.OpenHelper.
     */
    public static class UpgradeOpenHelper extends DaoMaster.OpenHelper {

        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            //数据库升级逻辑
            if (oldVersion < 9) {
                addBookTeamIdColumn(db);
            }
            if (oldVersion < 10) {
                addFolderTeamIdColumn(db);
            }
            if (oldVersion < 12) {
                addBookMarkAndBookColumns(db);
            }
        }


        /**
         * Existing JDBook rows get an empty string in the new column. An SQLException is printed
         * and swallowed, so the upgrade goes on with the next step.
         */
        private void addBookTeamIdColumn(Database db) {
            try {
                String tableName = "JDBook";
                String columnName = "TEAM_ID";
                // ALTER TABLE ADD COLUMN fails if the column already exists, so the hasColumn
                // check is what makes this step safe to run twice.
                if (!hasColumn(db, tableName, columnName)) {
                    String dropSql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " TEXT DEFAULT '' ";
                    db.execSQL(dropSql);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private void addFolderTeamIdColumn(Database db) {
            try {
                String tableName = "JDFolder";
                String columnName = "TEAM_ID";
                if (!hasColumn(db, tableName, columnName)) {
                    String dropSql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " TEXT DEFAULT '' ";
                    db.execSQL(dropSql);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        /**
         * Two separate try blocks, so a failure on JDBookMark still lets the JDBook column be
         * added.
         */
        private void addBookMarkAndBookColumns(Database db) {
            try {
                String tableName = "JDBookMark";
                String columnName = "MEDIA_TIME";
                if (!hasColumn(db, tableName, columnName)) {
                    String dropSql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " INTEGER DEFAULT 0";
                    db.execSQL(dropSql);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            try {
                String tableName = "JDBook";
                String columnName = "BUY_TYPE";
                if (!hasColumn(db, tableName, columnName)) {
                    String dropSql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " INTEGER DEFAULT 0";
                    db.execSQL(dropSql);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        /**
         * LIMIT 0 returns no rows, but the cursor still carries the table's column names, and
         * getColumnIndex returns -1 for a name that is missing. Any exception, such as a missing
         * table, gives false. The cursor is closed in finally on every path.
         */
        private boolean hasColumn(Database db, String tableName, String columnName) {
            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM " + tableName + " LIMIT 0";
                cursor = db.rawQuery(sql, null);
                return cursor != null && cursor.getColumnIndex(columnName) != -1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return false;
        }
    }
}
