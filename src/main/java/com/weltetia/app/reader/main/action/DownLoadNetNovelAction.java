/*
 * Downloads chapters of a web novel into a local book file that is encrypted per book. doAction
 * finds the JDBook for the current team id and user pin, or inserts the book passed with the
 * event, gives the book a key if it has none, and runs a NetNovelCatalogEvent in the background
 * with a DownLoadNetNovelCallback that carries the requested chapter ids. fetchChapters requests
 * content for a map of chapters, and NetNovelChapterCallback receives the reply.
 * handleChapterResponse parses such a reply, decrypts each requested chapter with a key built from
 * the book key, team name, device id and optionally the user pin, and writes it through
 * NovelEpubWriter while the reader is locked. Results go to the event's callback as a map from
 * chapter id to a NetNovelChapter content type, or as a failure with code -1.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.encryption.newencrypt.decryptionoperation;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.main.DownLoadNetNovelEvent;
import com.weltetia.app.reader.router.command.reader.NetLimitFreeEvent;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/main/DownLoadNetNovelEvent")
public class DownLoadNetNovelAction extends BaseDataAction<DownLoadNetNovelEvent> {
    @Override
    public void doAction(final DownLoadNetNovelEvent event) {
        Long id = event.getBookId();
        String[] chapterIds = event.getChapterIds();
        JDBook book = event.getJDBook();
        boolean forceRefresh = event.isForceRefresh();
        BookRepository bookDao = new BookRepository(app);
        JDBook localBook = null;
        // An explicit book id only looks the book up, while a JDBook is inserted when absent. Both
        // lookups are limited to the current team id and pin, so a row saved under another account
        // is never reused.
        if (id != null) {
            localBook = bookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(id),
                    JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                    JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        } else if (book != null) {
            localBook = bookDao.findFirstWhere(JDBookDao.Properties.BookId.eq(book.getBookId()),
                    JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()),
                    JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));

            if (localBook == null) {
                // insert returns -1 on failure; localBook then stays null and the request fails
                // below.
                long inserted = bookDao.insert(book);
                if (inserted != -1) {
                    book.setId(inserted);
                    localBook = book;
                }
            }
        }
        if (localBook == null) {
            this.onRouterFail(event.getCallBack(), -1, "DB have not JDBook by BookId");
        } else {
            // A book without a key gets a new one; any file written with the old key is discarded
            if (TextUtils.isEmpty(localBook.getKey())) {
                // The key is the MD5 of a random UUID. Clearing the path makes every later writer
                // fall back to chapterFilePath, and update saves the new key before any chapter is
                // written with it.
                localBook.setKey(Md5Utils.md5(UUID.randomUUID().toString()));
                String oldPath = localBook.getBookPath();
                if (!TextUtils.isEmpty(oldPath)) FileUtils.deleteFile(new File(oldPath));
                localBook.setBookPath(null);
                bookDao.update(localBook);
            }
            // Checked after the key step, so a book whose file was just deleted reports not ready.
            boolean fileReady = isBookFileReady(localBook);
            RouterEvent catalogEvent = new NetNovelCatalogEvent(localBook.getBookId(), forceRefresh);
            catalogEvent.setCallBack(new DownLoadNetNovelCallback(this, app, fileReady, localBook, forceRefresh, chapterIds, event, bookDao));
            Router.executeBackground(catalogEvent);
        }
    }

    private void fetchChapters(final DownLoadNetNovelEvent event, final BookRepository bookRepo, final JDBook book, @NonNull final Map<String, NetNovelChapter> targetMap) {
        // An id that is not numeric is logged and left out of the request, but it stays in
        // targetMap; handleChapterResponse then finds no reply for it.
        JSONArray idArray = new JSONArray();
        for (NetNovelChapter chapter : targetMap.values()) {
            try {
                idArray.put(Long.valueOf(chapter.getChapterId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        RequestBundle request = new RequestBundle();
        // The query goes through headers: type "chapter", ids as a JSON array such as "[101,102]",
        // and can_try "2". The book id string serves as the request tag.
        request.url = ApiUrls.netDownloadUrl + book.getBookId();
        request.headers = new HashMap<>();
        request.headers.put("type", "chapter");
        request.headers.put("ids", idArray.toString());
        request.headers.put("can_try", "2");
        request.tag = "" + book.getBookId();
        RequestHelper.getWithParams(request, new NetNovelChapterCallback(this, event, bookRepo, book, targetMap));
    }

    /**
     * Returns null when the book key or device id is empty. With withPin and a non-empty pin it
     * hashes pin+key+deviceId, otherwise key+deviceId; for pin "p", key "k" and device "d" that is
     * md5("pkd").
     */
    private String computeSign(boolean withPin, String bookKey) {
        String deviceId = DeviceInfoUtils.getDeviceId();
        if (TextUtils.isEmpty(bookKey) || TextUtils.isEmpty(deviceId)) {
            return null;
        } else {
            String pin = UserManager.getInstance().getPin();
            return (withPin && !TextUtils.isEmpty(pin)) ? Md5Utils.md5(pin + bookKey + deviceId) : Md5Utils.md5(bookKey + deviceId);
        }
    }

    /**
     * Builds an index from chapter id to list position, then keeps only the requested ids found in
     * it. For chapters [a, b, c] and requested "b" and "x" the result is {b}. If an id appears
     * twice in the list, its later position wins. A null list or null ids give an empty map, never
     * null.
     */
    Map<String, NetNovelChapter> mapChaptersById(List<NetNovelChapter> allChapters, String... requestedIds) {
        Map<String, NetNovelChapter> result = new HashMap<>();
        if (allChapters != null && requestedIds != null) {
            Map<String, Integer> indexMap = new HashMap<>();
            int total = allChapters.size();
            for (int i = 0; i < total; i++) {
                indexMap.put(allChapters.get(i).getChapterId(), i);
            }
            for (String id : requestedIds) {
                Integer idx = indexMap.get(id);
                if (idx != null && idx >= 0 && idx < total) {
                    result.put(id, allChapters.get(idx));
                }
            }
            return result;
        } else {
            return result;
        }
    }

    private boolean isBookFileReady(JDBook book) {
        // Ready means file state 2 plus a non-empty regular file; updateBookPath is what sets
        // state 2 after a successful download.
        if (book.getFileState() == 2) {
            String path = book.getBookPath();
            if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                File bookFile = new File(path);
                if (bookFile.isFile() && bookFile.length() > 0L) {
                    return true;
                }
            }
        }
        return false;
    }

    void writeChapterMetadata(JDBook book, List<NetNovelChapter> chapters) {
        // The reader engine is locked for every write so it never reads a half-written file;
        // finally unlocks it even when a write throws.
        ReaderEngine.lockReader();
        try {
            NovelEpubWriter writer = new NovelEpubWriter(app, book.getKey());
            String bookPath = book.getBookPath();
            if (TextUtils.isEmpty(bookPath) || !new File(bookPath).exists()) {
                // The fallback path is set only on the in-memory book; this method does not save
                // it to the database.
                bookPath = NovelEpubWriter.chapterFilePath("" + book.getBookId());
                book.setBookPath(bookPath);
            }
            writer.buildEpub(bookPath);
            writer.writeBook(bookPath, book.getBookName(), book.getAuthor(), chapters);
            // Only chapters with a volume description get a title entry, and the writer adds it
            // only if it is missing.
            int count = chapters.size();
            for (int i = 0; i < count; i++) {
                NetNovelChapter ch = chapters.get(i);
                String title = ch.getVolumeDesc();
                if (!TextUtils.isEmpty(title)) {
                    writer.writeChapterIfMissing(bookPath, "" + ch.getChapterId(), title);
                }
            }
        } finally {
            ReaderEngine.unlockReader();
        }
    }

    void startChapterDownload(final DownLoadNetNovelEvent event, final BookRepository bookRepo, final JDBook book, final Map<String, NetNovelChapter> targetMap) {
        // A null or empty map fails with code -1 without sending any request.
        if (targetMap != null && targetMap.size() > 0) {
            fetchChapters(event, bookRepo, book, targetMap);
        } else {
            this.onRouterFail(event.getCallBack(), -1, "chapterList isEmpty");
        }
    }

    void handleChapterResponse(final DownLoadNetNovelEvent task, final BookRepository bookRepo, final JDBook book,
                                       String bookKey, String responseBody, final Map<String, NetNovelChapter> targetMap) {
        NovelEpubWriter writer = new NovelEpubWriter(app, book.getKey());
        String savePath = book.getBookPath();
        // Uses the same fallback path as writeChapterMetadata; it reaches the book record only
        // through updateBookPath after a successful parse.
        if (TextUtils.isEmpty(savePath) || !new File(savePath).exists()) {
            savePath = NovelEpubWriter.chapterFilePath("" + book.getBookId());
        }
        // Copies the target chapters into an array; only its first element is used, as the chapter
        // shown as failed when parsing throws.
        final NetNovelChapter[] singleChapter = new NetNovelChapter[targetMap.size()];
        targetMap.values().toArray(singleChapter);
        final Map<String, Integer> chapterTypeMap = Collections.synchronizedMap(new HashMap<String, Integer>());

        try {
            JSONObject jsonRoot = new JSONObject(responseBody);
            JSONObject dataObj = jsonRoot.getJSONObject("data");
            JSONArray chapterArray = dataObj.getJSONArray("chapter_list");
            // getBoolean throws when enc_pin or can_buy is missing, which sends the reply to the
            // failure path, while limit_free defaults to false.
            boolean encPin = dataObj.getBoolean("enc_pin");
            boolean canBuy = dataObj.getBoolean("can_buy");
            boolean isLimitFree = dataObj.optBoolean("limit_free", false);

            String limitStart = "";
            String limitEnd = "";
            if (isLimitFree) {
                limitStart = dataObj.optString("limit_free_start_time");
                limitEnd = dataObj.optString("limit_free_end_time");
            }
            // A three-element result gives start, end and server time, and is posted as an active
            // limited-free period; any other result posts an event with the flag off.
            long[] timeRange = NetNovelLimitFreeMap.setNetLimitFreeTime(app, "" + book.getBookId(), isLimitFree, limitStart, limitEnd);
            if (timeRange != null && timeRange.length == 3) {
                NetLimitFreeEvent limitEvent = new NetLimitFreeEvent("" + book.getBookId(), true);
                limitEvent.setStartTime(timeRange[0]);
                limitEvent.setEndTime(timeRange[1]);
                limitEvent.setServerTime(timeRange[2]);
                EventBus.getDefault().post(limitEvent);
            } else {
                EventBus.getDefault().post(new NetLimitFreeEvent("" + book.getBookId(), false));
            }

            // One key serves the whole reply, because enc_pin is read once for all chapters.
            String decryptKey = buildChapterKey(encPin, bookKey);
            int chapterCount = chapterArray.length();
            for (int idx = 0; idx < chapterCount; idx++) {
                JSONObject ch = chapterArray.getJSONObject(idx);
                long chapterId = ch.getLong("chapter_id");
                String contentRaw = ch.getString("content");
                int contentState = ch.getInt("content_status");
                // Chapters in the reply that were not requested are skipped; ids are compared as
                // decimal strings.
                NetNovelChapter matched = targetMap.get("" + chapterId);
                if (matched != null) {
                    String decrypted = decryptionoperation.a(contentRaw, decryptKey, 0);
                    // content_status 0..2 is readable (2 = limited free), 3 has to be bought
                    if (contentState >= 0 && contentState < 3) {
                        ReaderEngine.lockReader();
                        try {
                            writer.writeChapterFromText(savePath, matched, decrypted);
                        } finally {
                            ReaderEngine.unlockReader();
                        }
                        // Status 0 or 1 becomes CONTENT_NORMAL and status 2 becomes CONTENT_LIMIT.
                        // Status 3 becomes CONTENT_BUY when buying is allowed, and other statuses
                        // get no entry.
                        if (contentState == 2) {
                            chapterTypeMap.put("" + chapterId, NetNovelChapter.CONTENT_LIMIT);
                        } else {
                            chapterTypeMap.put("" + chapterId, NetNovelChapter.CONTENT_NORMAL);
                        }
                    } else if (contentState == 3) {
                        if (!canBuy) {
                            // When buying is not allowed, a purchase page replaces the chapter,
                            // and the chapter is reported as CONTENT_FAIL through its own success
                            // callback.
                            markChapterNotBuyable(task, book, matched);
                        } else {
                            String rawPrice = ch.getString("jd_price");
                            // jd_price is parsed into the chapter's amount before the chapter is
                            // written with its title.
                            matched.setAmount(BookIdParser.parseNumber(rawPrice));
                            ReaderEngine.lockReader();
                            try {
                                writer.writeChapterWithTitle(savePath, matched, decrypted);
                            } finally {
                                ReaderEngine.unlockReader();
                            }
                            chapterTypeMap.put("" + chapterId, NetNovelChapter.CONTENT_BUY);
                        }
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            // Any parse, decrypt or write exception abandons the rest of the reply: one error page
            // is written for the first target chapter, and the book path and state are left as
            // they were.
            markChapterFailed(task, book, singleChapter[0]);
            return;
        }

        // The path is saved first, then the chapter type map is written to a file named after the
        // book path, and only then is success reported with that map.
        updateBookPath(bookRepo, book, savePath);
        NovelEpubWriter.saveChapterTypes(NovelEpubWriter.chapterTypeFileName(savePath), chapterTypeMap);
        onRouterSuccess(task.getCallBack(), chapterTypeMap);
    }

    private void updateBookPath(BookRepository bookRepo, JDBook book, String savePath) {
        // The record is written only when the path is empty or the state is not yet 2, so later
        // downloads into an existing file skip the database update.
        if (TextUtils.isEmpty(book.getBookPath()) || book.getFileState() != 2) {
            book.setBookPath(savePath);
            book.setFileState(2);
            bookRepo.update(book);
        }
    }

    /**
     * Writes an error page for the chapter at the book path, or at the fallback path when that
     * file is gone, and reports it as CONTENT_FAIL through the success callback rather than the
     * failure callback.
     */
    void markChapterFailed(DownLoadNetNovelEvent task, JDBook book, NetNovelChapter single) {
        NovelEpubWriter writer = new NovelEpubWriter(app, book.getKey());
        String currentPath = book.getBookPath();
        String initPath = currentPath;
        if (TextUtils.isEmpty(currentPath) || !new File(currentPath).exists()) {
            initPath = NovelEpubWriter.chapterFilePath("" + book.getBookId());
        }

        Map<String, Integer> chapterTypeMap = new HashMap<>();
        writer.writeErrorChapter(initPath, single);
        chapterTypeMap.put(single.getChapterId(), NetNovelChapter.CONTENT_FAIL);
        this.onRouterSuccess(task.getCallBack(), chapterTypeMap);
    }

    private void markChapterNotBuyable(DownLoadNetNovelEvent task, JDBook book, NetNovelChapter single) {
        NovelEpubWriter writer = new NovelEpubWriter(app, book.getKey());
        String currentPath = book.getBookPath();
        String initPath = currentPath;
        if (TextUtils.isEmpty(currentPath) || !new File(currentPath).exists()) {
            initPath = NovelEpubWriter.chapterFilePath("" + book.getBookId());
        }

        Map<String, Integer> chapterTypeMap = new HashMap<>();
        // Same flow as markChapterFailed, except that the chapter gets a page from
        // writeChapterPage instead of an error page.
        writer.writeChapterPage(initPath, single);
        chapterTypeMap.put(single.getChapterId(), NetNovelChapter.CONTENT_FAIL);
        this.onRouterSuccess(task.getCallBack(), chapterTypeMap);
    }

    // Key used to decrypt the chapter content returned by the server
    private String buildChapterKey(boolean withPin, String bookKey) {
        // Takes the team name from RequestSigner, not the DeviceInfoUtils id that computeSign
        // hashes; both go into the key.
        String deviceId = RequestSigner.getInstance(app).getTeamName();
        // Only the suffix literal depends on the special-version flag; prefix, team name and sign
        // are the same in both branches.
        if (TeamUtils.isSpecialVersion()) {
            return "KEY_PREFIX" + deviceId + computeSign(withPin, bookKey) + "KEY_SUFFIX_SPECIAL";
        } else {
            return "KEY_PREFIX" + deviceId + computeSign(withPin, bookKey) + "KEY_SUFFIX";
        }
    }
}
