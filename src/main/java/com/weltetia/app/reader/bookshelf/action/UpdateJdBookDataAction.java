/*
 * Stamps a list of books with descending modification times, saves their fields through
 * updateBookFields and reports success with an empty message.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.event.SelectedBooksEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.List;

/**
 * 更新书籍
 */
@Route(path = "/bookshelf/UpdateJdBookDataEvent")
public class UpdateJdBookDataAction extends BaseDataAction<SelectedBooksEvent> {
    @Override
    public void doAction(SelectedBooksEvent selectedBooksEvent) {
        List<JDBook> jdBooks = selectedBooksEvent.getBooks();
        // A null or empty list returns without saving the sort time or calling the callback.
        if(jdBooks==null||jdBooks.size()==0){
            return;
        }
        SortActionTimes.saveCurrentSortActionTime();
        // Starting one above now and subtracting before each use gives the first book the current
        // time and each later book one millisecond less. For example, now = 1000 gives 1000, 999,
        // 998 for three books, so sorting by mod time descending keeps the list order.
        long mCurrentTimeMillis = System.currentTimeMillis()+1;
        for (JDBook book: jdBooks){
            mCurrentTimeMillis=mCurrentTimeMillis-1;
            book.setModTime(mCurrentTimeMillis);
        }
        BookRepository mBookRepository = new BookRepository(this.app);
        mBookRepository.updateBookFields(jdBooks);
        onRouterSuccess(selectedBooksEvent.getCallBack(), "");
    }
}
