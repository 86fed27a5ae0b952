/*
 * Sends locally queued bookshelf changes for books and folders to the server, writes the server's
 * changes back into the local database, and can then rewrite local ModTime and folder change times
 * to follow a server sort order. doAction checks whether a sync may run, then builds a SyncTask.
 * Its start method loads the pending sync rows into batches of 100 and hands off to the sync
 * executor. From there the requests chain through the response handlers. Each folder response
 * leads to another folder request or to the first book request. Each book response leads to
 * another book request or, at the end, to either requestSortOrder or a RefreshEvent. The state
 * carried between requests is the batch indexes and one version row per kind: type 3 for folders
 * and type 2 for books.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.bookshelf.entity.BookSortData;
import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.SyncBookCache;
import com.weltetia.app.reader.data.cache.SyncFolderCache;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolder;
import com.weltetia.app.reader.data.database.dao.sync.SyncFolderDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBook;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.SyncDataEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.thread.ThreadPoolHolder;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path string is also the tag that doAction passes to findCallsByTag, and it is the
 * value both request builders put in options.body.
 */
@Route(path = "/main/SyncDataEvent")
public class SyncDataAction extends BaseDataAction<SyncDataEvent> {

    /**
     * This field is static, so it is shared by every instance of the action and the one-second
     * spacing in doAction holds across all events.
     */
    private static long lastSyncTime;

    /**
     * A sync starts only when the user has a valid token, the SYNC_BOOKSHELF switch is on (an
     * unset switch counts as on) and the network is connected. If any check fails, the method
     * returns silently and schedules no retry. The event's syncBooks() value becomes the task's
     * manual flag, and its syncFolders() value becomes includeAll.
     */
    @Override
    public void doAction(SyncDataEvent event) {
        // 是否登录
        if (!UserManager.getInstance().hasValidToken()
                // 是否开启了同步开关
                || !SpUtils.getBoolean(app, SpKey.SYNC_BOOKSHELF, true)
                // 是否有网
                || !NetWorkUtils.isNetworkConnected(app)) {
            return;
        }
        // 检查是否已有同步请求在进行
        List<Call> calls = RequestHelper.findCallsByTag("/main/SyncDataEvent");
        long time = System.currentTimeMillis();
        // A new task starts only when no call with this tag is in flight and more than 1000 ms
        // have passed since the last start. For example, a second event 800 ms after the first is
        // dropped, while one after 1200 ms goes through if no tagged call remains.
        if (CollectionUtils.isEmptyCollection(calls)
                && (time - lastSyncTime) > 1000L) {
            // The time is stored before start() runs, so the spacing counts from this attempt even
            // when start() returns early because a pool thread is busy.
            lastSyncTime = time;
            new SyncTask(app, event.syncBooks(), event.syncFolders()).start();
        }
    }

    /**
     * 负责同步的调用发起
     */
    static class SyncTask {
        /**
         * These repositories are created once per task and used by the request builders and
         * response handlers. syncBooks and the handlers also create their own local repository
         * instances for some of the same tables.
         */
        final private BookRepository bookDao;
        final private FolderRepository folderDao;
        final private SyncBookCache syncBookDao;
        final private SyncVersionDaoProvider syncVersionDao;
        final private SyncFolderCache syncFolderDao;

        /**
         * This is the Application passed in from doAction; every repository built by the task
         * takes it.
         */
        Application app;
        // 是否手动触发
        private boolean manual;
        // 是否同步全部 (manual 为true的时候有效)
        private boolean includeAll;
        // 以该时间为准进行操作
        private long startTime;
        // 用于书籍和文件刷新时间排序的基准
        private long modBase;
        /**
         * userId and teamId are read once, when the task is built. Every sync-row, version-row,
         * book and folder query in the request chain filters on this pair, while applySortResult
         * reads the pair again from UserManager.
         */
        private String userId;
        private String teamId;

        /**
         * 待同步的条目，按每批 100 条分组
         */
        private List<List<SyncJDBook>> bookBatches;
        /**
         * This is the index of the next book batch to send. syncBooks reads it and
         * handleBookSyncResponse advances it after an accepted response, so between a request and
         * its response it still points at the batch that was sent.
         */
        private int bookBatchIndex;
        /**
         * folderBatches is filled from at most one queryLimited result of 100 rows, so in practice
         * it holds zero or one batch; folderBatchIndex follows the same rules as bookBatchIndex.
         */
        private List<List<SyncFolder>> folderBatches;
        private int folderBatchIndex;

        /**
         * The clock and the user identity are captured here. All timestamps the chain writes later
         * are derived from startTime and modBase, not from the clock at response time.
         */
        SyncTask(Application app, boolean manual, boolean includeAll) {
            this.app = app;
            this.manual = manual;
            this.includeAll = includeAll;

            // With both flags set, startTime is moved back 100000 ms (100 seconds). For example,
            // at clock 1,000,000 it becomes 900,000, so books created from responses get times
            // just below 900,000 rather than just below the current time.
            this.startTime = manual && includeAll ? System.currentTimeMillis() - 100000L : System.currentTimeMillis();
            // modBase is where applySortResult starts counting down its fake ModTime values, one
            // step per placed item.
            this.modBase = System.currentTimeMillis();

            this.userId = UserManager.getInstance().getPin();
            this.teamId = UserManager.getInstance().getTeamId();

            this.bookDao = new BookRepository(app);
            this.folderDao = new FolderRepository(app);
            this.syncBookDao = new SyncBookCache(app);
            this.syncVersionDao = new SyncVersionDaoProvider(app);
            this.syncFolderDao = new SyncFolderCache(app);
        }

        // 子线程执行者（同步任务内部专用）
        private static ThreadPoolHolder executor;

        /**
         * The "Sync" pool is created lazily on first use and kept in a static field, so all tasks
         * share one pool. This is what lets start() see a thread that belongs to another task.
         */
        private ThreadPoolHolder getExecutor() {
            if (SyncTask.executor == null) {
                SyncTask.executor = ThreadPoolHolder.create("Sync");
            }
            return executor;
        }

