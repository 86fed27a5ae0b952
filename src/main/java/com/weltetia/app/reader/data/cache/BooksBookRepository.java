/*
 * Gives JDBook rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoProvider instead of BookDaoSessionHolder; nothing else is added.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBook;

import org.greenrobot.greendao.AbstractDao;

public class BooksBookRepository extends BaseRepository<JDBook> {

    public BooksBookRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBook, Long> createDao(Application application) {
        return BookDaoProvider.getJDBookDao(application);
    }
}
