/*
 * Sets the file state of the current user's copy of a book and reports the outcome to the event's
 * router callback. A non-positive ebook id or an unknown book ends the action with no callback at
 * all. Otherwise the book is updated, read back with the same query, and success is reported only
 * when the stored state equals the requested one.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/UpdateDownloadStateEvent")
public class UpdateDownloadStateAction extends BaseDataAction<UpdateDownloadStateEvent> {

    @Override
    public void doAction(UpdateDownloadStateEvent backgroundEvent) {
        long ebookId = backgroundEvent.getEbookId();
        int state = backgroundEvent.getState();
        if (ebookId <= 0) {
            return;
        }
        BaseRepository<JDBook> iBookDao = new BookRepository(app);
        JDBook book = iBookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (book == null) {
            return;
        }
        book.setFileState(state);
        iBookDao.update(book);
        // Reading the row again confirms the update was stored; a mismatch goes to onRouterFail
        // with code -1 and an update-failed message.
        if (iBookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin())).getFileState() == state) {
            onRouterSuccess(backgroundEvent.getCallBack(), true);
        } else {
            onRouterFail(backgroundEvent.getCallBack(), -1, "更新失败！");
        }
    }

}
