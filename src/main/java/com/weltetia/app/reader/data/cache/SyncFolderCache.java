package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncFolder;

import org.greenrobot.greendao.AbstractDao;

/**
 * Repository for SyncFolder rows, using the Long-keyed DAO that SyncDaoProvider supplies for the
 * given application.
 */
public class SyncFolderCache extends BaseRepository<SyncFolder>{

    public SyncFolderCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncFolder, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncFolderDao2(applicationContext);
    }
}
