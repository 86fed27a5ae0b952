/*
 * Answers whether a book is on the current user's shelf, replying with a boolean through the event
 * callback.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.GetBookIsInBookshelfEvent;

@Route(path = "/bookshelf/GetBookIsInBookshelfEvent")
public class GetBookIsInBookshelfAction extends BaseDataAction<GetBookIsInBookshelfEvent> {
    @Override
    public void doAction(GetBookIsInBookshelfEvent event) {
        long id = event.getEbookId();
        BookRepository bookBaseRepository = new BookRepository(app);

        // A match needs the same book id, the current team id and a user id equal to the current
        // pin. A row stored under another team or user counts as not on the shelf.
        JDBook book = bookBaseRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(id),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        boolean isInBookshelf = book != null;
        onRouterSuccess(event.getCallBack(), isInBookshelf);
    }
}