        /**
         * The runnable is submitted to the pool's underlying executor. The static runAsync helper
         * at the end of the class exposes the same path to callers that only hold a task.
         */
        private void runAsync(Runnable runnable) {
            getExecutor().getExecutor().execute(runnable);
        }

        // 开始同步任务
        void start() {
            // start returns at once while any pool thread is active, so a task started during that
            // time loads nothing and sends nothing.
            if (getExecutor().getExecutor().getActiveCount() > 0) {
                return;
            }
            // All pending book rows for this user and team are read here, while folders are read
            // through queryLimited with a limit of 100. Both lists are then split into groups of
            // 100; for example, 250 book rows become batches of 100, 100 and 50.
            List<SyncJDBook> pendingBooks = syncBookDao.query(SyncJDBookDao.Properties.UserId.eq(userId),
                    new WhereCondition[]{SyncJDBookDao.Properties.TeamId.eq(teamId)});
            List<SyncFolder> pendingFolders = syncFolderDao.queryLimited(100, SyncFolderDao.Properties.UserId.eq(userId),
                    new WhereCondition[]{SyncFolderDao.Properties.TeamId.eq(teamId)});
            // Batches are fixed at this point and the handlers only move the indexes, so sync rows
            // added after this call wait for a later task.
            bookBatches = CollectionUtils.partition(pendingBooks, 100);
            folderBatches = CollectionUtils.partition(pendingFolders, 100);
            // Both indexes restart at zero each time start loads fresh batches.
            bookBatchIndex = 0;
            folderBatchIndex = 0;
            // 在子线程中开始同步操作
            runAsync(new BookshelfSyncRunnable(this));
        }

