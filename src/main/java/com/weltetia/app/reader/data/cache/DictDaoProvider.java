/*
 * Holds one greenDAO session over the encrypted dict.db and gives out its dictionary DAO; reopen
 * replaces that session with a freshly opened one. Both paths go through openSession, which takes
 * the class lock on every call, so the field is read and written only under that lock.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;

import com.weltetia.app.reader.data.database.dao.dict.DaoMaster;
import com.weltetia.app.reader.data.database.dao.dict.DaoSession;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionaryDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DictDaoProvider {
    private static DaoSession session;

    private static DaoSession openSession(Context context, boolean isRenew) {
        AssertUtil.assertApplicationContext(context);
        synchronized (DictDaoProvider.class) {
            // With isRenew a new session is built even when one exists; DAOs already taken from
            // the old session stay tied to it.
            if (session == null || isRenew) {
                DatabaseOpenHelper dictOpenHelper = new DictOpenHelper(context, "dict.db");
                // The flag is read, but the dictionary database is always opened encrypted
                boolean debug = AppConfig.DEBUG;
                session = new DaoMaster(dictOpenHelper.getEncryptedWritableDb("SessionDictDataUtil")).newSession();
            }
        }
        return session;
    }

    public static void reopen(Context context) {
        openSession(context, true);
    }

    private static DaoSession getSession(Context context) {
        return openSession(context, false);
    }

    public static JDDictionaryDao getJDDictionaryDao(Context context) {
        return getSession(context).getJDDictionaryDao();
    }

    public static class DictOpenHelper extends DaoMaster.OpenHelper {
        public DictOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }
    }
}
