/*
 * Resolves an open request to a local book record and routes to the matching reader screen, or
 * fetches the book when it cannot be opened from disk. doAction finds the book, wipes a damaged
 * net-novel epub and calls tryOpenBook, which checks reading rights, builds the reader Bundle and
 * reports a route. When the file is not ready, dispatchOpen sends from-0 txt books through
 * openTxtBook. Fetch, shelf and recommendation requests run in the background with callback
 * objects that hold this action, and BookmarkUpdateTask re-enters tryOpenBook this way.
 */
package com.weltetia.app.reader.main.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadManagerUtils;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.RecommendRepository;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModel;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModelDao;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.command.book.FetchBookRequest;
import com.weltetia.app.reader.router.command.book.UserInfoRequest;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.main.RecommendMsgEvent;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开书籍的action
 */
@Route(path = "/main/OpenBook")
public class OpenBookAction extends BaseDataAction<EbookInfoRequest> {

    /**
     * Shared by every OpenBookAction instance; holds the time of the last doAction call, whether
     * that call was accepted or dropped.
     */
    private static long lastOpenTime = 0;

    // 文件已下载完成且非空
    private boolean isBookFileReady(JDBook book) {
        // Only file state 2 counts; any other state reports not ready, which sends doAction on to
        // dispatchOpen.
        if (book.getFileState() == 2) {
            String filePath = book.getBookPath();
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            File file = new File(filePath);
            // A path naming a directory or a zero-length file also counts as not ready.
            return file.isFile() && file.length() > 0;
        }
        return false;
    }

