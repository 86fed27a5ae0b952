/*
 * Counts the stored book rows for one user within the current team and returns the count as a Long
 * through the request callback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.request.bookshelf.BookshelfCountEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/GetBookshelfCountDataEvent")
public class GetBookshelfCountDataAction extends BaseDataAction<BookshelfCountEvent> {

    @Override
    public void doAction(BookshelfCountEvent routerRequest) {
        BaseRepository<JDBook> dao = new BookRepository(app);
        String userId = routerRequest.getUserId();
        // An empty user id in the request falls back to the logged-in user; if that is also null,
        // the query uses an empty user id rather than null.
        if (TextUtils.isEmpty(userId)) {
            userId = UserManager.getInstance().getUserId();
        }
        if (userId == null)
            userId = "";
        // The team id always comes from UserManager, never from the request.
        Long response = dao.countWhere(JDBookDao.Properties.UserId.eq(userId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
        onRouterSuccess(routerRequest.getCallBack(), response);
    }
}
