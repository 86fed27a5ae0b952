/*
 * File and SQL helpers for two database files, "books.db" and "book.db", located in the databases
 * directory next to the app's files directory. migrateOldDatabase checks whether both files exist
 * and removes "book.db" when they do. tableExists looks up a table name in sqlite_master.
 */
package com.weltetia.app.reader.data.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.app.reader.tools.base.BaseApplication;

import java.io.File;

public class LegacyDbUtil {


    /**
     * Returns true when both files were present and a delete of "book.db" was attempted; otherwise
     * no file is touched and false is returned.
     */
    public static boolean migrateOldDatabase() {
        if (booksDbExists() && bookDbExists()) {
            deleteBookDb();


            Log.e("checkForExistenceDB", "deleteOldDB");
            return true;
        }
        return false;
    }

    public static boolean booksDbExists() {
        // The path is the parent of getFilesDir plus "/databases/", where the database files are
        // looked for and deleted.
        File file = new File(BaseApplication.getJDApplication().getFilesDir().getParent().toString() + "/databases/" + "books.db");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static boolean bookDbExists() {
        File file = new File(BaseApplication.getJDApplication().getFilesDir().getParent().toString() + "/databases/" + "book.db");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static void deleteBooksDb() {
        File file = new File(BaseApplication.getJDApplication().getFilesDir().getParent().toString() + "/databases/" + "books.db");
        if (file.exists()) {
            file.delete();
        }
    }

    public static void deleteBookDb() {
        File file = new File(BaseApplication.getJDApplication().getFilesDir().getParent().toString() + "/databases/" + "book.db");
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean tableExists(SQLiteDatabase database, String tableName) {
        boolean result = false;
        if (database == null) {
            return false;
        }
        // Trimming before the empty check means a name made only of spaces returns false without
        // running a query.
        tableName = tableName.trim();
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, so the result turns on its value being above
            // zero. Any exception leaves the result false.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =?";
            cursor = database.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }
}
