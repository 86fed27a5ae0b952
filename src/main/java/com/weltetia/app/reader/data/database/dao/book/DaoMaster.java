/*
 * Binds five entity DAOs to one greenDAO database at schema version 11 and hands out sessions over
 * it. Callers open a Database through an OpenHelper subclass, wrap it in a DaoMaster, then call
 * newSession. The constructor's registered DAO classes fill daoConfigMap, and every session is
 * built from that map. The static create and drop methods run each DAO's table statements in a
 * fixed order and back the helper's create and upgrade steps.
 */
package com.weltetia.app.reader.data.database.dao.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the SQLite user version, so raising it sends an existing
     * database through onUpgrade on its next open; it is also passed to AbstractDaoMaster.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JDBookDao.createTable(db, ifNotExists);
        JDBookMarkDao.createTable(db, ifNotExists);
        JDBookNoteDao.createTable(db, ifNotExists);
        JDFolderDao.createTable(db, ifNotExists);
        JDShelfItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        JDBookDao.dropTable(db, ifExists);
        JDBookMarkDao.dropTable(db, ifExists);
        JDBookNoteDao.dropTable(db, ifExists);
        JDFolderDao.dropTable(db, ifExists);
        JDShelfItemDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because the helper calls onCreate only when the database file
            // has no stored version yet; a table already present would make the create fail rather
            // than be skipped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // True tolerates tables an older schema never had. Every row in all five tables is
            // lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * A DAO added to the schema must be registered here as well as in createAllTables and
     * dropAllTables, or sessions will not offer it or its table will be missing.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(JDBookDao.class);
        registerDaoClass(JDBookMarkDao.class);
        registerDaoClass(JDBookNoteDao.class);
        registerDaoClass(JDFolderDao.class);
        registerDaoClass(JDShelfItemDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and a new master. A file with an older stored version has
        // all its tables dropped and recreated during this open.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
