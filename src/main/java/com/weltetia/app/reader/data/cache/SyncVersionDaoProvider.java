/*
 * Repository for SyncVersion rows keyed by Long, whose DAO comes from the shared sync.db session
 * in SyncDaoProvider.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;

import org.greenrobot.greendao.AbstractDao;

public class SyncVersionDaoProvider extends BaseRepository<SyncVersion> {
    public SyncVersionDaoProvider(Application application) { super(application); }

    @Override
    protected AbstractDao<SyncVersion, Long> createDao(Application application) {
        return SyncDaoProvider.getSyncVersionDao(application);
    }
}
