/*
 * Binds BaseRepository to the SyncJDReadingTime DAO from SyncDaoProvider and adds a public wrapper
 * around the inherited deleteItems, so callers can remove a given list of reading-time records.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SyncReadingTimeCache extends BaseRepository<SyncJDReadingTime>{

    public SyncReadingTimeCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncJDReadingTime, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncJDReadingTimeDao(applicationContext);
    }

    /** Drops the reading sessions the server has taken. */
    public void deleteRecords(List<SyncJDReadingTime> records) {
        deleteItems(records);
    }
}
