/*
 * Gives JDBookNote rows the shared BaseRepository queries and writes, with the DAO taken from
 * BookDaoProvider instead of BookDaoSessionHolder; nothing else is added.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBookNote;

import org.greenrobot.greendao.AbstractDao;

public class BooksBookNoteRepository extends BaseRepository<JDBookNote> {

    public BooksBookNoteRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBookNote, Long> createDao(Application application) {
        return BookDaoProvider.getJDBookNoteDao(application);
    }
}
