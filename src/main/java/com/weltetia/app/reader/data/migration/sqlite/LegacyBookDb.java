/*
 * Gives access to the older book database of the logged-in user and carries it through migration.
 * init builds one shared instance, whose constructor opens book.db read-only from the databases
 * folder beside the app's files folder. The query methods then read folder, shelf and ebook rows
 * filtered by the user pin captured at that moment. renameToBooksDb must run before dropOldTables,
 * because it renames the file to books.db and reopens it read-write; deleteDatabase afterwards
 * removes the file under its current name. Open failures in the constructor and rename failures
 * are printed rather than thrown.
 */
package com.weltetia.app.reader.data.migration.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.app.reader.data.migration.LegacyDbUtil;
import com.weltetia.app.reader.data.oldversion.data.model.BookShelfModel;
import com.weltetia.app.reader.data.oldversion.data.model.EbookModel;
import com.weltetia.app.reader.data.oldversion.data.model.FolderModel;
import com.weltetia.app.reader.data.oldversion.user.LoginPrefs;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LegacyBookDb {
    /**
     * Shared instance that stays null until init runs; ShelfMigrator reaches the database only
     * through it, so init must run first.
     */
    public static LegacyBookDb instance;

    private Context context;

    /**
     * Login pin read once in the constructor; every query filters rows by it, so a later change of
     * login is not seen by the queries.
     */
    private String userId;

    // 书籍数据库名称，重命名后会改变
    private String dbName;
    private File originalDbFile;    // legacy file
    private File currentDbFile;     // 当前使用的file
    private File booksDbFile;       // rename 后的file
    private SQLiteDatabase database;

    /**
     * Builds <data dir>/databases/book.db from the parent of the files folder, which is where
     * Android keeps app databases, and opens it read-only. If opening fails, the exception is
     * printed and database stays null; getDatabase then tries again read-write on first use.
     */
    public LegacyBookDb(Context context) {
        this.userId = LoginPrefs.getPin();
        this.context = context;
        this.dbName = "book.db";
        originalDbFile = new File(context.getFilesDir().getParent().toString() +
                "/databases/" + dbName);
        currentDbFile = originalDbFile;

        try {
            database = SQLiteDatabase.openDatabase(currentDbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Creates the instance only on the first call; later calls keep it even with another context,
     * so the pin stays the one read at first creation.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new LegacyBookDb(context);
        }
    }

    /**
     * Goes through getDatabase, so a null handle is first opened read-write and then closed. The
     * field keeps the closed handle, and getDatabase returns it afterwards without reopening.
     */
    public synchronized void closeDatabase() {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            db.close();
        }
    }


    /**
     * Closes the read-only handle before the rename so the file is not held open, then moves
     * book.db to books.db in the same folder and reopens it read-write, which dropOldTables needs.
     * dbName changes too, so deleteDatabase then targets books.db. An open failure at the end is
     * not caught here and reaches the caller.
     */
    public void renameToBooksDb() { // 修改数据库名称

        if (database != null) database.close();

        try {
            booksDbFile = new File(context.getFilesDir().getParent().toString() + "/databases/" + "books.db");
            dbName = "books.db";
            originalDbFile.renameTo(booksDbFile);
            currentDbFile = booksDbFile;
        } catch (Exception e) {
            e.printStackTrace();
        }


        database = SQLiteDatabase.openDatabase(currentDbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    // 删除本地数据库
    public synchronized void deleteDatabase() {
        // Context.deleteDatabase removes the named file and its journal files from the app's
        // databases folder; after renameToBooksDb the name is books.db.
        BaseApplication.getJDApplication().deleteDatabase(dbName);
    }

    // 删除老版本的表
    public void dropOldTables() {

        // All nine drops share one try and use no IF EXISTS, so the first failing statement, such
        // as a table that is already gone, skips the drops after it; the error is only printed.
        try {

            database.execSQL("DROP TABLE ebook");
            database.execSQL("DROP TABLE document");
            database.execSQL("DROP TABLE bookshelf");
            database.execSQL("DROP TABLE BookCartTable");
            database.execSQL("DROP TABLE BookCategoryTable");
            database.execSQL("DROP TABLE BookCopyCountTable");
            database.execSQL("DROP TABLE BookMarkTable");
            database.execSQL("DROP TABLE BookNoteTable");
            database.execSQL("DROP TABLE RandomTable");

        } catch (SQLException sqLiteException) {
            sqLiteException.printStackTrace();
        }

    }

    /**
     * Reads id, name and change time for each folder row whose userid equals the pin from
     * construction. It returns null only when rawQuery yields no cursor; otherwise it returns a
     * list, which may be empty.
     */
    public synchronized List<FolderModel> queryFolders() {
        SQLiteDatabase db = getDatabase();
        List<FolderModel> resultFolders = new ArrayList<FolderModel>();

        Cursor cursor = db.rawQuery("select " + "folder_id" + "," + "folder_name" + "," +
                "folder_changetime" + " from " + "folder" + " WHERE userid" + " = ?", new String[]{String.valueOf(userId)});
        if (cursor == null) {
            return null;
        } else {
            while (cursor.moveToNext()) {

                FolderModel folder = new FolderModel();

                folder.setFolderId(cursor.getInt(0));
                folder.setFolderName(cursor.getString(1));
                folder.setChangeTime(cursor.getDouble(2));
                // The user id comes from LoginPrefs again rather than from the row, so it equals
                // the filter value only while the login is unchanged.
                folder.setUserId(LoginPrefs.getPin());
                resultFolders.add(folder);
            }
            cursor.close();
        }
        return resultFolders;
    }

    /**
     * Opens the current file read-write only when no handle is held; on failure it prints the
     * error and returns null.
     */
    public SQLiteDatabase getDatabase() {

        if (database == null) {
            try {
                database = SQLiteDatabase.openDatabase(currentDbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception creatSQLErrorE) {
                creatSQLErrorE.printStackTrace();
            }
        }

        return database;
    }

    public synchronized List<BookShelfModel> queryBookShelf() {
        // The SQL already excludes ebook_id -1, so the check in the loop repeats that rule.
        // Columns are read by position from select *, so they depend on the table's column order:
        // 0 row id, 3 ebook_id, 4 modified time, 5 folder id, 6 user id.
        String sbCmd = "select * from bookshelf where userid = ?  AND ebook_id != -1";
        List<BookShelfModel> bookShelfList = new ArrayList<>();
        Cursor c = getDatabase().rawQuery(sbCmd, new String[]{userId});
        while (c != null && c.moveToNext()) {
            int ebookId = c.getInt(3);
            BookShelfModel bookShelf = new BookShelfModel();
            bookShelf.setId(c.getInt(0));
            // The time is stored as text; a null or non-numeric value leaves the time unset.
            String modifiedTime = c.getString(4);
            // Example: the text "1500000000.5" is stored as 1500000000.5.
            if (modifiedTime != null) {
                try {
                    bookShelf.setModifiedTime(Double.parseDouble(modifiedTime));   // double
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            bookShelf.setBelongDirId(c.getInt(5));
            bookShelf.setUserId(c.getString(6));
            // Every row that is kept is typed "ebook"; its book id is the ebook table's _id, which
            // is the key ShelfMigrator matches on.
            if (ebookId != -1) {
                bookShelf.setBookid(ebookId);
                bookShelf.setBookType("ebook");
            } else if (ebookId == -1) {
                continue;
            }
            bookShelfList.add(bookShelf);
        }
        c.close();
        return bookShelfList;
    }

    public synchronized List<EbookModel> queryEbooks() {
        List<EbookModel> ebooks = new ArrayList<>();
        // Positions follow the select list; mod_time and add_time stay text here and are parsed to
        // long later in ShelfMigrator.toJDBook.
        String sql = "select _id,book_id,title,author,mod_time,add_time,big_image_url,small_image_url," +
                "format_name,user_name from ebook where user_name = ?";
        Cursor cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(userId)});
        EbookModel eBook;
        while (cursor.moveToNext()) {
            eBook = new EbookModel();
            eBook.setId(cursor.getInt(0));
            eBook.setBookId(cursor.getInt(1));
            eBook.setTitle(cursor.getString(2));
            eBook.setAuthor(cursor.getString(3));
            eBook.setModTime(cursor.getString(4));
            eBook.setAddTime(cursor.getString(5));
            eBook.setBigImageUrl(cursor.getString(6));
            eBook.setSmallImageUrl(cursor.getString(7));
            eBook.setFormat(cursor.getString(8));
            eBook.setUserName(cursor.getString(9));
            ebooks.add(eBook);
        }
        cursor.close();
        return ebooks;
    }

    /**
     * Checks the handle opened by the constructor; ShelfMigrator skips the migration unless ebook,
     * document and bookshelf all exist, and the folder table is not part of the check.
     */
    public boolean hasRequiredTables() {  // 是否有必须的表

        return LegacyDbUtil.tableExists(database, "ebook")
                && LegacyDbUtil.tableExists(database, "document")
                && LegacyDbUtil.tableExists(database, "bookshelf");

    }

}
