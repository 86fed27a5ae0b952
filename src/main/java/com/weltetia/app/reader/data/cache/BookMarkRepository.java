/*
 * Gives JDBookMark rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoSessionHolder; it adds no behaviour of its own.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

import org.greenrobot.greendao.AbstractDao;

public class BookMarkRepository extends BaseRepository<JDBookMark> {

    public BookMarkRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBookMark, Long> createDao(Application application) {
        return BookDaoSessionHolder.getBookMarkDao(application);
    }
}
