/*
 * Gives the same five book-package DAOs their own master and open helpers, recording version 13
 * instead of 11 in any database opened through them. Opening a file stored at version 11 through
 * this class's helper runs its upgrade step, which in DevOpenHelper drops and recreates every
 * table. Sessions it creates are book-package DaoSession objects built from this master's
 * registered configs.
 */
package com.weltetia.app.reader.data.database.dao.books;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.weltetia.app.reader.data.database.dao.book.DaoSession;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookNoteDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItemDao;

/**
 * Separate master for the books database at schema version 13. It registers the same five DAOs,
 * taken from the book package.
 */
public class DaoMaster extends AbstractDaoMaster
{
    public static final int SCHEMA_VERSION = 13;

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DaoMaster.OpenHelper
    {
        public DevOpenHelper(Context context, String name)
        {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

        /**
         * This overrides the helper's upgrade step even without the annotation. ifExists is true
         * so tables missing from the old file do not stop the drop, and all stored rows are lost.
         */
        public void onUpgrade(Database db, int oldVersion, int newVersion)
        {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper
    {
        public OpenHelper(Context context, String name)
        {
            // The qualified name resolves to the enclosing class, so new databases are stamped 13
            // and older ones go through onUpgrade.
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        public void onCreate(Database db)
        {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            // Tables are built from the book-package DAOs, so their columns match those the
            // version-11 master creates.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(Database db)
    {
        // Registration fills daoConfigMap, which both newSession overloads pass to DaoSession; a
        // DAO missing here is missing from every session.
        super(db, DaoMaster.SCHEMA_VERSION);
        registerDaoClass(JDBookDao.class);
        registerDaoClass(JDBookMarkDao.class);
        registerDaoClass(JDBookNoteDao.class);
        registerDaoClass(JDFolderDao.class);
        registerDaoClass(JDShelfItemDao.class);
    }

    public DaoMaster(SQLiteDatabase db)
    {
        this(new StandardDatabase(db));
    }

    public static void createAllTables(Database db, boolean ifNotExists)
    {
        JDBookDao.createTable(db, ifNotExists);
        JDBookMarkDao.createTable(db, ifNotExists);
        JDBookNoteDao.createTable(db, ifNotExists);
        JDFolderDao.createTable(db, ifNotExists);
        JDShelfItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists)
    {
        JDBookDao.dropTable(db, ifExists);
        JDBookMarkDao.dropTable(db, ifExists);
        JDBookNoteDao.dropTable(db, ifExists);
        JDFolderDao.dropTable(db, ifExists);
        JDShelfItemDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name)
    {
        // Opening writable applies the version check, so an older file is wiped here before the
        // session is made.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoSession newSession()
    {
        // With session scope, the session hands back one cached object for each row it loads.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }
}
