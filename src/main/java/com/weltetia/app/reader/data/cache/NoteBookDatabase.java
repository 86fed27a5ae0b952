/*
 * Opens NoteBook.db once per process and hands its greenDAO session to callers, building it lazily
 * with double-checked locking on a volatile field. The database is opened plain when
 * AppConfig.isUnencrypted is true and encrypted otherwise. NoteBookRepository gets its DAO through
 * getNoteBookDao.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;

import com.weltetia.app.reader.data.database.dao.notebooks.DaoMaster;
import com.weltetia.app.reader.data.database.dao.notebooks.DaoSession;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBookDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class NoteBookDatabase {

    public static class NoteBookOpenHelper extends DaoMaster.OpenHelper {

        public NoteBookOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    /**
     * volatile lets the unlocked null check see the session only after it has been fully assigned.
     */
    private static volatile DaoSession session;


    public static DaoSession getSession(Context context) {
        AssertUtil.assertApplicationContext(context);

        if (session == null) {
            // The lock is the BookDaoSessionHolder class object, which is shared with any other
            // code that synchronizes on it.
            synchronized (BookDaoSessionHolder.class) {
                // Another thread may have opened it while this one waited.
                if (session != null) {
                    return session;
                }
                DatabaseOpenHelper helper = new NoteBookOpenHelper(context, "NoteBook.db");
                Database db;

                // 正常情况下使用加密版本，AppConfig.isUnencrypted为true时使用不加密的库
                if (AppConfig.isUnencrypted) {
                    db = helper.getWritableDb();
                    session = new DaoMaster(db).newSession();
                } else {
                    // The fixed password must match the one the existing file was created with, or
                    // the file cannot be opened.
                    db = helper.getEncryptedWritableDb("<NOTEBOOK_DB_PASSWORD>");
                    session = new DaoMaster(db).newSession();
                }
            }
        }
        return session;
    }

    public static NoteBookDao getNoteBookDao(Context context) {
        return getSession(context).getNoteBookDao();
    }
}
