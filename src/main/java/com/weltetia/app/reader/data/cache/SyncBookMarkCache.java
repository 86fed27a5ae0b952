/*
 * Binds BaseRepository to the SyncJDBookMark DAO from SyncDaoProvider. Every query and write comes
 * from the base class.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;

import org.greenrobot.greendao.AbstractDao;

public class SyncBookMarkCache extends BaseRepository<SyncJDBookMark>{

    public SyncBookMarkCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncJDBookMark, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncJDBookMarkDao(applicationContext);
    }
}
