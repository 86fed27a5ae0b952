/*
 * Gives JDBookMark rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoProvider instead of BookDaoSessionHolder; nothing else is added.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

import org.greenrobot.greendao.AbstractDao;

public class BooksBookMarkRepository extends BaseRepository<JDBookMark> {

    public BooksBookMarkRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBookMark, Long> createDao(Application application) {
        return BookDaoProvider.getJDBookMarkDao(application);
    }
}
