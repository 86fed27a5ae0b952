/*
 * Lazily builds one shared greenDAO session over plugin.db, using double-checked locking on a
 * volatile field, and exposes its plugin model and font typeface DAOs.
 */
package com.weltetia.app.reader.data.cache;

import android.content.Context;
import android.util.Log;

import com.weltetia.app.reader.data.database.dao.plugin.DaoMaster;
import com.weltetia.app.reader.data.database.dao.plugin.DaoSession;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypefaceDao;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModelDao;
import com.weltetia.app.reader.data.database.dao.util.AssertUtil;
import com.weltetia.app.reader.tools.base.AppConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

class PluginDaoProvider {
    private static volatile DaoSession session;

    public static DaoSession getSession(Context context) {
        AssertUtil.assertApplicationContext(context);
        if (session == null) {
            synchronized (PluginDaoProvider.class) {
                if (session == null) {
                    DatabaseOpenHelper pluginOpenHelper = new PluginOpenHelper(context, "plugin.db");
                    // AppConfig.DEBUG picks plain getWritableDb; otherwise the database is opened
                    // encrypted with the given password string.
                    session = new DaoMaster(AppConfig.DEBUG ? pluginOpenHelper.getWritableDb() : pluginOpenHelper.getEncryptedWritableDb("SessionPluginDataUtil")).newSession();
                }
            }
        }
        return session;
    }

    public static JDPluginModelDao getJDPluginModelDao(Context context) {
        return getSession(context).getJDPluginModelDao();
    }

    public static JDFontTypefaceDao getJDFontTypefaceDao(Context context) {
        return getSession(context).getJDFontTypefaceDao();
    }

    public static class PluginOpenHelper extends DaoMaster.OpenHelper {
        public PluginOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Any version change drops every table and recreates the current schema, so stored
            // plugin and font rows are discarded rather than migrated.
            DaoMaster.dropAllTables(db, true);
            // onCreate after the drop builds the new tables; without it the database would be left
            // with no tables.
            onCreate(db);
        }
    }
}
