/*
 * Binds BaseRepository to the SyncFolder DAO from SyncDaoProvider and makes the inherited limited
 * query public, so callers can fetch a bounded batch of folder rows.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncFolder;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class SyncFolderCache extends BaseRepository<SyncFolder>{

    public SyncFolderCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncFolder, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncFolderDao(applicationContext);
    }

    /** At most limit pending folder changes matching the conditions. */
    public List<SyncFolder> queryLimited(int limit, WhereCondition cond, WhereCondition... condMore) {
        // cond is a required parameter and condMore may be empty, so every call filters on at
        // least one condition.
        return queryLimit(limit, cond, condMore);
    }
}
