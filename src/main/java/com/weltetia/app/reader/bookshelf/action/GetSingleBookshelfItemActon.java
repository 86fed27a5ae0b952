/*
 * Builds one shelf item for a single local book. The book row is found by its database row id from
 * the event. Its whole-book download record is found by book id and pin, and its reading percent
 * by a type-0 bookmark on the same row id. These three parts make a ShelfItem.ShelfItemBook that
 * goes to the caller.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.SingleBookshelfItemEvent;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/bookshelf/GetSingleBookshelfItemEvent")
public class GetSingleBookshelfItemActon extends BaseDataAction<SingleBookshelfItemEvent> {
    @Override
    public void doAction(SingleBookshelfItemEvent event) {
        long targerBookId = event.getBookId();
        BookRepository bookRepository = new BookRepository(app);
        // The event value is matched against the row Id, not BookId. When no row matches, the
        // caller gets null and nothing else is queried.
        JDBook jdBook = bookRepository.findFirst(JDBookDao.Properties.Id.eq(targerBookId));
        if (jdBook == null) {
            onRouterSuccess(event.getCallBack(), null);
            return;
        }
        JDTheWholeBookStoreData jdTheWholeBookStoreData = JDTheWholeBookStoreData.getImpl(app);
        String userId = UserManager.getInstance().getPin();
        JDTheWholeBookStoreModel storeModel = jdTheWholeBookStoreData.getJDTheWholeBookStoreModelSingle(jdBook.getBookId(), userId);
        BookMarkRepository bookMarkRepository = new BookMarkRepository(app);
        // Bookmarks are linked by row id (BookRowId), and only type 0 is used as the reading
        // position here.
        JDBookMark mark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(targerBookId), JDBookMarkDao.Properties.Type.eq(0));
        // The percent stays 0 when there is no bookmark or its percent is null.
        float pert = 0.0f;
        if (mark != null && mark.getPercent() != null) {
            pert = mark.getPercent();
        }
        ShelfItem.ShelfItemBook shelfItemBook = new ShelfItem.ShelfItemBook(jdBook, pert, storeModel);
        onRouterSuccess(event.getCallBack(), shelfItemBook);
    }
}
