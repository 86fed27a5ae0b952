/*
 * Backfills a team id on stored books that have none. Every row whose TeamId is null, for any
 * user, gets the current user's team id, and all of them are written back in one updateAll call.
 * No router callback is made.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.migrate.MigrateDBUpdateDataEvent;

import java.util.List;

@Route(path = "/main/MigrateDBUpdateDataEvent")
public class MigrateDBUpdateDataAction extends BaseDataAction<MigrateDBUpdateDataEvent> {
    @Override
    public void doAction(MigrateDBUpdateDataEvent t) {
        BaseRepository<JDBook> baseBookRepository = new BookRepository(app);
        List<JDBook> bookList = baseBookRepository.query(JDBookDao.Properties.TeamId.isNull());
        // A null or empty query result skips the update entirely.
        if (bookList != null && bookList.size() > 0) {
            for (int i = 0, len = bookList.size(); i < len; i++) {
                bookList.get(i).setTeamId(UserManager.getInstance().getTeamId());
            }
            baseBookRepository.updateAll(bookList);
        }
    }
}
