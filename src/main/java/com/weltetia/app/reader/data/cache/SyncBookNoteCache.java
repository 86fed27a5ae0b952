/*
 * Binds BaseRepository to the SyncJDBookNote DAO from SyncDaoProvider. Every query and write comes
 * from the base class.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookNote;

import org.greenrobot.greendao.AbstractDao;

public class SyncBookNoteCache extends BaseRepository<SyncJDBookNote>{

    public SyncBookNoteCache(Application applicationContext) {
        super(applicationContext);
    }

    @Override
    protected AbstractDao<SyncJDBookNote, Long> createDao(Application applicationContext) {
        return SyncDaoProvider.getSyncJDBookNoteDao(applicationContext);
    }
}