        /**
         * 基于本地的书籍同步表拼接接口数据，并发起书籍同步请求
         */
        final void syncBooks() {
            SyncVersion syncVersion = syncVersionDao.findFirstWhere(SyncVersionDao.Properties.UserId.eq(userId),
                    SyncVersionDao.Properties.TeamId.eq(teamId),
                    SyncVersionDao.Properties.Type.eq(2));

            long v;
            // The stored book version (the type 2 row) goes out with each request; 0 is sent when
            // no such row exists yet.
            if (syncVersion == null) {
                v = 0L;
            } else {
                v = syncVersion.getVersion();
            }

            // These are fresh repository instances, separate from the task fields, used for the
            // lookups, the folder repair and the delete of invalid rows in this method.
            BaseRepository<JDBook> localBookDao = new BookRepository(app);
            BaseRepository<JDFolder> localFolderDao = new FolderRepository(app);
            BaseRepository<SyncJDBook> syncDao = new SyncBookCache(app);

            // invalidSyncedItems collects sync rows whose local book no longer exists; they are
            // deleted before the request. notFoundFolderRelatedItems collects rows that are held
            // back because their folder has no server id yet.
            List<SyncJDBook> invalidSyncedItems = new ArrayList<>();
            List<SyncJDBook> notFoundFolderRelatedItems = new ArrayList<>();

            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            // Once every local batch has been sent but the server reported has_more_data, the
            // index is past the end. An empty items array then goes out with only the stored
            // version.
            List<SyncJDBook> books = bookBatchIndex < bookBatches.size() ? bookBatches.get(bookBatchIndex) : new ArrayList<>();
            SyncJDBook book;
            for (int i = 0, size = books.size(); i < size; i++) {
                book = books.get(i);
                JDFolder folder;
                JDBook oriBook;
                switch (book.getAction()) {
                    // Action 2 reads no local book. The same getBookServerId value goes into both
                    // ebook_id and document_id.
                    case 2:
                        JSONObject delete = new JSONObject();
                        try {
                            delete.put("action", book.getAction());
                            delete.put("ebook_id", book.getBookServerId());
                            delete.put("document_id", book.getBookServerId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        array.put(delete);
                        break;
                    default:
                        // Every other action needs the local book row by its row id. If the row is
                        // missing, the sync row is queued for deletion and no item is sent for it.
                        oriBook = localBookDao.findFirst(JDBookDao.Properties.Id.eq(book.getBookRowId()));
                        if (oriBook == null) {
                            invalidSyncedItems.add(book);
                            continue;
                        }

                        // A book that sits in a folder but has no category server id is repaired
                        // first. If the folder is missing, the book leaves all folders (row id -1,
                        // empty category id). If the folder has a server id, the book takes that
                        // id.
                        if (oriBook.getFolderRowId() > 0 && TextUtils.isEmpty(oriBook.getCategoryServerId())) {
                            folder = localFolderDao.findFirst(JDFolderDao.Properties.Id.eq(oriBook.getFolderRowId()));
                            if (folder == null) {
                                oriBook.setFolderRowId(-1);
                                oriBook.setCategoryServerId("");
                            } else {
                                if (!TextUtils.isEmpty(folder.getServerId())) {
                                    oriBook.setCategoryServerId(folder.getServerId());
                                } else {
                                    // Here the folder exists but has no server id, so the book
                                    // cannot name it. The row is skipped now and later removed
                                    // from books, which keeps it in the sync table for a later
                                    // run.
                                    notFoundFolderRelatedItems.add(book);
                                    continue;
                                }
                            }

                            // The repair is saved before the request is sent, so it stays even if
                            // the request or response fails.
                            localBookDao.update(oriBook);
                        }

                        JSONObject add = new JSONObject();
                        try {
                            add.put("action", book.getAction());
                            add.put("name", oriBook.getBookName());
                            // A from value of 0 sends the book id as ebook_id; any other value
                            // sends it as document_id. handleBookSyncResponse sets from to 0 or 2
                            // in the same way.
                            if (oriBook.getFrom() == 0) {
                                add.put("ebook_id", oriBook.getBookId());
                            } else {
                                add.put("document_id", oriBook.getBookId());
                            }

                            // fid carries the category server id only when the book has a positive
                            // folder row id; otherwise it is an empty string.
                            if (oriBook.getFolderRowId() > 0) {
                                add.put("fid", oriBook.getCategoryServerId());
                            } else {
                                add.put("fid", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        array.put(add);
                        break;
                }
            }

            try {
                object.put("version", v);
                object.put("items", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Invalid rows are deleted right away, but held-back rows are only removed from the
            // batch list, so the delete after an accepted response does not reach them. books is
            // the same list object stored in bookBatches, so the stored batch shrinks as well.
            syncDao.deleteItems(invalidSyncedItems);
            books.removeAll(notFoundFolderRelatedItems);

            RequestOptions options = new RequestOptions();

            options.url = ApiUrls.bookshelfBookSyncUrl;
            options.body = "/main/SyncDataEvent";
            options.encoding = object.toString();
            // The callback gets the trimmed batch, which is the list handleBookSyncResponse takes
            // as books and deletes from the sync table on success.
            RequestHelper.postWithParams(options, new BookshelfSyncCallback(this, books));
        }

        // 处理书籍同步接口的返回
        final void handleBookSyncResponse(List<SyncJDBook> books, String response) {
            // startTime is copied once so every new book in this response is timed from the same
            // base.
            long localStartTime = this.startTime;
            try {
                JSONObject res = new JSONObject(response);
                // A non-zero result_code ends the chain here, as does a JSONException anywhere
                // below. In either case no version is saved, the sync rows stay, and no further
                // request, sort or refresh follows.
                if (res.getInt("result_code") == 0) {
                    res = res.getJSONObject("data");
                    long v = res.getLong("version");
                    boolean hasMore = res.optBoolean("has_more_data", false);
                    JSONArray items = res.getJSONArray("items");
                    long bookId;
                    int from;

                    // 本次返回的书架同步条目的数量
                    int length = items.length();
                    // 倒序处理返回的条目
                    for (int i = length - 1; i >= 0; --i) {
                        // Items are walked from last to first, but the times given to new books
                        // depend on i, not on the order of the walk.
                        JSONObject item = items.getJSONObject(i);
                        int action = item.getInt("action");

                        // 尝试寻找当前项中的 文档id
                        bookId = item.optLong("document_id", -1L);
                        // A positive document_id marks the item as from 2. Otherwise ebook_id is
                        // used with from 0; if that is missing too, bookId stays -1 and the item
                        // is skipped below.
                        if (bookId > 0L) {
                            from = 2;
                        } else {
                            // 如果没有，则从 ebook_id 获取书籍id
                            bookId = item.optLong("ebook_id", -1L);
                            from = 0;
                        }
                        String bookName = item.optString("name");
                        String format = item.optString("format", "epub");
                        long buyType = item.optLong("buy_type", 0L);
                        String author = item.optString("author", "佚名");
                        String smallImageUrl = item.optString("image_url");
                        String bigImageUrl = item.optString("large_image_url");
                        String customUrl = item.optString("audio_logo");
                        double size = item.optDouble("file_size", 0D);
                        int wordCount = item.optInt("word_count", 0);
                        boolean canChapterDowonload = item.optBoolean("can_chapter_download", false);
                        // fid defaults to null so a missing key can be told apart from an empty
                        // value. The values "0" and "-1" are folded into the empty string, which
                        // means no folder.
                        String fid = item.optString("fid", null);
                        if ("0".equalsIgnoreCase(fid) || "-1".equalsIgnoreCase(fid)) {
                            fid = "";
                        }

                        // 书籍id有效，且 action 为 0 或 1
                        if (bookId > 0L && (action == 0 || action == 1)) {
                            // 读取本地库查询当前项
                            JDBook jdBook = bookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId),
                                    JDBookDao.Properties.UserId.eq(userId),
                                    JDBookDao.Properties.TeamId.eq(teamId));
                            // Only a book not yet stored locally takes the item's metadata. For a
                            // book that already exists, only the category server id and folder row
                            // id below can change.
                            if (jdBook == null) {
                                jdBook = new JDBook();
                                jdBook.setBookId(bookId);
                                jdBook.setSource(666);
                                // New books are timed just below startTime, in item order. With 3
                                // items and startTime T, item 0 gets T-3, item 1 gets T-2 and item
                                // 2 gets T-1, so the last item in the response ends up newest.
                                jdBook.setAddTime(localStartTime - length + i);
                                jdBook.setModTime(localStartTime - length + i);
                                jdBook.setUserId(UserManager.getInstance().getPin());
                                jdBook.setTeamId(UserManager.getInstance().getTeamId());
                                if (canChapterDowonload) {
                                    jdBook.setDownloadMode(1);
                                } else {
                                    jdBook.setDownloadMode(0);
                                }

                                jdBook.setFrom(from);
                                jdBook.setTypeId(1);

                                // 补充各种查询数据
                                jdBook.setBigImageUrl(bigImageUrl);
                                jdBook.setSmallImageUrl(smallImageUrl);
                                jdBook.setCustomUrl(customUrl);
                                jdBook.setBookName(bookName);
                                jdBook.setFormat(format);
                                jdBook.setAuthor(author);
                                jdBook.setBuyType(buyType);

                                if (TextUtils.isEmpty(jdBook.getAuthor())) {
                                    jdBook.setAuthor("佚名");
                                }

                                // txt books store word_count as their size. Other formats multiply
                                // file_size by 1024 × 1024; for example, 1.5 becomes 1,572,864.
                                if ("txt".equals(jdBook.getFormat())) {
                                    jdBook.setSize(wordCount);
                                } else {
                                    jdBook.setSize((long) (size * 1024 * 1024));
                                }
                            }

                            // The category server id is always rewritten from the item, and a
                            // missing fid clears it.
                            if (fid == null) {
                                jdBook.setCategoryServerId("");
                            } else {
                                jdBook.setCategoryServerId(fid);
                            }

                            // 找到匹配的文件夹数据
                            if (fid != null && fid.length() > 0) {
                                JDFolder folder = folderDao.findFirstWhere(JDFolderDao.Properties.ServerId.eq(fid),
                                        JDFolderDao.Properties.UserId.eq(userId),
                                        JDFolderDao.Properties.TeamId.eq(teamId));

                                if (folder != null) {
                                    jdBook.setFolderRowId(folder.getId());
                                }
                            } else if (fid != null && "".equalsIgnoreCase(fid)) {
                                jdBook.setFolderRowId(-1);
                            }

                            // insertOrReplace stores either the new row or the updated existing
                            // one.
                            bookDao.insertOrReplace(jdBook);
                        }
                    }

                    // After the items, the new version is stored in the type 2 row (created if
                    // absent), the sent rows are deleted, and the batch index advances. An
                    // exception earlier in the method skips all three steps.
                    BaseRepository<SyncVersion> syncVersionDao = new SyncVersionDaoProvider(app);
                    SyncVersion syncVersion = syncVersionDao.findFirstWhere(SyncVersionDao.Properties.UserId.eq(userId),
                            SyncVersionDao.Properties.TeamId.eq(teamId),
                            SyncVersionDao.Properties.Type.eq(2));
                    if (syncVersion == null) {
                        syncVersion = new SyncVersion();
                        syncVersion.setTeamId(teamId);
                        syncVersion.setUserId(userId);
                        syncVersion.setType(2);
                    }
                    syncVersion.setVersion(v);
                    syncVersionDao.insertOrReplace(syncVersion);
                    syncBookDao.deleteItems(books);
                    ++bookBatchIndex;
                    // Another book request goes out while the server has more data or local
                    // batches remain. At the end, a manual task requests the sort order and posts
                    // no RefreshEvent here, while any other task posts a RefreshEvent.
                    if (hasMore || bookBatchIndex < bookBatches.size()) {
                        syncBooks();
                    } else {
                        if (this.manual) {
                            requestSortOrder();
                        } else {
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 处理文件夹同步接口的返回
        final void handleFolderSyncResponse(List<SyncFolder> folders, String response) {
            long localStartTime = startTime;
            try {
                JSONObject res = new JSONObject(response);
                // As with books, a non-zero result_code or a JSONException ends the chain without
                // saving a version, deleting rows or starting book sync.
                if (res.getInt("result_code") == 0) {
                    res = res.getJSONObject("data");
                    long v = res.getLong("version");
                    boolean hasMore = res.optBoolean("has_more_data", false);
                    JSONArray items = res.getJSONArray("items");
                    int length = items.length();

                    for (int i = length - 1; i >= 0; i--) {
                        JSONObject item = items.getJSONObject(i);

                        String categoryName = item.optString("name");
                        String fid = item.optString("fid");
                        String localUUID = item.optString("local_id");
                        int action = item.optInt("action");
                        // Items without a name or without a fid are skipped entirely, whatever
                        // their action.
                        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(fid)) {
                            JDFolder folder;
                            List<JDBook> booksInFolder;
                            long folderRowId;
                            switch (action) {
                                case 0:
                                    // Action 0 finds the local folder by local_id, the UUID that
                                    // syncFolders sent for it, and creates the folder if none
                                    // matches. Either way it stores the fid the server returned
                                    // and the folder name.
                                    folder = folderDao.findFirst(JDFolderDao.Properties.LocalUUID.eq(localUUID));
                                    if (folder == null) {
                                        folder = new JDFolder();
                                        folder.setLocalUUID(localUUID);
                                        // Folder times go down as i goes up. With 3 items and
                                        // startTime T, item 0 gets T-3, item 1 gets T-4 and item 2
                                        // gets T-5, which is the reverse of the book timing in
                                        // handleBookSyncResponse.
                                        folder.setFolderChangeTime(localStartTime - length - i);
                                        folder.setTeamId(teamId);
                                        folder.setUserId(userId);
                                    }
                                    folder.setServerId(fid);
                                    folder.setFolderName(categoryName);
                                    // The value returned by insertOrReplace is used as the folder
                                    // row id in the book query that follows.
                                    folderRowId = folderDao.insertOrReplace(folder);

                                    // Books that queryMatching returns for this row id and fid get
                                    // both values written back, and all of them are saved in one
                                    // updateAll call.
                                    booksInFolder = bookDao.queryMatching(JDBookDao.Properties.FolderRowId.eq(folderRowId),
                                            JDBookDao.Properties.CategoryServerId.eq(fid), new WhereCondition[0]);
                                    if (!CollectionUtils.isEmptyCollection(booksInFolder)) {
                                        for (JDBook book : booksInFolder) {
                                            if (book != null) {
                                                book.setFolderRowId(folderRowId);
                                                book.setCategoryServerId(fid);
                                            }
                                        }
                                        bookDao.updateAll(booksInFolder);
                                    }
                                    break;
                                case 1:
                                    // Action 1 finds the folder by server id instead of local_id
                                    // and creates one carrying the fid when none matches; either
                                    // way the name comes from the server.
                                    folder = folderDao.findFirst(JDFolderDao.Properties.ServerId.eq(fid));
                                    if (folder == null) {
                                        folder = new JDFolder();
                                        folder.setLocalUUID(localUUID);
                                        folder.setFolderChangeTime(localStartTime - length - i);
                                        folder.setTeamId(teamId);
                                        folder.setUserId(userId);
                                        folder.setServerId(fid);
                                    }
                                    folder.setFolderName(categoryName);
                                    folderRowId = folderDao.insertOrReplace(folder);
                                    booksInFolder = bookDao.queryMatching(JDBookDao.Properties.FolderRowId.eq(folderRowId),
                                            JDBookDao.Properties.CategoryServerId.eq(fid), new WhereCondition[0]);
                                    if (!CollectionUtils.isEmptyCollection(booksInFolder)) {
                                        for (JDBook book : booksInFolder) {
                                            if (book != null) {
                                                book.setFolderRowId(folderRowId);
                                                book.setCategoryServerId(fid);
                                            }
                                        }
                                        bookDao.updateAll(booksInFolder);
                                    }
                                    break;
                                case 2:
                                    // Action 2 deletes the folder with this server id if it
                                    // exists; books that pointed to it are not changed here.
                                    folder = folderDao.findFirst(JDFolderDao.Properties.ServerId.eq(fid));
                                    if (folder != null) {
                                        folderDao.delete(folder);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    // The folder version lives in the type 3 row, separate from the type 2 book
                    // version, and is created on the first accepted folder response.
                    BaseRepository<SyncVersion> syncVersionDao = new SyncVersionDaoProvider(app);
                    SyncVersion syncVersion = syncVersionDao.findFirstWhere(SyncVersionDao.Properties.UserId.eq(userId),
                            SyncVersionDao.Properties.TeamId.eq(teamId),
                            SyncVersionDao.Properties.Type.eq(3));
                    if (syncVersion == null) {
                        syncVersion = new SyncVersion();
                        syncVersion.setTeamId(teamId);
                        syncVersion.setUserId(userId);
                        syncVersion.setType(3);
                    }

                    syncVersion.setVersion(v);
                    syncVersionDao.insertOrReplace(syncVersion);
                    syncFolderDao.deleteItems(folders);
                    folderBatchIndex++;
                    // Another folder request goes out while the server reports more data or local
                    // batches remain. Otherwise the chain moves on to books. start() loads at most
                    // 100 folders, which is one batch of 100.
                    if (hasMore || folderBatchIndex < folderBatches.size()) {
                        syncFolders();
                    } else {
                        syncBooks();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 基于本地的文件夹同步表拼接接口数据，并发起文件夹同步请求
         */
        final void syncFolders() {
            // The stored folder version (the type 3 row) goes out with the request, or 0 when no
            // such row exists. An index past the end sends an empty items array with only that
            // version.
            SyncVersion syncVersion = syncVersionDao.findFirstWhere(SyncVersionDao.Properties.UserId.eq(userId),
                    SyncVersionDao.Properties.TeamId.eq(teamId),
                    SyncVersionDao.Properties.Type.eq(3));

            long v;
            if (syncVersion == null) {
                v = 0L;
            } else {
                v = syncVersion.getVersion();
            }
            List<SyncFolder> subItems = (folderBatchIndex < folderBatches.size()) ? folderBatches.get(folderBatchIndex) : new ArrayList<>();
            JDFolder folder;
            List<SyncFolder> deleteDraftItems = new ArrayList<>();
            JSONObject params = new JSONObject();
            JSONArray items = new JSONArray();
            JSONObject item;
            for (SyncFolder subItem : subItems) {
                item = new JSONObject();
                switch (subItem.getAction()) {
                    // Action 2 sends only the fid stored on the sync row; the local folder is not
                    // read for this action.
                    case 2:
                        try {
                            item.put("action", subItem.getAction());
                            item.put("fid", subItem.getCategoryServerId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Every other action needs the local folder. If it is missing, the row
                        // becomes a draft that is deleted before the request, and no item is sent
                        // for it.
                        folder = folderDao.findFirst(JDFolderDao.Properties.Id.eq(subItem.getFolderRowId()));
                        if (folder == null) {
                            deleteDraftItems.add(subItem);
                            continue;
                        }

                        String localId = folder.getLocalUUID();

                        // A folder without a local id gets a random UUID, saved before the
                        // request, because handleFolderSyncResponse finds action 0 folders by that
                        // local_id.
                        if (TextUtils.isEmpty(localId)) {
                            localId = UUID.randomUUID().toString();
                            folder.setLocalUUID(localId);
                            folderDao.update(folder);
                        }

                        try {
                            item.put("action", subItem.getAction());
                            item.put("name", folder.getFolderName());
                            item.put("fid", folder.getServerId());
                            item.put("local_id", localId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // Each row that is not a draft is added here, including action 2 rows.
                items.put(item);
            }

            try {
                params.put("version", v);
                params.put("items", items);
            } catch (Exception e) {
                e.printStackTrace();
                // If building params fails, the folder request is abandoned and book sync starts
                // instead; the drafts are not deleted in this case.
                this.syncBooks();
                return;
            }

            // Drafts are deleted before the request, so they are gone even if the request or
            // response fails.
            syncFolderDao.deleteItems(deleteDraftItems);

            RequestOptions options = new RequestOptions();

            options.url = ApiUrls.bookshelfFolderSyncUrl;
            options.body = "/main/SyncDataEvent";
            options.encoding = params.toString();
            // subItems still includes the drafts, and the callback receives that same list.
            RequestHelper.postWithParams(options, new SyncDataCallback(this, subItems));
        }

        private void requestSortOrder() {
            // The sort order is requested through a BookShelfSortEvent built with argument 0 and
            // run through Router.executeBackground. Its SyncDataSortCallback is given this task
            // and app.
            RouterEvent event = new BookShelfSortEvent(0);
            event.setCallBack(new SyncDataSortCallback(this, app));
            Router.executeBackground(event);
        }

        private void applySortResult(BookSortEntity entity) throws Exception {
            // The method returns without changes for a null entity, a non-zero result code or
            // missing data.
            if (entity == null || entity.getResultCode() != 0 || entity.getData() == null) {
                return;
            }

            BookSortData data = entity.getData();
            long actionTime = data.getActionTime();
            // A result is applied only when its action time is newer than the saved one, and the
            // new time is saved only after all updates. A repeated or older sort result therefore
            // changes nothing.
            if (actionTime <= SortActionTimes.loadSortActionTime()) {
                return;
            }

            List<BookSortItem> booksts = data.getBookIds();
            if (booksts == null || booksts.isEmpty()) {
                return;
            }

            Iterator<BookSortItem> sortItemIterator = booksts.iterator();

            LinkedList<Long> documentIds = new LinkedList<>();
            Set<Long> documentIdSet = new HashSet<>();
            // 整理数据
            while (sortItemIterator.hasNext()) {
                BookSortItem si = sortItemIterator.next();
                long itemDocumentId = 0L;
                // Each sort item yields one id: the ebook id when it is positive, otherwise the
                // document id. documentIds keeps the server order and is consumed from the front,
                // while documentIdSet answers membership checks.
                if (si.getEbookId() <= 0L) {
                    itemDocumentId = si.getDocumentId();
                } else {
                    itemDocumentId = si.getEbookId();
                }

                // 按排序表中的顺序记录图书ID
                documentIds.add(itemDocumentId);
                documentIdSet.add(itemDocumentId);
            }

            // 获取用户相关信息
            UserManager um = UserManager.getInstance();
            // The token is checked again here, and the user and team are read fresh from
            // UserManager instead of taken from the task fields.
            if (!um.hasValidToken()) {
                return;
            }

            String userId = um.getPin();
            String teamId = um.getTeamId();

            // 获取数据库
            BookRepository bookRepository = new BookRepository(app);
            BaseRepository<JDFolder> folderRepository = new FolderRepository(app);

            // 获取本地库中当前用户的所有图书，按修改时间倒序
            List<JDBook> books = bookRepository.queryDescending(JDBookDao.Properties.ModTime,
                    JDBookDao.Properties.UserId.eq(userId),
                    JDBookDao.Properties.TeamId.eq(teamId));
            // An empty shelf has nothing to reorder. Otherwise the books arrive in descending
            // ModTime, and the folder lists and loose entries built below inherit that order.
            if (books.isEmpty()) {
                return;
            }

            // 本地id --> 图书
            LongSparseArray<JDBook> bookMap = new LongSparseArray<>();
            // 图书id --> 图书
            LongSparseArray<JDBook> localBookId2DocBookIdMap = new LongSparseArray<>();
            // bookMap is keyed by row id and the second map by book id. When two books share a
            // book id, the one later in the list, which has the older ModTime, replaces the
            // earlier one.
            for (JDBook book : books) {
                bookMap.put(book.getId(), book);
                localBookId2DocBookIdMap.put(book.getBookId(), book);
            }

            // 获得当前用户的所有文件夹
            List<JDFolder> folders = folderRepository.query(JDFolderDao.Properties.UserId.eq(userId),
                    new WhereCondition[]{JDFolderDao.Properties.TeamId.eq(teamId)});

            boolean hasFolders = !folders.isEmpty();
            // 文件夹本地id --> 文件夹
            LongSparseArray<JDFolder> folderMap = new LongSparseArray<>();
            if (hasFolders) {
                for (JDFolder folder : folders) {
                    folderMap.put(folder.getId(), folder);
                }
            }

            // 文件夹本地id --> 文件夹中的所有书籍
            LongSparseArray<ArrayList<JDBook>> folderBooksMap = new LongSparseArray<>();
            // 书架上的条目：文件夹或不在文件夹中的书籍
            List<PendingSyncItem> pendingItems = new ArrayList<>();

            long itemFolderRowId;
            // The shelf is rebuilt as entries in its current order. A book with a folder row id
            // above -1 (0 included) adds its folder as one entry at the folder's first book and
            // joins that folder's list. Any other book is an entry of its own. Each entry's
            // timestamp is read back as the row id and enabled as the folder flag.
            for (JDBook book : books) {
                itemFolderRowId = book.getFolderRowId();
                if (itemFolderRowId > -1L) {

                    ArrayList<JDBook> folderIdBooks = folderBooksMap.get(itemFolderRowId);

                    if (folderIdBooks == null) {
                        folderIdBooks = new ArrayList<>();
                    }

                    // 文件夹第一次出现时作为一个条目加入
                    if (folderIdBooks.isEmpty()) {
                        pendingItems.add(new PendingSyncItem(this, itemFolderRowId, true));
                    }

                    folderIdBooks.add(book);
                    folderBooksMap.put(itemFolderRowId, folderIdBooks);
                } else {
                    // 不在文件夹中的书籍，以书籍本地id作为一个条目加入
                    pendingItems.add(new PendingSyncItem(this, book.getId(), false));
                }
            }

            // disabledIndexes marks the entries whose place the server order takes over. A loose
            // book is marked when its row is missing, when the server lists it, or under
            // includeAll. A folder is marked when it is missing, when it is empty, or when any of
            // its first six books is listed (under includeAll, all six count). folderBookPositions
            // keeps each folder's listed positions in ascending order.
            Set<Integer> disabledIndexes = new HashSet<>();
            // 文件夹本地id --> 文件夹前6本书中需要排序的下标
            LongSparseArray<List<Integer>> folderBookPositions = new LongSparseArray<>();
            for (int pendingIndex = 0; pendingIndex < pendingItems.size(); ++pendingIndex) {
                PendingSyncItem pendingItem = pendingItems.get(pendingIndex);
                if (!pendingItem.enabled) {
                    JDBook pendingBook = bookMap.get(pendingItem.timestamp);
                    if (pendingBook == null) {
                        disabledIndexes.add(pendingIndex);
                    } else if (documentIdSet.contains(pendingBook.getBookId())) {
                        disabledIndexes.add(pendingIndex);
                    } else if (includeAll) {
                        disabledIndexes.add(pendingIndex);
                    }
                } else {
                    // 取出本地文件夹对象
                    JDFolder pendingFolder = folderMap.get(pendingItem.timestamp);
                    if (pendingFolder == null) {
                        disabledIndexes.add(pendingIndex);
                    } else {
                        // 取出该文件夹中的所有书籍
                        List<JDBook> subBooks = folderBooksMap.get(pendingFolder.getId());
                        if (subBooks != null && !subBooks.isEmpty()) {
                            // 只检查文件夹中的前6本书
                            int subBookCount = Math.min(6, subBooks.size());
                            List<Integer> subIndexes = new ArrayList<>();

                            for (int i = 0; i < subBookCount; i++) {
                                JDBook book = subBooks.get(i);
                                if (documentIdSet.contains(book.getBookId())) {
                                    subIndexes.add(i);
                                } else if (includeAll) {
                                    subIndexes.add(i);
                                }
                            }

                            folderBookPositions.put(pendingFolder.getId(), subIndexes);
                            if (subIndexes.size() > 0) {
                                disabledIndexes.add(pendingIndex);
                            }
                        } else {
                            disabledIndexes.add(pendingIndex);
                        }
                    }
                }
            }

            // 混合排序（从上至下书和文件夹混合排序）
            int minUnplacedIndex = -1;
            // These are the smallest and largest marked indexes, both -1 when nothing is marked;
            // for marks {1, 3} they are 1 and 3.
            int maxUnplacedIndex = -1;

            int index;
            Iterator<Integer> disIter = disabledIndexes.iterator();

            // 找到标记下标中的最小值和最大值
            while (disIter.hasNext()) {
                index = disIter.next();
                if (minUnplacedIndex == -1) {
                    minUnplacedIndex = index;
                }

                if (maxUnplacedIndex == -1) {
                    maxUnplacedIndex = index;
                }
                if (index < minUnplacedIndex) {
                    minUnplacedIndex = index;
                }
                if (index > maxUnplacedIndex) {
                    maxUnplacedIndex = index;
                }
            }

            // logBooks and logFolders collect every row whose time is set, so they can be saved
            // together at the end. folderMetaIndex keeps each folder's last placed position,
            // submittedFolders keeps the folders already placed, and lastSubmittedFolderId is the
            // folder of the previous placed book, or -1 after a loose one.
            int pendingIndex = 0;
            List<JDBook> logBooks = new ArrayList<>();
            List<JDFolder> logFolders = new ArrayList<>();
            LongSparseArray<Integer> folderMetaIndex = new LongSparseArray<>();
            // 模拟时间戳的起始值
            long mockModTime = modBase;
            // Every placement decrements mockModTime before using it. With modBase M, the first
            // placed item gets M-1 and the next M-2, so a descending ModTime query lists the items
            // in placement order.
            Set<Long> submittedFolders = new HashSet<>();
            long lastSubmittedFolderId = -1L;

            // 整理数据
            while (!documentIds.isEmpty()) {
                // 每次处理排序表中的一个id
                while (true) {
                    // This test decides whether the current entry gives way to the next server id.
                    // From minUnplacedIndex on, a server id is taken at the first mark, at or past
                    // the last mark, and at every mark in between. Unmarked entries before or
                    // between the marks keep their place. For marks {1, 3}: entry 0 is kept, index
                    // 1 takes an id, entry 2 is kept, and index 3 onward take ids. With no marks,
                    // every turn takes an id.
                    if (pendingIndex >= minUnplacedIndex
                            && (pendingIndex <= minUnplacedIndex
                            || pendingIndex >= maxUnplacedIndex
                            || disabledIndexes.contains(pendingIndex))) {
                        // An id with no matching local book is used up without placing anything or
                        // moving pendingIndex.
                        long localDocumentId = documentIds.removeFirst();
                        JDBook jdBook = localBookId2DocBookIdMap.get(localDocumentId);
                        if (jdBook != null) {
                            long bookFolderRowId = jdBook.getFolderRowId();
                            // A book outside folders (row id 0 or less) first closes the previous
                            // folder by placing that folder's books from the one after its last
                            // placed position to the end. The book then takes the next time, and
                            // pendingIndex advances by one entry.
                            if (bookFolderRowId <= 0L) {
                                if (lastSubmittedFolderId > -1L) {
                                    // 上一个文件夹中的书籍
                                    List<JDBook> lastFolderBooks = folderBooksMap.get(lastSubmittedFolderId);
                                    if (lastFolderBooks != null && !lastFolderBooks.isEmpty()) {
                                        // 上一个文件夹中已处理到的下标
                                        Integer folderArgs = folderMetaIndex.get(lastSubmittedFolderId);
                                        if (folderArgs == null) {
                                            folderArgs = -1;
                                        }

                                        int insertTarget;
                                        // 处理上一个文件夹中剩余的书籍
                                        for (insertTarget = folderArgs + 1; insertTarget < lastFolderBooks.size(); ++insertTarget) {
                                            JDBook insertBook = lastFolderBooks.get(insertTarget);
                                            --mockModTime;
                                            // 时间戳递减，越早处理的排序越靠前
                                            insertBook.setModTime(mockModTime);
                                            logBooks.add(insertBook);
                                        }
                                        folderMetaIndex.put(lastSubmittedFolderId, lastFolderBooks.size() - 1);
                                    }
                                }
                                --mockModTime;
                                jdBook.setModTime(mockModTime);
                                logBooks.add(jdBook);
                                ++pendingIndex;
                                lastSubmittedFolderId = -1L;
                            } else {
                                JDFolder folder = folderMap.get(bookFolderRowId);
                                // For a book in a known folder, the folder itself is placed only
                                // once, when its first listed book comes up, after the previous
                                // folder's remaining books. Only this first time advances
                                // pendingIndex.
                                if (folder != null) {
                                    // 如果当前文件夹已处理，则跳过
                                    if (!submittedFolders.contains(bookFolderRowId)) {
                                        // 如果上一本书在文件夹中
                                        if (lastSubmittedFolderId > -1L) {
                                            List<JDBook> lastFolderBooks = folderBooksMap.get(lastSubmittedFolderId);
                                            if (lastFolderBooks != null && !lastFolderBooks.isEmpty()) {
                                                int insertTarget;
                                                Integer folderArgs = folderMetaIndex.get(lastSubmittedFolderId);
                                                if (folderArgs == null) {
                                                    folderArgs = -1;
                                                }
                                                // 处理上一个文件夹中剩余的书籍
                                                for (insertTarget = folderArgs + 1; insertTarget < lastFolderBooks.size(); ++insertTarget) {
                                                    JDBook insertBook = lastFolderBooks.get(insertTarget);
                                                    --mockModTime;
                                                    insertBook.setModTime(mockModTime);
                                                    logBooks.add(insertBook);
                                                }
                                                folderMetaIndex.put(lastSubmittedFolderId, lastFolderBooks.size() - 1);
                                            }
                                        }
                                        --mockModTime;
                                        folder.setFolderChangeTime(mockModTime);
                                        logFolders.add(folder);
                                        // 记录该文件夹已处理过
                                        submittedFolders.add(bookFolderRowId);
                                        ++pendingIndex;
                                    }

                                    // 当前文件夹中已处理到的下标
                                    Integer appendBookCount = folderMetaIndex.get(bookFolderRowId);
                                    if (appendBookCount == null) {
                                        appendBookCount = -1;
                                    }

                                    // Books that come before the listed one are placed first. If
                                    // the folder has no listed positions and none of its books are
                                    // placed yet, that means its first six or fewer books.
                                    // Otherwise it means the books from the next unplaced position
                                    // up to the next listed position. For example, with books a to
                                    // e and listed positions [2], a and b are placed, then the
                                    // listed book.
                                    int unprocessedIndex = appendBookCount + 1;
                                    List<Integer> pendingBookEnabledIndex = folderBookPositions.get(bookFolderRowId);
                                    // 当前文件夹的所有书籍
                                    List<JDBook> folderBooks = folderBooksMap.get(bookFolderRowId);
                                    // 没有需要排序的下标且尚未处理时，先处理文件夹中最前面的至多6本书
                                    if ((pendingBookEnabledIndex == null || pendingBookEnabledIndex.isEmpty())
                                            && unprocessedIndex == 0
                                            && folderBooks != null
                                            && !folderBooks.isEmpty()) {
                                        int currentBoookCount = Math.min(folderBooks.size(), 6);
                                        for (int i = 0; i < currentBoookCount; ++i) {
                                            JDBook fb = folderBooks.get(i);
                                            --mockModTime;
                                            fb.setModTime(mockModTime);
                                            logBooks.add(fb);
                                        }
                                        unprocessedIndex = currentBoookCount;
                                    }

                                    // 处理到下一个需要排序的下标之前的书籍
                                    if (pendingBookEnabledIndex != null && !pendingBookEnabledIndex.isEmpty()) {
                                        Integer bookPos = pendingBookEnabledIndex.get(0);
                                        if (folderBooks != null && folderBooks.size() >= bookPos) {
                                            int posIndex;
                                            for (posIndex = unprocessedIndex; posIndex < bookPos; ++posIndex) {
                                                JDBook fb = folderBooks.get(posIndex);
                                                --mockModTime;
                                                fb.setModTime(mockModTime);
                                                logBooks.add(fb);
                                            }
                                        }
                                    }

                                    if (pendingBookEnabledIndex != null && !pendingBookEnabledIndex.isEmpty()) {
                                        // The first listed position becomes this book's slot and
                                        // is recorded as placed. The book is swapped into that
                                        // slot, so if it sat at index 4 and the slot is 2, the
                                        // book that was at 2 moves to 4 and is placed later with
                                        // the leftovers.
                                        unprocessedIndex = pendingBookEnabledIndex.remove(0);
                                    }

                                    folderMetaIndex.put(bookFolderRowId, unprocessedIndex);
                                    if (folderBooks != null && !folderBooks.isEmpty()) {
                                        // 把当前书籍与目标下标处的书籍交换位置
                                        int bookIdx = folderBooks.indexOf(jdBook);
                                        if (bookIdx > -1) {
                                            folderBooks.set(bookIdx, folderBooks.set(unprocessedIndex, jdBook));
                                        }
                                    }

                                    --mockModTime;
                                    jdBook.setModTime(mockModTime);
                                    logBooks.add(jdBook);
                                    // 标记当前文件夹为最后处理过的文件夹
                                    lastSubmittedFolderId = bookFolderRowId;
                                    // The break returns to the outer loop for the next server id.
                                    // pendingIndex does not move for later books of the same
                                    // folder, so listed books of one folder can follow each other.
                                    break;
                                }

                                // 找不到文件夹时，按普通书籍处理
                                --mockModTime;
                                jdBook.setModTime(mockModTime);
                                logBooks.add(jdBook);
                                ++pendingIndex;
                            }
                        }
                        break;
                    }

                    // 按原有顺序处理当前条目
                    long id = pendingItems.get(pendingIndex).timestamp;
                    boolean enabled = pendingItems.get(pendingIndex).enabled;
                    JDBook matchedBook;
                    if (!enabled) {
                        // 不在文件夹中的书籍
                        matchedBook = bookMap.get(id);
                        if (matchedBook != null) {
                            --mockModTime;
                            matchedBook.setModTime(mockModTime);
                            logBooks.add(matchedBook);
                        }
                    } else {
                        // 文件夹及其中的所有书籍
                        JDFolder folder = folderMap.get(id);
                        if (folder != null) {
                            --mockModTime;
                            folder.setFolderChangeTime(mockModTime);
                            logFolders.add(folder);
                        }

                        // The empty default list covers a folder entry that has no books stored in
                        // the map.
                        Iterator<JDBook> logFolderBookIter = folderBooksMap.get(id, new ArrayList<>()).iterator();

                        while (logFolderBookIter.hasNext()) {
                            matchedBook = logFolderBookIter.next();
                            --mockModTime;
                            matchedBook.setModTime(mockModTime);
                            logBooks.add(matchedBook);
                        }
                    }

                    ++pendingIndex;
                }
            }

            // All changed books and folders are saved in two calls, and then actionTime is
            // recorded. Entries still waiting when the server ids run out keep their old times.
            bookRepository.updateBookFields(logBooks);
            folderRepository.updateAll(logFolders);
            SortActionTimes.saveSortActionTime(actionTime);
        }

        // 供同一包中的回调类调用
        static void runAsync(SyncTask task, Runnable runnable) {
            // Lets code that holds a SyncTask queue work on the shared sync pool.
            task.runAsync(runnable);
        }

        // 供同一包中的回调类调用
        static void applySortResult(SyncTask task, BookSortEntity entity) throws Exception {
            // Exposes the private applySortResult to callers that hold the task; any exception it
            // throws passes through to them.
            task.applySortResult(entity);
        }

    }

}
