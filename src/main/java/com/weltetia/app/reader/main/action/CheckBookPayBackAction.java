/*
 * Re-checks a book the signed-in user holds with source 1 and, by its format, requests either its
 * download info (epub, pdf) or its catalog (mp3, comic), handing the response to a format-specific
 * callback that receives this action and the book row. deleteLocalBook is the package-visible
 * cleanup for such a book: it removes the book's bookmark and sync rows, its download history and
 * its local files, then resets the row's download fields, saves it and posts a RefreshEvent.
 */
package com.weltetia.app.reader.main.action;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.media.player.storage.MediaPaths;
import com.jd.read.comics.reader.ComicsPaths;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.CheckBookPayBackEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/CheckBookPayBackEvent")
public class CheckBookPayBackAction extends BaseDataAction<CheckBookPayBackEvent> {
    @Override
    public void doAction(CheckBookPayBackEvent cpbeEvent) {
        // Without a valid token the event is dropped silently; nothing is requested and nothing is
        // reported back.
        if (!UserManager.getInstance().hasValidToken()) {
            return;
        }
        // The event's order id is used as the book id for the row lookup and for the comic catalog
        // URL.
        String bookId = cpbeEvent.getOrderId();
        String userId = UserManager.getInstance().getPin();
        String teamId = UserManager.getInstance().getTeamId();
        BookRepository bookRepository = new BookRepository(app);
        // The lookup is scoped to the current pin and team id, so a row for the same book under
        // another account is never matched.
        JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                JDBookDao.Properties.UserId.eq(userId), JDBookDao.Properties.TeamId.eq(teamId));
        // Only rows with source 1 go on; a missing row or any other source ends the check without
        // a request.
        if (jdBook == null || jdBook.getSource() != 1) {
            return;
        }
        // These format checks are case-sensitive, so a format in another casing, or any other
        // format, sends no request.
        if ("epub".equals(jdBook.getFormat()) || "pdf".equals(jdBook.getFormat())) {
            String downloadUrl = String.format(ApiUrls.ebookDownloadInfoUrl, jdBook.getBookId());
            RequestBundle requestBundle = new RequestBundle();
            requestBundle.url = downloadUrl;
            // Download info may come from the request cache, while both catalog requests below set
            // useCache to false.
            requestBundle.useCache = true;
            Map<String, String> headers = new HashMap<>();
            // The DRM key is sent as hardware_uuid together with has_cert "0", the same headers
            // CheckPublicBookAction sends for this URL.
            headers.put("hardware_uuid", DrmTools.getDrmKey());
            headers.put("has_cert", "0");
            requestBundle.headers = headers;
            RequestHelper.getWithParams(requestBundle, new CheckBookPayBackDownloadCallback(this, jdBook));
        } else if ("mp3".equals(jdBook.getFormat())) {
            String downloadCatalogUrl = ApiUrls.ebookCatalogV2Url + jdBook.getBookId();
            RequestBundle requestBundle = new RequestBundle();
            requestBundle.url = downloadCatalogUrl;
            requestBundle.useCache = false;
            RequestHelper.getWithParams(requestBundle, new CheckBookPayBackChapterCallback(this, jdBook));
        } else if ("comic".equals(jdBook.getFormat())) {
            // The comic branch builds the URL from the event's bookId string; the lookup matched
            // that value, so it equals jdBook.getBookId().
            String downloadCatalogUrl = ApiUrls.ebookCatalogV2Url + bookId;
            RequestBundle requestBundle = new RequestBundle();
            requestBundle.url = downloadCatalogUrl;
            requestBundle.useCache = false;
            RequestHelper.getWithParams(requestBundle, new CheckComicsPayBackCallback(this, jdBook));
        }
    }

    /**
     * Database and file cleanup runs inside one try, so an IOException skips the remaining file
     * steps, but the row reset and RefreshEvent below still happen.
     */
    final void deleteLocalBook(@NonNull JDBook jdBook) {

        try {
            //删除关联的SQLite数据
            BaseRepository<JDBookMark> bookMarkRepository = new BookMarkRepository(app);
            // Bookmarks are matched by the row's own id (getId), not the book id, and only those
            // of type 0 are removed.
            List<JDBookMark> jdBookMarks = bookMarkRepository.query(JDBookMarkDao.Properties.BookRowId.eq(jdBook.getId()),
                    JDBookMarkDao.Properties.Type.eq(0));
            if (jdBookMarks != null) {
                bookMarkRepository.deleteItems(jdBookMarks);
            }
            BaseRepository<SyncVersion> syncVersionRepository = new SyncVersionDaoProvider(app);
            // Sync versions are matched by book id, type 0 and the current pin and team, like the
            // lookup in doAction.
            List<SyncVersion> syncVersions = syncVersionRepository.query(SyncVersionDao.Properties.BookId.eq(jdBook.getBookId())
                    , SyncVersionDao.Properties.Type.eq(0),
                    SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
                    SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
            if (syncVersions != null) {
                syncVersionRepository.deleteItems(syncVersions);
            }

            //删除本地缓存的下载信息
            if (1 == jdBook.getDownloadMode()) {
                FileDownloadManagerUtils.getImpl().deleteChapterDivisionsDownloadHistory(jdBook.getBookId(), true, true);
            }
            if (jdBook.getDownloadMode() == 0 || 830 == jdBook.getDownloadMode()) {
                FileDownloadManagerUtils.getImpl().deleteTheWholeBookDownloadHistory(jdBook.getBookId(), UserManager.getInstance().getPin(), true, true);
            }

            //删除本地文件
            if (0 == jdBook.getFrom()) {
                com.weltetia.app.reader.tools.io.FileUtils.deleteFile(NovelEpubWriter.chapterTypeFileName(jdBook.getBookPath()));
                CacheHelper.deleteEntry(NovelEpubWriter.catalogFileName(String.valueOf(jdBook.getBookId())));
                if (!TextUtils.isEmpty(jdBook.getBookPath())) {
                    File file = new File(jdBook.getBookPath());
                    // The image directory path is taken from the book file and removed after the
                    // file itself.
                    String imageDir = ZipUtils.getImageDir(file);
                    com.weltetia.app.reader.tools.io.FileUtils.deleteFile(file);
                    com.weltetia.app.reader.tools.io.FileUtils.deleteDir(imageDir);
                }
                if (jdBook.getFormat().equalsIgnoreCase("mp3")) {
                    com.weltetia.app.reader.tools.io.FileUtils.deleteDir(MediaPaths.getBookDir(jdBook.getBookId()));
                    CacheHelper.deleteEntry(UserManager.getInstance().getPin() + "_audio_book_" + jdBook.getBookId());
                    // If the audio player's current book is this one, the "book_play_stop"
                    // broadcast stops playback along with the deleted files.
                    if (BaseApplication.getAudioInfo().getBookId() == jdBook.getBookId()) {
                        app.sendBroadcast(new Intent("book_play_stop"));
                    }
                }

                if (jdBook.getFormat().equalsIgnoreCase("comic")) {
                    FileUtils.deleteDir(ComicsPaths.getBookDirFor(jdBook.getBookId() + "", jdBook.getUserId(), jdBook.getTeamId()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //清空JDBook的下载信息
        jdBook.setKey("");
        jdBook.setRandom("");
        jdBook.setUuid("");
        jdBook.setBookPath("");
        jdBook.setDownloadMode(0);
        jdBook.setDownLoadId(-1l);
        jdBook.setSource(-1);
        new BookRepository(app).update(jdBook);
        //发送刷新事件
        EventBus.getDefault().post(new RefreshEvent());
    }

}
