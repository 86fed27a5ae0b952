/*
 * Looks up one book's download state for the current user and team. It returns the row's fileState
 * and downLoadId in a map, or a failure when no row is found.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.GetDownloadStateEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/GetDownloadStateEvent")
public class GetDownloadStateAction extends BaseDataAction<GetDownloadStateEvent> {

    @Override
    public void doAction(GetDownloadStateEvent request) {
        long bookId = request.getEbookId();
        BookRepository dao = new BookRepository(app);
        // The query filters on book id, team id and user id, with the last two always taken from
        // UserManager rather than from the request.
        JDBook book = dao.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getUserId()));
        if (book == null) {
            // A missing row is reported with code -1 and a fixed message.
            onRouterFail(request.getCallBack(), -1, "暂无记录");
        } else {
            Map<String, Object> response = new HashMap<>();
            response.put("fileState",book.getFileState());
            response.put("downLoadId",book.getDownLoadId());
            onRouterSuccess(request.getCallBack(), response);
        }
    }
}
