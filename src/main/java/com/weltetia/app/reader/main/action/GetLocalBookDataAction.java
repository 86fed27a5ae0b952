/*
 * Returns the current user's books in the current team whose From value is 1 or 2, keeping only
 * those whose stored path is an existing regular file. Records with an empty path or a missing
 * file are skipped in the result but left in the database, so the list can be shorter than the
 * query. An empty list still goes to the success callback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.GetLocalBookDataEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/GetLocalBookDataEvent")
public class GetLocalBookDataAction extends BaseDataAction<GetLocalBookDataEvent> {
    @Override
    public void doAction(GetLocalBookDataEvent event) {
        BaseRepository<JDBook> repository = new BookRepository(app);
        List<JDBook> jdBooks = repository.query(JDBookDao.Properties.From.in(1, 2),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
        List<JDBook> books = new ArrayList<>();
        for (JDBook jdBook : jdBooks) {
            String path = jdBook.getBookPath();
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                continue;
            }
            books.add(jdBook);
        }
        onRouterSuccess(event.getCallBack(), books);
    }
}
