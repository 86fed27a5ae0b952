/*
 * Writes the download details of a failed-download event onto the current user's stored book
 * record. doAction finds the book by id, team and user, and overwrites its download id and URL
 * only when the event supplies them. It always replaces the book path and file state, then writes
 * the record back. If no record matches, nothing is changed.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.ResetBookDownloadInfoForHandleDownloadFailedEvent;

@Route(path = "/main/resetBookDownloadInfoForHandleDownloadFailedEvent")
public class ResetBookDownloadInfoForHandleDownloadFailedAction extends BaseDataAction<ResetBookDownloadInfoForHandleDownloadFailedEvent> {
    @Override
    public void doAction(ResetBookDownloadInfoForHandleDownloadFailedEvent request) {
        long ebookId = request.getEbookId();
        long fileSize = request.getFileSize();
        String filePath = request.getFilePath();

        BaseRepository<JDBook> bookRepository = new BookRepository(app);
        JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (jdBook == null) {
            return;
        }

        // A zero file size counts as absent and keeps the stored download id; otherwise the file
        // size is what goes into the download id field.
        if (fileSize != 0) {
            jdBook.setDownLoadId(fileSize);
        }

        if (!TextUtils.isEmpty(filePath)) {
            jdBook.setDownLoadUrl(filePath);
        }
        // Unlike size and path above, the file name and type are written unconditionally, even
        // when empty.
        jdBook.setBookPath(request.getFileName());
        jdBook.setFileState(request.getFileType());

        bookRepository.update(jdBook);
    }
}
