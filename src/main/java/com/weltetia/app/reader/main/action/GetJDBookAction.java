/*
 * Finds the current user's book record for the requested ebook id within the current team, and
 * returns it through the callback. Book id, team id and user pin must all match, and only the
 * first match is used. When none exists, the callback gets failure code -1 with a no-record
 * message.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.GetJDBookEvent;

@Route(path = "/main/GetJDBookEvent")
public class GetJDBookAction extends BaseDataAction<GetJDBookEvent> {
    @Override
    public void doAction(GetJDBookEvent event) {
        long bookId = event.getEbookId();
        BaseRepository<JDBook> repository = new BookRepository(app);
        JDBook first = repository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

        if (first == null) {
            onRouterFail(event.getCallBack(), -1, "暂无记录");
            return;
        }

        onRouterSuccess(event.getCallBack(), first);
    }
}
