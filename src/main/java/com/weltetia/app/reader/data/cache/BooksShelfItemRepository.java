/*
 * Gives JDShelfItem rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoProvider instead of BookDaoSessionHolder; nothing else is added.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;

import org.greenrobot.greendao.AbstractDao;

public class BooksShelfItemRepository extends BaseRepository<JDShelfItem> {

    public BooksShelfItemRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDShelfItem, Long> createDao(Application application) {
        return BookDaoProvider.getJDShelfItemDao(application);
    }
}
