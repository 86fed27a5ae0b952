/*
 * Opens SplashAdRecord.db once per process and shares its greenDAO session, created lazily under
 * double-checked locking on a volatile field. AppConfig.isUnencrypted selects a plain or an
 * encrypted database. SplashAdRecordRepository gets its DAO through getSplashAdRecordDao.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;

import com.weltetia.app.reader.data.database.dao.splash_ad_record.DaoMaster;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.DaoSession;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecordDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class SplashAdRecordDatabase {

    /**
     * volatile lets the unlocked null check see the session only after it has been fully assigned.
     */
    private static volatile DaoSession session;

    public static SplashAdRecordDao getSplashAdRecordDao(Context context) {
        return getSession(context).getSplashAdRecordDao();
    }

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
                DatabaseOpenHelper helper = new SplashAdRecordOpenHelper(context, "SplashAdRecord.db");
                Database db;

                // 正常情况下使用加密版本，AppConfig.isUnencrypted为true时使用不加密的库
                if (AppConfig.isUnencrypted) {
                    db = helper.getWritableDb();
                    session = new DaoMaster(db).newSession();
                } else {
                    // The fixed password must match the one the existing file was created with, or
                    // the file cannot be opened.
                    db = helper.getEncryptedWritableDb("<SPLASH_AD_RECORD_DB_PASSWORD>");
                    session = new DaoMaster(db).newSession();
                }
            }
        }
        return session;
    }

    /**
     * Only passes the context and file name on to the generated DaoMaster.OpenHelper.
     */
    public static class SplashAdRecordOpenHelper extends DaoMaster.OpenHelper {
        public SplashAdRecordOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
}
