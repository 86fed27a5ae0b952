/*
 * Gives JDFolder rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoProvider instead of BookDaoSessionHolder; nothing else is added.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDFolder;

import org.greenrobot.greendao.AbstractDao;

public class BooksFolderRepository extends BaseRepository<JDFolder> {

    public BooksFolderRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDFolder, Long> createDao(Application application) {
        return BookDaoProvider.getJDFolderDao(application);
    }
}
