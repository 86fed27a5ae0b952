/*
 * Adds an ebook to the current user's bookshelf unless it is already there. ebook ids of zero or
 * less are ignored. A book already stored for this user and team answers true at once. Otherwise
 * joinBookShelf fetches its lite info from the server, and JoinEBookCallback handles the result
 * with the repository.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

import okhttp3.Call;

@Route(path = "/bookshelf/JoinEBookToBookShelfEvent")
public class JoinEBookToBookShelfAction extends BaseDataAction<JoinEBookToBookShelfEvent> {

    @Override
    public void doAction(JoinEBookToBookShelfEvent event) {
        long ebookId = event.getEbookId();
        if (ebookId <= 0) {
            return;
        }
        BookRepository bookRepository = new BookRepository(app);
        // A match needs the same book id, team id and pin, so the same book under another account
        // or team still counts as not on the shelf.
        JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId())
                , JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (jdBook != null) {
            //书籍在数据库已经加入书架
            onRouterSuccess(event.getCallBack(), true);
            return;
        }
        joinBookShelf(event.getCallBack(), bookRepository, ebookId);
    }

    /**
     * When offline it shows a network-error toast and does not call the caller back. The tag holds
     * the ebook id, so repeated taps on one book are stopped while other books can still be added.
     * A repeat request also returns without a callback.
     */
    private void joinBookShelf(RouterCallBack callBack, BookRepository bookRepository, long ebookId) {
        if (!NetWorkUtils.isNetworkConnected(app)) {
            ToastUtils.showToast(app, app.getString(R.string.network_connect_error));
            return;
        }
        String requestUrl = String.format(ApiUrls.ebookLiteUrl, ebookId);
        RequestBundle bundle = new RequestBundle();
        bundle.url = requestUrl;
        bundle.tag = "/bookshelf/JoinEBookToBookShelfEvent" + ebookId;
        // 同一本书的请求正在进行时不重复发起
        List<Call> calls = RequestHelper.findCallsByTag(bundle.tag);
        if (calls != null && calls.size() > 0) {
            return;
        }
        RequestHelper.getWithParams(bundle, new JoinEBookCallback(this, callBack, ebookId, bookRepository));
    }
}
