/*
 * Lazily opens a single shared greenDAO session over the encrypted books.db and hands out its DAOs
 * for books, folders, notes, bookmarks and shelf items. Every DAO getter goes through getSession,
 * which uses double-checked locking on a volatile field, so concurrent first calls build only one
 * session. BooksOpenHelper migrates older schemas by adding each column only when a LIMIT 0 probe
 * shows it is missing, so running a step twice does not fail on a duplicate column.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.weltetia.app.reader.data.database.dao.books.DaoMaster;
import com.weltetia.app.reader.data.database.dao.book.DaoSession;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItemDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;

import org.greenrobot.greendao.database.Database;

class BookDaoProvider {
    /**
     * Volatile so that a thread seeing a non-null value also sees the fully built session.
     */
    private static volatile DaoSession session;

    public static DaoSession getSession(Context context) {
        // Checked on every call, including calls made after the session already exists.
        AssertUtil.assertApplicationContext(context);
        if (session == null) {
            synchronized (BookDaoProvider.class) {
                if (session == null) {
                    // Unlike the sync, plugin and team providers, the books database is opened
                    // encrypted even in debug builds.
                    BookDaoProvider.session = new DaoMaster(new BooksOpenHelper(context, "books.db").getEncryptedWritableDb("SessionBookDataUtil")).newSession();
                }
            }
        }
        return session;
    }

    public static JDFolderDao getJDFolderDao(Context context) {
        return getSession(context).getJDFolderDao();
    }

    public static JDBookDao getJDBookDao(Context context) {
        return getSession(context).getJDBookDao();
    }

    public static JDBookNoteDao getJDBookNoteDao(Context context) {
        return getSession(context).getJDBookNoteDao();
    }

    public static JDBookMarkDao getJDBookMarkDao(Context context) {
        return getSession(context).getJDBookMarkDao();
    }

    public static JDShelfItemDao getJDShelfItemDao(Context context) {
        return getSession(context).getJDShelfItemDao();
    }

    public static class BooksOpenHelper extends DaoMaster.OpenHelper {
        public BooksOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Each step runs for every version the file is behind, not just the next one:
            // upgrading from 8 runs all three steps, from 12 only the last.
            if (oldVersion < 9) {
                addBookTeamIdColumn(db);
            }
            if (oldVersion < 10) {
                addFolderTeamIdColumn(db);
            }
            if (oldVersion < 13) {
                addMediaTimeAndBuyTypeColumns(db);
            }
        }

        private void addBookTeamIdColumn(Database db) {
            // A failing ALTER is printed and swallowed, so the remaining upgrade steps still run.
            try {
                if (!hasColumn(db, "JDBook", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE JDBook ADD COLUMN TEAM_ID TEXT DEFAULT '' ");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private void addFolderTeamIdColumn(Database db) {
            try {
                if (!hasColumn(db, "JDFolder", "TEAM_ID")) {
                    db.execSQL("ALTER TABLE JDFolder ADD COLUMN TEAM_ID TEXT DEFAULT '' ");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private void addMediaTimeAndBuyTypeColumns(Database db) {
            try {
                if (!hasColumn(db, "JDBookMark", "MEDIA_TIME")) {
                    db.execSQL("ALTER TABLE JDBookMark ADD COLUMN MEDIA_TIME INTEGER DEFAULT 0");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Separate try blocks, so a failure on the bookmark table does not stop BUY_TYPE being
            // added to JDBook.
            try {
                if (!hasColumn(db, "JDBook", "BUY_TYPE")) {
                    db.execSQL("ALTER TABLE JDBook ADD COLUMN BUY_TYPE INTEGER DEFAULT 0");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private boolean hasColumn(Database db, String table, String column) {
            Cursor cursor = null;
            boolean migrated = false;
            try {
                // LIMIT 0 returns no rows but still gives the column names, so only the schema is
                // read.
                cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
                if (cursor != null && cursor.getColumnIndex(column) != -1) {
                    migrated = true;
                }
            } catch (Exception e) {
                // Any error, such as a missing table, makes the method report the column as
                // absent.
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
