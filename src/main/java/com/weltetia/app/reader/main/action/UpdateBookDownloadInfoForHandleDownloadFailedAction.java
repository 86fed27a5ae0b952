/*
 * Updates the stored download fields of the current user's copy of a book after a failed download.
 * The book is looked up by ebook id, team id and user pin, and a missing row ends the action
 * silently. Only values the event actually supplies overwrite what is stored.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoForHandleDownloadFailedEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/updateBookDownloadInfoForHandleDownloadFailedEvent")
public class UpdateBookDownloadInfoForHandleDownloadFailedAction extends BaseDataAction<UpdateBookDownloadInfoForHandleDownloadFailedEvent> {

    @Override
    public void doAction(UpdateBookDownloadInfoForHandleDownloadFailedEvent backgroundEvent) {
        long ebookId = backgroundEvent.getEbookId();
        long fileSize = backgroundEvent.getFileSize();
        String filePath = backgroundEvent.getFilePath();
        BaseRepository<JDBook> iBookDao = new BookRepository(app);
        JDBook book = iBookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (book == null) {
            return;
        }
        // A size of 0 means not supplied and keeps the stored value; any other value, including a
        // negative one, is written through setDownLoadId.
        if (fileSize != 0) {
            book.setDownLoadId(fileSize);
        }
        // A null or empty path leaves the stored download URL unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            book.setDownLoadUrl(filePath);
        }
        iBookDao.update(book);
    }

}
