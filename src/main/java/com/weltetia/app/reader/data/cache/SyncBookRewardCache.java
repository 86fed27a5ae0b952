/*
 * Binds BaseRepository to the SyncBookReward DAO from SyncDaoProvider. Every query and write comes
 * from the base class.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncBookReward;

import org.greenrobot.greendao.AbstractDao;

public class SyncBookRewardCache extends BaseRepository<SyncBookReward>{

    public SyncBookRewardCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncBookReward, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncBookRewardDao(applicationContext);
    }
}