    /**
     * 判断书籍阅读权限是否到期
     *
     * @param book 书籍对象
     * @return 是否有权限阅读
     */
    private boolean isReadPermitted(JDBook book) {
        // Only books with from 0 and source 2 are time-limited; every other book is always
        // permitted.
        if (book.getFrom() == 0 && 2 == book.getSource()) {
            UserInfoRequest request = new UserInfoRequest();
            // The user info request is only queued; the checks below do not wait for it.
            Router.executeBackground(request);

            long currentServerTime = 0;
            String currentServerTimeStr = SpUtils.getString(BaseApplication.getJDApplication(), SpKey.CURRENT_SERVER_TIME, "");
            if (!TextUtils.isEmpty(currentServerTimeStr)) {
                currentServerTimeStr = RequestSigner.getInstance(BaseApplication.getJDApplication()).decrypt(currentServerTimeStr);
            }
            if (!TextUtils.isEmpty(currentServerTimeStr)) {
                try {
                    currentServerTime = Long.valueOf(currentServerTimeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The device clock sets a floor, so a missing, unparsable or older stored server time
            // gives way to it, e.g. stored 900 and clock 950 gives 950.
            currentServerTime = Math.max(currentServerTime, System.currentTimeMillis());

            // Without user details the book is refused before any expiry is read.
            if (UserManager.getInstance().getUserDetailInfo() == null) {
                return false;
            }

            String expireTime = null;
            // Team users take the expiry from the team bean, and a null bean leaves expireTime
            // null; other users take the VIP expiry.
            if (UserManager.getInstance().isTeamUser()) {
                if (UserManager.getInstance().getTeamBean() != null) {
                    expireTime = UserManager.getInstance().getTeamBean().getExpireTime();
                }
            } else {
                expireTime = UserManager.getInstance().getUserDetailInfo().getVipExpireTime();
            }

            if (!TextUtils.isEmpty(expireTime)) {
                if (UserManager.getInstance().isTeamUser()) {
                    expireTime = RequestSigner.getInstance(BaseApplication.getJDApplication()).decrypt(expireTime);
                } else {
                    // Non-team expiry strings are tried with decrypt first, and with
                    // decryptWithKey only when that yields an empty string.
                    String tempExpiryDate = RequestSigner.getInstance(BaseApplication.getJDApplication()).decrypt(expireTime);
                    if (TextUtils.isEmpty(tempExpiryDate)) {
                        expireTime = RequestSigner.getInstance(BaseApplication.getJDApplication()).decryptWithKey(expireTime, true);
                    } else {
                        expireTime = tempExpiryDate;
                    }
                }
            }

            long expire = 0;
            if (!TextUtils.isEmpty(expireTime)) {
                try {
                    expire = Long.valueOf(expireTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // An empty or unparsable expiry stays 0 and refuses the book; otherwise it is
            // permitted while expiry >= server time, e.g. expiry 1000 against 950 passes and
            // against 1001 fails.
            if (expire == 0) {
                return false;
            } else {
                return expire >= currentServerTime;
            }
        }
        return true;
    }


    @Override
    public void doAction(EbookInfoRequest action) {

        long currentTime = System.currentTimeMillis();
        // Calls within 800 ms of the previous call are dropped, and a dropped call still moves
        // lastOpenTime. So calls at 0, 500 and 1200 ms open once: 500 is 500 ms after 0, and 1200
        // is 700 ms after 500.
        if (currentTime - lastOpenTime < 800) {
            lastOpenTime = currentTime;
            return;
        }
        lastOpenTime = currentTime;

        Long bookRowId = action.getBookRowId();
        String bookServerId = action.getBookServerId();
        String chapterId = action.getChapterId();
        JDBook book = action.getBook();
        JDBookMark bookMark = action.getBookMark();

        BookRepository bookDao = new BookRepository(app);

        // Lookup priority is the local row id, then the server id scoped to the current team and
        // user, then a book object carried by the request.
        if (bookRowId != null) {
            book = bookDao.findFirst(JDBookDao.Properties.Id.eq(bookRowId));
        } else if (bookServerId != null) {
            book = bookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(bookServerId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        } else if (book != null) {
            //传入book
        } else {
            book = null;
        }
        // Only a server id can be fetched from the network; a request with nothing resolvable
        // fails at once.
        if (book == null) {
            if (bookServerId != null) {
                fetchBookAndOpen(action.getCallBack(), bookDao, bookServerId, chapterId);
            } else {
                onRouterFail(action.getCallBack(), -1, "书籍打开失败");
            }
            return;
        }

        //章节id不为空，下载/更新对应的章节包
        if (!TextUtils.isEmpty(chapterId)) {
            // With a chapter id the local file is not consulted; the chapter goes through
            // dispatchOpen.
            dispatchOpen(action.getCallBack(), bookDao, book, chapterId);
            return;
        }

        //检查网文epub文件是否完整，不完整则清除本地数据
        if (book.getExtLongA() > 0 && book.getExtLongA() < 10111) {
            // Applies to books whose ExtLongA is 1 to 10110. For from-0 epub books, ExtLongA is
            // set to 10111 and saved in both branches, so each such book is checked only once.
            if ("epub".equals(book.getFormat()) && book.getFrom() == 0) {
                boolean bookFileComplete = isBookFileComplete(book);
                book.setExtLongA(10111L);
                // An incomplete file clears the file, its resumable-download history and chapter
                // type file, and the stored path, key and random value. It also removes the sync
                // version and every bookmark of this book row, then fails with code 911 instead of
                // opening.
                if (!bookFileComplete) {
                    book.setFileState(0);
                    String pathName = book.getBookPath();
                    FileUtils.deleteFile(pathName);
                    //清除断点续传
                    FileDownloadManagerUtils.getImpl().deleteChapterDivisionsDownloadHistory(book.getBookId(), true, true);
                    FileUtils.deleteFile(NovelEpubWriter.chapterTypeFileName(pathName));
                    book.setBookPath("");
                    book.setKey("");
                    book.setRandom("");
                    bookDao.update(book);
                    BaseRepository<SyncVersion> syncDao = new SyncVersionDaoProvider(app);
                    SyncVersion syncVersion = syncDao.findFirstWhere(SyncVersionDao.Properties.BookId.eq(book.getBookId()), SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getPin()), SyncVersionDao.Properties.Type.eq(0), SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
                    if (syncVersion != null) {
                        syncDao.delete(syncVersion);
                    }
                    //如果有书签、笔记等，也删除
                    BaseRepository<JDBookMark> bookMarkDao = new BookMarkRepository(app);
                    List<JDBookMark> bookMarks = bookMarkDao.query(JDBookMarkDao.Properties.BookRowId.eq(book.getId()));
                    if (bookMarks != null) {
                        bookMarkDao.deleteItems(bookMarks);
                    }
                    onRouterFail(action.getCallBack(), 911, "书籍打开失败");
                    return;
                } else {
                    bookDao.update(book);
                }
            }
        }

        // tryOpenBook returns false only when the file is not ready and the format is neither
        // comic nor mp3; dispatchOpen then tries a network fetch.
        if (!tryOpenBook(action.getCallBack(), bookDao, book, null, bookMark)) {
            dispatchOpen(action.getCallBack(), bookDao, book, chapterId);
        }
    }

    /**
     * 通过网络获取书籍
     *
     * @param callBack     回调
     * @param bookDao      书籍dao
     * @param bookId       书籍id
     * @param selectedTcId 章节id
     */
    private void fetchBookAndOpen(RouterCallBack callBack, BookRepository bookDao, String bookId, String selectedTcId) {
        // Offline, only a toast is shown and the router callback is not invoked.
        if (!NetWorkUtils.isNetworkConnected(app)) {
            ToastUtils.showToast(app, app.getString(R.string.network_connect_error));
            return;
        }

        // The server id must parse as a long. OpenBookCallback receives this action, the
        // repository, the id, the router callback and the chapter id.
        RouterEvent request = new JoinEBookToBookShelfEvent(Long.valueOf(bookId));
        request.setCallBack(
                new OpenBookCallback(this, app, bookDao, bookId, callBack, selectedTcId));

        Router.executeBackground(request);
    }

    /**
     * 开启书籍
     *
     * @param routerCallBack 回调
     * @param dao            书籍dao
     * @param book           书籍
     * @param args           跳转参数
     * @param bookMark       目标书签
     * @return 是否已处理
     */
    boolean tryOpenBook(RouterCallBack routerCallBack, BookRepository dao, JDBook book, Bundle args, JDBookMark bookMark) {
        // Returns true when the request has been answered or handed to a background callback;
        // false means nothing was reported and the caller must go on.
        String format = book.getFormat();
        //团队版判断阅读权限是否到期
        if (UserManager.getInstance().isTeamUser()) {
            // Team users get a failure; other users are routed to the expiry screen with the
            // book's server id and format.
            if (!isReadPermitted(book)) {
                onRouterFail(routerCallBack, -1, "团队版权限已到期,无法继续阅读该书！");
                return true;
            }
        } else {
            if (!isReadPermitted(book)) {
                Bundle bundle = new Bundle();
                bundle.putString("bookServerIdTag", book.getBookId() + "");
                bundle.putString("bookFormatTag", format);
                // 跳转到过期页面
                ActivityTag tag = ActivityTag.JD_BOOKSHELF_OPENBOOK_EXCEPTION_ACTIVITY;
                onRouterSuccess(routerCallBack, new RouteResult(tag, bundle));
                return true;
            }
        }
        // Comic and mp3 books skip the file check; every other format needs a downloaded,
        // non-empty file.
        if ("comic".equalsIgnoreCase(format)
                || "mp3".equalsIgnoreCase(format)
                || isBookFileReady(book)) {
            String pin = UserManager.getInstance().getPin();
            BookMarkRepository markDao = new BookMarkRepository(app);
            // The user's type-0 bookmark for this book row supplies the saved reading position
            // sent to the reader.
            JDBookMark bookMarkRecord = markDao
                    .findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(book.getId()),
                            JDBookMarkDao.Properties.UserId.eq(pin),
                            JDBookMarkDao.Properties.Type.eq(0));
            // The epub reader is the default, so a ready file in a format not matched below still
            // opens there.
            ActivityTag tag = ActivityTag.JD_EPUB_READER_ACTIVITY;
            if (args == null) {
                args = new Bundle();
            }
            args.putLong("bookRowIdTag", book.getId());
            args.putString("bookServerIdTag", book.getBookId() + "");
            args.putString("bookPathTag", book.getBookPath());
            args.putString("bookNameTag", book.getBookName());
            args.putString("bookAuthorTag", book.getAuthor());
            args.putInt("bookFromTag", book.getFrom());
            args.putString("bookFormatTag", format);
            args.putString("bookCoverTag", book.getBigImageUrl());
            args.putString("BookDecryptKeyTag", book.getKey());
            args.putString("bookDeviceKeyTag", book.getUuid());
            args.putString("BookDecryptRandomTag", book.getRandom());
            args.putInt("bookSourceTag", book.getSource());
            args.putInt("bookUpdateTag", book.getUpdateNum());
            args.putLong("bookSizeTag", book.getSize());
            args.putLong("book_buy_type_tag", book.getBuyType());
            args.putBoolean("bookFullDownloadTag", book.getIsFullDownload());
            // Buying is offered only to non-team users on from-0 epub or pdf books whose source is
            // neither 1 nor 6.
            if (!UserManager.getInstance().isTeamUser()
                    && book.getFrom() == 0
                    && ("epub".equalsIgnoreCase(format) || "pdf".equalsIgnoreCase(format))
                    && 1 != book.getSource()
                    && 6 != book.getSource()) {
                args.putBoolean("bookCanBuyTAG", true);
            }
            if (bookMarkRecord != null) {
                args.putInt("bookMarkChapterIndexTag", bookMarkRecord.getChapterIndex());
                args.putString("bookMarkChapterIdTag", bookMarkRecord.getChapterId());
                args.putInt("bookMarkParagraphTag", bookMarkRecord.getStartParaIndex());
                args.putString("bookMarkNodeTag", bookMarkRecord.getStartNodePath());
                args.putInt("bookMarkOffsetTag", bookMarkRecord.getStartOffsetInPara());
                args.putInt("bookMarkPdfPageTag", bookMarkRecord.getPdfPage());
            }
            // A bookmark carried by the request goes under separate target keys, next to the saved
            // position.
            if (bookMark != null) {
                args.putString("targetBookMarkChapterIdTag", bookMark.getChapterId());
                args.putInt("targetBookMarkParagraphTag", bookMark.getStartParaIndex());
                args.putInt("targetBookMarkOffsetTag", bookMark.getStartOffsetInPara());
            }
            if ("epub".equalsIgnoreCase(format)) {
                tag = ActivityTag.JD_EPUB_READER_ACTIVITY;
            } else if ("pdf".equalsIgnoreCase(format)) {
                // Without the PDF library on disk, the plugin screen opens with the PDF plugin
                // type instead of the PDF reader.
                if (isPdfPluginInstalled()) {
                    tag = ActivityTag.JD_PDF_ACTIVITY;
                } else {
                    tag = ActivityTag.JD_PLUGIN_ACTIVITY;
                    args.putLong("download_plugin_name_tag", JDPluginTag.plugin_PDF_Type);
                }
            } else if ("txt".equalsIgnoreCase(format)) {
                tag = ActivityTag.JD_EPUB_READER_ACTIVITY;
                // From-0 txt books are built into an epub at the book path, using the book key,
                // before the epub reader opens them.
                if (book.getFrom() == 0) {
                    NovelEpubWriter epubWriter = new NovelEpubWriter(app, book.getKey());
                    epubWriter.buildEpub(book.getBookPath());
                }
            } else if ("mp3".equalsIgnoreCase(format)) {
                tag = ActivityTag.JD_MEDIAPLAYER_ACTIVITY;
                args.putString("audioCoverTag", book.getCustomUrl());
                // Overwrites any saved chapter id put above with an empty string, so audio ignores
                // the bookmark's chapter.
                args.putString("bookMarkChapterIdTag", "");
            } else if ("comic".equalsIgnoreCase(format)) {
                tag = ActivityTag.JD_COMICS_ACTIVITY;
            }
            // Runs for every format but only acts on from-0 txt books.
            putLimitFreeTime(book, args);
            if (UserManager.getInstance().isTeamUser()) {
                // A team member's book first gets its recommendation messages into the table that
                // putRecommendMessages reads; the open goes on whether they come or not.
                RouterEvent msgEvent = new RecommendMsgEvent(book.getBookId() + "", NetWorkUtils.isNetworkConnected(app));
                msgEvent.setCallBack(new RecommendMsgOpenCallback(this, app, routerCallBack, dao, book, tag, args));
                Router.executeBackground(msgEvent);
                return true;
            }
            routeToReader(routerCallBack, dao, book, tag, args);
            return true;
        }
        return false;
    }

    /**
     * Adds recommendation messages to args, reports the route, then stamps and saves the book; the
     * route is reported before the database write.
     */
    void routeToReader(RouterCallBack routerCallBack, BookRepository dao, JDBook book, ActivityTag tag, Bundle args) {
        putRecommendMessages(book.getBookId() + "", args);
        onRouterSuccess(routerCallBack, new RouteResult(tag, args));
        saveBookAndNotify(dao, book);
    }

    private void putLimitFreeTime(JDBook book, Bundle args) {
        // Only from-0 txt books carry a limit-free window.
        if (book.getFrom() != 0 || !"txt".equalsIgnoreCase(book.getFormat())) {
            return;
        }
        String string = CacheHelper.getString("limit_time");
        NetNovelLimitFreeMap netNovelLimitFreeMap = null;
        // The cached limit_time JSON is parsed when present; a null result is replaced by an empty
        // map, which finds no entry for the book.
        if (!TextUtils.isEmpty(string)) {
            netNovelLimitFreeMap = JsonUtils.fromJson(string, NetNovelLimitFreeMap.class);
        }
        if (netNovelLimitFreeMap == null) {
            netNovelLimitFreeMap = new NetNovelLimitFreeMap();
        }
        NetNovelLimitFreeMap.NetNovelLimitFree limitFree = netNovelLimitFreeMap.getNetNovelLimitFree(book.getBookId() + "");
        if (limitFree == null) {
            return;
        }
        long[] limitTime = netNovelLimitFreeMap.getLimitTime(app, limitFree);
        // Only a three-element array is passed on; anything else leaves the tag unset.
        if (limitTime == null || limitTime.length != 3) {
            return;
        }
        args.putLongArray("book_limit_time_tag", limitTime);
    }

    private void putRecommendMessages(String bookId, Bundle args) {
        if (!UserManager.getInstance().isTeamUser()) {
            return;
        }
        BaseRepository<JDRecommendModel> dao = new RecommendRepository(app);
        // Rows are matched on the numeric id from BookIdParser plus the current pin and team id; a
        // missing team id stops before the query.
        long bid = BookIdParser.parseBookId(bookId);
        String pin = UserManager.getInstance().getPin();
        String teamId = UserManager.getInstance().getTeamId();
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        List<JDRecommendModel> list = dao.query(JDRecommendModelDao.Properties.BookId.eq(bid),
                JDRecommendModelDao.Properties.UserId.eq(pin),
                JDRecommendModelDao.Properties.TeamId.eq(teamId));
        // No rows means no tag. Rows with empty message text are skipped, so rows that are all
        // empty still put the string "[]".
        if (CollectionUtils.isEmptyCollection(list)) {
            return;
        }
        int size = list.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
            JDRecommendModel model = list.get(i);
            String msg = model.getSendMsg();
            if (TextUtils.isEmpty(msg)) {
                continue;
            }
            try {
                JSONObject object = new JSONObject();
                object.put("name", model.getSendName());
                object.put("msg", msg);
                object.put("sign", model.getSendSign());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        args.putString("bookRecommendMsgTag", array.toString());
    }

    private void saveBookAndNotify(BookRepository dao, JDBook book) {
        // The modification time is set to now before the update, so the saved row records this
        // open.
        book.setModTime(System.currentTimeMillis());
        dao.update(book);
        SortActionTimes.saveCurrentSortActionTime();
        //延时发送刷新事件
        Handler handler = new Handler(Looper.getMainLooper());
        // RefreshEventTask runs on the main thread one second later rather than immediately.
        handler.postDelayed(new RefreshEventTask(this), 1000);
    }

    private boolean isPdfPluginInstalled() {
        // The library path depends on the PDF library version; it counts as installed only when it
        // exists with a non-zero length.
        String pdfSoPath = StoragePaths.getPdfLibPath(JDPluginTag.getPdfSoVersion(app));
        if (!TextUtils.isEmpty(pdfSoPath)) {
            File pdfSo = new File(pdfSoPath);
            if (pdfSo.exists() && pdfSo.length() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isBookFileComplete(JDBook book) {
        String filePath = book.getBookPath();
        if (TextUtils.isEmpty(filePath)) {
            // A missing path or missing file counts as complete, so doAction keeps the record
            // instead of clearing it.
            return true;
        }
        File file = new File(filePath);
        //文件不存在，就不清除数据
        if (!file.exists()) {
            return true;
        }
        // Long division halves the recorded size: size 1001 gives 500, so a 499-byte file is
        // incomplete.
        if (file.length() < book.getSize() / 2) {
            return false;
        }
        String json = CacheHelper
                .getString(NovelEpubWriter.catalogFileName(String.valueOf(book.getBookId())));
        // Without a cached catalog for this book the file cannot be checked and counts as
        // incomplete.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        //检查文件是否残缺
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("result_code");
            // Any result code other than 0 counts as incomplete.
            if (code == 0) {
                JSONObject data = object.getJSONObject("data");
                int downloadType = data.getInt("download_type");
                //下载状态不正确时，直接清除
                if (downloadType == 3) {
                    return false;
                }
                JSONArray chapterVersions = data.getJSONArray("chapter_version_info");
                Set<String> fileIds = new HashSet<>();
                Set<String> epubIds = new HashSet<>();
                List<EpubItem> epubItems = ZipUtils.listEntries(file);
                if (epubItems != null) {
                    // Each .xhtml, .html or .htm entry is reduced to a chapter file name, and the
                    // set drops duplicates.
                    for (EpubItem item : epubItems) {
                        String href = item.getName();
                        //必须是章节
                        if (href != null
                                && (href.endsWith(".xhtml") || href.endsWith(".html")
                                || href.endsWith(".htm"))) {
                            fileIds.add(FileUtils.getChapterFileName(href));
                        }
                    }
                }
                for (int i = chapterVersions.length() - 1; i >= 0; i--) {
                    JSONObject chapter = chapterVersions.getJSONObject(i);
                    int cptType = chapter.getInt("base_package");
                    // Chapters with base_package 1 are left out of the expected count.
                    if (1 != cptType) {
                        epubIds.add(chapter.getString("chapter_id"));
                    }
                }
                // Only the counts are compared, not the ids, e.g. 12 chapter entries against 12
                // non-base chapters passes even if the names differ.
                return fileIds.size() == epubIds.size();
            }
            return false;
        } catch (Exception e) {
            // Any JSON or zip failure falls through to incomplete.
            e.printStackTrace();
        }
        return false;
    }

    void dispatchOpen(RouterCallBack action, BookRepository dao, JDBook book, String chapterId) {
        // Only from-0 books in txt format can be fetched; every other combination fails with the
        // same message.
        if (book.getFrom() == 0) {
            if ("txt".equals(book.getFormat())) {
                openTxtBook(action, dao, book, chapterId, null);
            } else if ("epub".equals(book.getFormat())) {
                onRouterFail(action, -1, "书籍打开失败");
            } else {
                onRouterFail(action, -1, "书籍打开失败");
            }
        } else {
            onRouterFail(action, -1, "书籍打开失败");
        }
    }

    /**
     * 开启网文
     *
     * @param action      回调
     * @param dao         书籍dao
     * @param book        书籍对象
     * @param selectedTcId 章节id
     * @param extras      拓展参数
     */
    void openTxtBook(final RouterCallBack action, final BookRepository dao, final JDBook book, String selectedTcId, final Bundle extras) {
        // Offline, a toast is shown and the callback gets neither progress nor result.
        if (!NetWorkUtils.isNetworkConnected(app)) {
            ToastUtils.showToast(app, app.getString(R.string.network_connect_error));
        } else {
            if ("txt".equals(book.getFormat())) {
                // Progress 1.0 is reported before the request goes out.
                onRouterProgress(action, null, 1.0);

                FetchBookRequest request;
                // Without a chapter id the request asks for the book's default chapter; otherwise
                // it asks for that chapter of the book's server id.
                if (TextUtils.isEmpty(selectedTcId)) {
                    request = new FetchBookRequest(book);
                    request.setDefaultChapter(true);
                } else {
                    request = new FetchBookRequest(book.getBookId(), selectedTcId);
                }

                //请求网络
                request.setCallBack(
                        new FetchBookCallback(this, app, action, selectedTcId, book, dao, extras));

                // FetchBookCallback gets this action, the router callback, the chapter id, book,
                // repository and extras.
                Router.executeBackground(request);
            }
        }
    }
}
