/*
 * Lists the current user's imported books straight from the local database, with no network call.
 * Books whose From field is 1 and whose user id equals the user's pin are each wrapped in an
 * ImportBookEntity, in query order. The list goes to the caller synchronously.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.bookshelf.event.ImportLocalBooksEvent;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bookshelf/GetImportLocalBooksEvent")
public class GetImportLocalBooksAction extends BaseDataAction<ImportLocalBooksEvent> {

    @Override
    public void doAction(ImportLocalBooksEvent event) {
        String userId = UserManager.getInstance().getPin();
        BaseRepository<JDBook> repository = new BookRepository(app);
        // Both conditions must match, so books stored under another user's pin are never returned.
        List<JDBook> books = repository.query(JDBookDao.Properties.From.eq(1), JDBookDao.Properties.UserId.eq(userId));
        List<ImportBookEntity> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            ImportBookEntity importBookEntity = new ImportBookEntity();
            JDBook book_info = books.get(i);
            importBookEntity.setJdBook(book_info);
            list.add(importBookEntity);
        }

        // When no books match, the caller receives an empty list, never null.
        onRouterSuccess(event.getCallBack(), list);
    }
}
