/*
 * Writes new download details onto the current user's and team's book matching the event's e-book
 * id, then saves it. Each optional field from the event is applied only when present: a non-empty
 * string, a nonzero download id, a positive timestamp or source, or a download mode other than -1.
 * The full-download flag and the update count are always overwritten.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/main/UpdateBookDownloadInfoEvent")
public class UpdateBookDownloadInfoAction extends BaseDataAction<UpdateBookDownloadInfoEvent> {
    @Override
    public void doAction(UpdateBookDownloadInfoEvent event) {
        long ebookId = event.getEbookId();
        String filePath = event.getFilePath();
        long downloadId = event.getDownloadId();
        String fileName = event.getFileName();
        String downloadKey = event.getKey();
        String random = event.getRandom();
        String uuid = event.getUuid();
        long downloadTimeStamp = event.getDownloadTimeStamp();
        int source = event.getSource();
        BaseRepository<JDBook> bookRepository = new BookRepository(app);
        // The lookup also matches the current user's pin and team, so a book owned by another
        // account is never changed; with no match the event is ignored.
        JDBook book = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(ebookId),
                JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        if (book == null) {
            return;
        }

        // Empty strings mean keep the stored value, so an event can update just some fields.
        if (!TextUtils.isEmpty(filePath)) {
            book.setBookPath(filePath);
        }
        if (downloadId != 0) {
            book.setDownLoadId(downloadId);
        }
        if (!TextUtils.isEmpty(fileName)) {
            // The event's file name is stored in the book's download URL field.
            book.setDownLoadUrl(fileName);
        }
        if (!TextUtils.isEmpty(downloadKey)) {
            book.setKey(downloadKey);
        }
        if (!TextUtils.isEmpty(random)) {
            book.setRandom(random);
        }
        if (!TextUtils.isEmpty(uuid)) {
            book.setUuid(uuid);
        }
        if (event.getDownloadMode() != -1) {
            book.setDownloadMode(event.getDownloadMode());
        }
        // Written without a guard, so an event that leaves this flag unset clears it.
        book.setIsFullDownload(event.isFullDownload());
        if (downloadTimeStamp > 0) {
            book.setDownloadTimeStamp(downloadTimeStamp);
        }
        // Sources 1 and 2 are stored as they are, 3 is stored as 666, and any other positive
        // value, such as 4, is stored unchanged. Zero or negative values leave the stored source
        // as it is.
        if (source > 0) {
            switch (source) {
                case 1:
                    source = 1;
                    break;
                case 2:
                    source = 2;
                    break;
                case 3:
                    source = 666;
                    break;
            }
            book.setSource(source);
        }
        // Every update resets the update count to -1 before the book row is saved.
        book.setUpdateNum(-1);
        bookRepository.update(book);
    }
}
