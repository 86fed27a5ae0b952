/*
 * Clears the downloaded file of a book for the current user and team, found through a book id
 * parsed from the given file path, and resets the record's download fields. Only records whose
 * from value is 0 are touched. The file, the downloader's history, the chapter type file and the
 * cached catalog are removed, then the record is updated and a refresh is posted.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.DeleteFailBookFileEvent;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/DeleteFailBookFileEvent")
public class DeleteFailBookFileAction extends BaseDataAction<DeleteFailBookFileEvent> {

    @Override
    public void doAction(DeleteFailBookFileEvent params) {
        long bookId = BookIdParser.parseBookId(params.getFilePath());
        BaseRepository<JDBook> baseRepository = new BookRepository(app);
        JDBook jdBook = baseRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getUserId()));
        // A missing record, or a from value other than 0, returns without calling the callback.
        if (jdBook == null) {
            return;
        }
        if (jdBook.getFrom() != 0) {
            //只删除在线书籍的下载文件
            return;
        }
        String bookPath = jdBook.getBookPath();
        // An empty path is reported as a failure with code -1 and an empty message.
        if (TextUtils.isEmpty(bookPath)) {
            onRouterFail(params.getCallBack(), -1, "");
            return;
        }
        File deleteFile = new File(bookPath);
        // Only a regular file is deleted. A missing path or a directory is skipped, and the
        // remaining steps still run.
        if (deleteFile.isFile()) {
            FileUtils.deleteFile(deleteFile);
        }
        if (1 == jdBook.getDownloadMode()) {
            //按章删除下载器的文件和下载历史
            FileDownloadManagerUtils.getImpl().deleteChapterDivisionsDownloadHistory(jdBook.getBookId(), true, true);
        } else if (jdBook.getDownloadMode() == 0 || 830 == jdBook.getDownloadMode()) {
            //按整本删除
            FileDownloadManagerUtils.getImpl().deleteTheWholeBookDownloadHistory(jdBook.getBookId(),
                    UserManager.getInstance().getUserId(), true, true);
        }
        // Success is reported before the record is reset and saved.
        onRouterSuccess(params.getCallBack(), true);
        // The download id becomes -1, the file state 0, the path null and the download mode -10, a
        // mode that neither download branch above acts on.
        jdBook.setDownLoadId(-1L);
        jdBook.setFileState(0);
        jdBook.setBookPath(null);
        jdBook.setDownloadMode(-10);//删除本地文件时，章节目录也一起删除
        // The chapter type file path comes from the local bookPath, which still holds the old path
        // after the record's path was cleared.
        String catalogsPath = NovelEpubWriter.chapterTypeFileName(bookPath);//删除章节目录
        FileUtils.deleteFile(new File(catalogsPath));
        CacheHelper.deleteEntry(NovelEpubWriter.catalogFileName(String.valueOf(jdBook.getBookId())));
        baseRepository.update(jdBook);
        EventBus.getDefault().post(new RefreshEvent());
    }

}
