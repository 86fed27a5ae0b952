/*
 * Gives JDShelfItem rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoSessionHolder; all behaviour is inherited unchanged.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;

import org.greenrobot.greendao.AbstractDao;

public class ShelfItemRepository extends BaseRepository<JDShelfItem> {

    public ShelfItemRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDShelfItem, Long> createDao(Application application) {
        return BookDaoSessionHolder.getShelfItemDao(application);
    }
}
