/*
 * Reports what is stored locally for downloading one ebook for the signed-in user. It looks up the
 * stored book row by ebook id, user pin and team id, then the whole-book store record for that
 * book and user, and checks whether the book file is present on disk. All three go back together
 * in one BookDownLoadInfo through the callback.
 */
package com.weltetia.app.reader.bookdetail.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.weltetia.app.reader.bookdetail.entity.BookDownLoadInfo;
import com.weltetia.app.reader.bookdetail.event.BookDownLoadInfoRequest;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.io.File;

@Route(path = "/bookdetail/GetBookDownLoadInfoEvent")
public class GetBookDownLoadInfoAction extends BaseDataAction<BookDownLoadInfoRequest> {

    @Override
    public void doAction(BookDownLoadInfoRequest event) {
        long ebookId = event.getEbookId();
        final String pin = UserManager.getInstance().getPin();

        // 本地ebook信息
        JDBook jdBook = new BookRepository(app).findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId),
                JDBookDao.Properties.UserId.eq(pin), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));

        // With no local row, success is still reported, with both records null and the file flag
        // false.
        if (jdBook == null) {
            onRouterSuccess(event.getCallBack(), new BookDownLoadInfo(null, null, false));
            return;
        }

        // 整书存储信息
        JDTheWholeBookStoreModel jdTheWholeBookStoreModel = JDTheWholeBookStoreData.getImpl(app).getJDTheWholeBookStoreModelSingle(jdBook.getBookId(), pin);

        onRouterSuccess(event.getCallBack(), new BookDownLoadInfo(jdBook, jdTheWholeBookStoreModel, hasLocalFile(jdBook)));
    }

    /**
     * A file counts as present only when the file state is 2, the path is non-empty, and the path
     * names a regular file of non-zero length; for example, state 2 with a zero-byte file gives
     * false.
     */
    private boolean hasLocalFile(JDBook jdBook) {
        if (jdBook.getFileState() == 2) {
            String bookPath = jdBook.getBookPath();
            if (TextUtils.isEmpty(bookPath)) {
                return false;
            }

            File file = new File(bookPath);
            return file.isFile() && file.length() > 0;
        }
        return false;
    }
}
