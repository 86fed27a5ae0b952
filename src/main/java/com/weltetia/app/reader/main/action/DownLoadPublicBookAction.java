/*
 * Handles a routed request to download chapters of a book, given a book id and chapter ids.
 * doAction checks the input, the network and the local book record. It then either fetches the
 * chapter catalog over HTTP or parses the cached catalog. parseChapterList turns the catalog into
 * an ordered queue of chapters, and downloadChapters starts downloadChapter at index 0, which
 * walks the queue by index. mergeZip copies a downloaded package into a book archive. Its text
 * pass sets the shared static isImporting flag, which downloadChapters reads to set
 * PreloadChapterLoader.promptShown.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.reader.EngineManager;
import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.reader.PublicChapterInfo;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.store.repository.Repository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.DownloadPublicBookEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.utils.NumberUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;
import com.weltetia.app.reader.tools.zip.entry.EpubItem;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this router path; the base action supplies the app context and onRouterFail
 * used throughout.
 */
@Route(path = "/main/DownLoadPublicBookEvent")
public class DownLoadPublicBookAction extends BaseDataAction<DownloadPublicBookEvent> {
    /**
     * True only while mergeZip copies text entries under the reader locks; it is reset in a
     * finally block.
     */
    public static boolean isImporting;

    @Override
    public void doAction(DownloadPublicBookEvent downloadPublicBookEvent) {
        Long bookId = downloadPublicBookEvent.getBookId();
        String[] chapterIds = downloadPublicBookEvent.getChapterIds();
        boolean refreshCatalog = downloadPublicBookEvent.isRefreshCatalog();
        // A missing book id, or a null or empty chapter array, is reported as code 601 before any
        // network or database work.
        if (bookId == null || chapterIds == null || chapterIds.length <= 0) {
            onRouterFail(downloadPublicBookEvent.getCallBack(), 601, "参数异常");
        } else if (!NetWorkUtils.isNetworkConnected(this.app)) {
            onRouterFail(downloadPublicBookEvent.getCallBack(), 600, "网络异常");
        } else {
            // The catalog is cached under a name derived from the book id; an empty string here
            // means no cached catalog.
            String catalogJson = CacheHelper.getString(NovelEpubWriter.catalogFileName(String.valueOf(bookId)));
            BookRepository bookRepository = new BookRepository(this.app);
            // The book must belong to both the current team and the current user, so a book owned
            // only by another account counts as missing.
            JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
            if (jdBook == null) {
                onRouterFail(downloadPublicBookEvent.getCallBack(), 601, "jdBook is null");
            } else if (TextUtils.isEmpty(catalogJson) || refreshCatalog) {
                fetchChapterList(downloadPublicBookEvent, jdBook, chapterIds);
            } else {
                downloadChapters(downloadPublicBookEvent, parseChapterList(bookId, downloadPublicBookEvent.isSkipDownloaded(), chapterIds, catalogJson), jdBook, chapterIds);
            }
        }
    }

    private void fetchChapterList(DownloadPublicBookEvent downloadPublicBookEvent, JDBook jdBook, String[] chapterIds) {
        // The download-info URL template is filled with the book id.
        String format = String.format(ApiUrls.ebookDownloadInfoUrl, new Object[]{Long.valueOf(jdBook.getBookId())});
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = format;
        requestBundle.useCache = true;
        // Tagging the request with the plain book id groups it with the other requests for this
        // book.
        requestBundle.tag = "" + jdBook.getBookId();
        Map<String, String> headers = new HashMap<>();
        // The DRM key is sent as the hardware id, together with a has_cert flag of "0".
        headers.put("hardware_uuid", DrmTools.getDrmKey());
        headers.put("has_cert", "0");
        requestBundle.headers = headers;
        RequestHelper.getWithParams(requestBundle, new PublicBookDownloadCallback(this, downloadPublicBookEvent, jdBook, chapterIds));
    }

