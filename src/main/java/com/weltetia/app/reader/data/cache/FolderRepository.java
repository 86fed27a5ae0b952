/*
 * Gives JDFolder rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoSessionHolder; it adds no behaviour of its own.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDFolder;

import org.greenrobot.greendao.AbstractDao;

public class FolderRepository extends BaseRepository<JDFolder> {

    public FolderRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDFolder, Long> createDao(Application application) {
        return BookDaoSessionHolder.getFolderDao(application);
    }
}
