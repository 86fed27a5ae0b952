/*
 * Static helpers that change one table's schema from the old and new version numbers of a database
 * upgrade. Each helper first asks tableExists, which counts sqlite_master rows of type table with
 * the given name. upgradeTable and renameTableIfNeeded act only when the old version is at or
 * below a fixed threshold, while createTableIfMissing ignores both versions.
 */
package com.weltetia.app.reader.data.migration.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class SqliteTableHelper {

    /**
     * Drops and recreates an existing table from statement only when upgrading from version 21 or
     * lower: old 20 to new 22 rebuilds it, old 22 to 23 leaves it alone. The table's rows are
     * lost, and a missing table is not created here.
     */
    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion, String tableName, String statement) {
        if (!tableExists(database, tableName)) {
            return;
        }
        if (oldVersion <= 21 && newVersion > oldVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            database.execSQL(statement);
        }
    }

    public static void createTableIfMissing(SQLiteDatabase database, int oldVersion, int newVersion, String tableName, String statement) {
        if (!tableExists(database, tableName)) {
            database.execSQL(statement);
        }
    }

    public static void renameTableIfNeeded(SQLiteDatabase database, int oldVersion, int newVersion, String oldTablename, String newTableName) {
        // Renames only when upgrading from version 3 or lower, the old table exists and the new
        // name is still free, so running it a second time does nothing.
        if (database != null && database.isOpen() && newVersion > oldVersion && oldVersion <= 3 && tableExists(database, oldTablename) && !tableExists(database, newTableName)) {
            String suffix = " ";
            database.execSQL("ALTER TABLE " + oldTablename + " RENAME TO " + newTableName + suffix);
        }
    }

    public static boolean tableExists(SQLiteDatabase database, String tablename) {
        Cursor cursor = null;
        boolean result = false;
        // A name that is blank after trimming gives false without a query; any query error also
        // gives false.
        tablename = tablename.trim();
        if (TextUtils.isEmpty(tablename)) {
            return false;
        }
        try {
            String coloumn = "c";
            String sql = "select count(*) as " + coloumn + " from Sqlite_master  where type ='table' and name = ?";
            cursor = database.rawQuery(sql, new String[]{tablename});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception unused) {
            result = false;
        }
        return result;
    }

    public static boolean needsUpgrade(SQLiteDatabase database, int oldVersion, int newVersion, String tableName) {
        return false;
    }
}