    LinkedList<PublicChapterInfo> parseChapterList(Long bookId, boolean skipDownloaded, String[] chapterIds, String json) {
        LinkedList<PublicChapterInfo> result = new LinkedList<>();
        Set<String> addedIds = new HashSet<>();
        LinkedList<String> candidateIds = new LinkedList<>();
        Map<String, PublicChapterInfo> trialChapters = new HashMap<>();
        Map<String, PublicChapterInfo> fullChapters = new HashMap<>();
        try {
            JSONObject root = new JSONObject(json);
            // Any nonzero result_code gives an empty queue, which downloadChapters reports as 601.
            if (root.getInt("result_code") != 0) {
                return result;
            }
            JSONObject data = root.getJSONObject("data");
            int downloadType = data.getInt("download_type");
            Repository<JDBook> bookRepository = new BookRepository(this.app);
            JDBook jdBook = bookRepository.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
            if (jdBook != null) {
                // Source is set to 1 or 2 to match download_type, and any other type leaves it as
                // it is. The record is saved whenever it exists, even when nothing changed.
                if (downloadType == 1 && jdBook.getSource() != 1) {
                    jdBook.setSource(1);
                } else if (downloadType == 2 && jdBook.getSource() != 2) {
                    jdBook.setSource(2);
                }
                bookRepository.update(jdBook);
            }
            JSONArray chapterArray = data.getJSONArray("chapter_version_info");
            int length = chapterArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject chapterJson = chapterArray.getJSONObject(i);
                String chapterId = chapterJson.getString("chapter_id");
                String downloadUrl = chapterJson.getString("download_url");
                int basePackage = chapterJson.getInt("base_package");
                int tryRead = chapterJson.getInt("try_read");
                PublicChapterInfo publicChapterInfo = new PublicChapterInfo(chapterId, downloadUrl, basePackage, tryRead);
                // A chapter counts as trial if either try_read or base_package is 1. A later entry
                // with the same id and the same kind replaces the earlier one in its map.
                if (tryRead == 1 || basePackage == 1) {
                    trialChapters.put(chapterId, publicChapterInfo);
                } else {
                    fullChapters.put(chapterId, publicChapterInfo);
                }
            }
            // chapters listed both as trial and as full versions are queued first
            if (trialChapters.size() > 0 && fullChapters.size() > 0) {
                HashSet<String> sharedIds = new HashSet<>();
                sharedIds.clear();
                sharedIds.addAll(trialChapters.keySet());
                sharedIds.retainAll(fullChapters.keySet());
                if (sharedIds.size() > 0) {
                    candidateIds.addAll(sharedIds);
                }
            }
            Collections.addAll(candidateIds, chapterIds);
            // This map holds the version type (trial or full) already written for each chapter of
            // this book.
            Map<String, Integer> chapterTypes = NovelEpubWriter.readChapterTypes(NovelEpubWriter.chapterTypeFileName(jdBook.getBookPath()));
            // When already-downloaded chapters should not be skipped, the stored types of the
            // requested ids are dropped, so the comparison below no longer matches an existing
            // download.
            if (!skipDownloaded) {
                for (String chapterId : chapterIds) {
                    chapterTypes.remove(chapterId);
                }
            }
            for (String chapterId : candidateIds) {
                if (addedIds.contains(chapterId)) {
                    continue;
                }
                // The full version is preferred, and the trial entry is used only when no full
                // entry exists.
                PublicChapterInfo publicChapterInfo = fullChapters.get(chapterId);
                if (publicChapterInfo == null) {
                    publicChapterInfo = trialChapters.get(chapterId);
                }
                // A chapter is queued only when its stored type differs from the catalog's
                // try_read value. Example: stored 1 (trial) and full version try_read 0 means it
                // is queued; stored 0 and try_read 0 means it is skipped.
                if (publicChapterInfo != null && !NumberUtils.isEqual(chapterTypes.get(chapterId), publicChapterInfo.getIsTryRead())) {
                    result.add(publicChapterInfo);
                    addedIds.add(chapterId);
                }
            }
            // For download type 3 with nothing left to fetch, a single placeholder entry is
            // returned so the list is not empty.
            if (downloadType == 3 && result.size() == 0) {
                result.add(new PublicChapterInfo(true));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    void downloadChapters(DownloadPublicBookEvent downloadPublicBookEvent, LinkedList<PublicChapterInfo> chapterList, JDBook jdBook, String[] chapterIds) {
        if (chapterList == null || chapterList.size() == 0) {
            onRouterFail(downloadPublicBookEvent.getCallBack(), 601, "参数异常");
            return;
        }
        // The flag is reset for each batch and then set from isImporting only for single-chapter
        // requests.
        PreloadChapterLoader.promptShown = false;
        long bookId = jdBook.getBookId();
        HttpDownloadManager instance = HttpDownloadManager.getInstance(this.app);
        // A single-chapter request first cancels the download tasks matching this book's id, then
        // takes isImporting as the prompt flag.
        if (chapterIds.length == 1) {
            instance.cancelMatching("" + bookId);
            if (isImporting) {
                PreloadChapterLoader.promptShown = true;
            } else {
                PreloadChapterLoader.promptShown = false;
            }
        }
        PublicChapterInfo publicChapterInfo = chapterList.get(0);
        // Only the first entry is checked for the need-to-pay state; that case is reported as code
        // 5201314.
        if (publicChapterInfo.isNeedPay()) {
            onRouterFail(downloadPublicBookEvent.getCallBack(), 5201314, "需要购买");
        } else if (chapterList.size() == 0) {
            onRouterFail(downloadPublicBookEvent.getCallBack(), 601, "下载数据异常");
        } else {
            downloadChapter(downloadPublicBookEvent, jdBook, 0, chapterList);
        }
    }

    void downloadChapter(DownloadPublicBookEvent downloadPublicBookEvent, JDBook jdBook, int index, List<PublicChapterInfo> list) {
        // Once the engine is shut down the chain stops here with only a log entry, and no callback
        // is sent.
        if (ReaderEngine.isShutDown()) {
            LogUtils.log("pbook", "downLoadChapter isDestroy");
        } else if (index >= 0 && index < list.size()) {
            PublicChapterInfo publicChapterInfo = list.get(index);
            if (publicChapterInfo == null) {
                onRouterFail(downloadPublicBookEvent.getCallBack(), -7, "PublicChapterInfo is NULL");
                return;
            }
            String downloadUrl = publicChapterInfo.getDownloadUrl();
            String chapterId = publicChapterInfo.getChapterId();
            // An entry without a URL is skipped by recursing to the next index.
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadChapter(downloadPublicBookEvent, jdBook, index + 1, list);
                return;
            }
            HttpDownloadManager instance = HttpDownloadManager.getInstance(this.app);
            long bookId = jdBook.getBookId();
            // Each chapter is saved as <books dir>/<bookId>/<chapterId>.jeb.
            String filePath = StoragePaths.getBooksDir() + File.separator + bookId + File.separator + chapterId + ".jeb";
            // The task tag joins the book id and chapter id directly, e.g. book 12 and chapter
            // "34" give "1234".
            String taskTag = bookId + chapterId;
            // A chapter that is already downloading is reported with code 5201919, and the walk
            // still moves on to the next entry.
            if (instance.hasTask(taskTag)) {
                onRouterFail(downloadPublicBookEvent.getCallBack(), 5201919, "章节正在下载中,请稍候");
                downloadChapter(downloadPublicBookEvent, jdBook, index + 1, list);
                return;
            }
            // The callback receives the index and list, so the walk can go on after this download.
            instance.download(downloadUrl, taskTag, new PublicChapterDownloadCallback(this, filePath, JdContentType.Application, downloadPublicBookEvent, jdBook, index, list, chapterId, publicChapterInfo));
        }
    }

    // Merges the downloaded chapter package into the book archive; the second pass runs under the engine's read lock.
    static synchronized boolean mergeZip(File target, File source) {
        // The method is static synchronized, so only one merge runs at a time across all
        // instances. A null or non-file source returns false, and so does an archive that cannot
        // be classified.
        if (source == null) {
            return false;
        }
        if (!source.isFile()) {
            return false;
        }
        MergeZipInterruptionListener mergeZipInterruptionListener = new MergeZipInterruptionListener();
        Map<String, List<EpubItem>> listEntries = ZipUtils.classifyEntries(new ZipArchive(source));
        if (listEntries == null) {
            return false;
        }
        // Image entries are copied first without locks. Text entries are copied only if that
        // succeeds, and their result becomes the return value.
        boolean copyImageEntries = ZipUtils.copyImageEntries(target, source, listEntries, mergeZipInterruptionListener);
        if (copyImageEntries) {
            ReaderEngine.lockReader();
            EngineManager.getInstance(BaseApplication.getBaseApplication()).getEngine().readLock();
            isImporting = true;
            try {
                copyImageEntries = ZipUtils.copyTextEntries(target, source, listEntries, mergeZipInterruptionListener);
            } finally {
                isImporting = false;
                // The locks are released in the reverse order they were taken, even when copying
                // throws.
                EngineManager.getInstance(BaseApplication.getBaseApplication()).getEngine().readUnLock();
                ReaderEngine.unlockReader();
            }
        }
        return copyImageEntries;
    }
}
