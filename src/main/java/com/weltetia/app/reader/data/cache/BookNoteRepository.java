/*
 * Gives JDBookNote rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoSessionHolder; it adds no behaviour of its own.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBookNote;

import org.greenrobot.greendao.AbstractDao;

public class BookNoteRepository extends BaseRepository<JDBookNote> {

    public BookNoteRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBookNote, Long> createDao(Application application) {
        return BookDaoSessionHolder.getBookNoteDao(application);
    }
}
