/*
 * Binds BaseRepository to the SyncJDBook DAO from SyncDaoProvider. Every query and write comes
 * from the base class.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDBook;

import org.greenrobot.greendao.AbstractDao;

public class SyncBookCache extends BaseRepository<SyncJDBook>{

    public SyncBookCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncJDBook, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncJDBookDao(applicationContext);
    }
}
