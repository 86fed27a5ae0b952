package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;

import org.greenrobot.greendao.AbstractDao;

/**
 * Repository for SyncJDReadingTime rows, using the Long-keyed DAO that SyncDaoProvider supplies
 * for the given application instance.
 */
public class SyncReadingTimeCache extends BaseRepository<SyncJDReadingTime>{

    public SyncReadingTimeCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncJDReadingTime, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncJDReadingTimeDao2(applicationContext);
    }
}
