/*
 * Chapter source that treats a chapter as ready once its exists flag is set, and fetches content
 * with ChapterContentEvent requests through Router. loadChapter asks for one chapter and is
 * answered by ChapterLoadCallback, which later schedules preloadChapters. preloadChapters asks for
 * every distinct missing chapter in one request, answered by ChapterSyncCallback. Both callbacks
 * call markChaptersExist, which sets the flags and then reopens or refreshes the page.
 */
package com.jd.read.engine.reader.chapter;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.book.ChapterContentEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PreloadChapterLoader extends ChapterSource {

    /**
     * 书籍大小上限，20 MB
     */
    public static long cacheSizeLimit = 20 * 1024 * 1024;

    public static boolean promptShown;

    /**
     * 是否为首次检查目录缓存的更新时间
     */
    private boolean firstCheck = true;

    /**
     * 构造方法
     *
     * @param activity 阅读器
     * @param bookId   书籍 id
     * @param filePath 文件路径
     * @param extension 文件后缀名
     */
    PreloadChapterLoader(EngineReaderActivity activity,
                         String bookId, String filePath, String extension) {
        super(activity, bookId, filePath, extension);
        firstCheck = true;
    }

    @Override
    public boolean supportsPartialLoad() {
        return true;
    }

    @Override
    public boolean isChapterDownloaded(int index) {
        // Here being downloaded and being ready are the same test: the entry exists.
        return isChapterReady(index);
    }

    /**
     * Follows the same one-time rule as NetChapterLoader.shouldRefresh: only the first unforced
     * call can return true, and only when the catalog cache file is at least 15 000 ms from now.
     */
    private boolean shouldCheckNetwork(boolean refresh) {
        if (refresh) {
            return true;
        }

        if (firstCheck) {
            long mod = CacheHelper.lastModified(NovelEpubWriter.catalogFileName(String.valueOf(sourcePath)));
            refresh = Math.abs(System.currentTimeMillis() - mod) >= 30000 / 2;

            firstCheck = false;
        }
        return refresh;
    }

    @Override
    public boolean isChapterReady(int index) {
        ChapterInfo ci = getChapterAt(index);
        return ci != null && ci.isExists();
    }

    /**
     * 章节数据加载成功，刷新本地阅读页
     *
     * @param ids 章节 id 数组
     */
    synchronized void markChaptersExist(String[] ids) {
        // Null or empty input changes nothing and triggers no page update.
        if (ids == null || ids.length <= 0) {
            return;
        }

        for (String id : ids) {
            // One id may map to several indexes; every matching entry is flagged.
            List<Integer> indexes = getIndexes(id);
            if (indexes == null) {
                continue;
            }

            for (Integer index : indexes) {
                ChapterInfo ci = getChapterAt(index);
                if (ci != null) {
                    ci.setExists(true);
                }
            }
        }

        // A single id, or a value above 400 from destroy(), reopens the chapter with the first id;
        // otherwise the page is only refreshed. Example: a 3-id batch with destroy() returning 10
        // only refreshes.
        if (ids.length == 1 || destroy() > 400) {
            activity.requestChapter(true, ids[0]);
        } else {
            activity.refreshPageDelayed(true);
        }
    }

    public static boolean isPreloadAllowed(EngineReaderActivity activity) {
        // Being offline always blocks preloading. Online, preloading proceeds if the prompt
        // setting is off, if the network is not mobile, or if the book size is at most
        // cacheSizeLimit (20 971 520 bytes unless changed).
        if (!NetWorkUtils.isConnected(activity)) {
            return false;
        }

        return !BaseApplication.isIsShowDownLoadPrompt()
                || !NetWorkUtils.isMobileNetwork(activity)
                || activity.getBookSize() <= cacheSizeLimit;
    }

    /**
     * 自动加载未准备好的章节
     *
     * @param refresh 是否强制刷新
     */
    public synchronized void preloadChapters(boolean refresh) {
        if (!isPreloadAllowed(activity)) {
            return;
        }

        // The LinkedList keeps catalog order while the set drops repeated ids, so ids.get(0) is
        // the earliest missing chapter.
        LinkedList<String> ids = new LinkedList<String>();
        Set<String> set = new HashSet<String>();
        for (ChapterInfo ci : getEngine()) {
            if (ci.isExists()) {
                continue;
            }

            String id = ci.getChapterId();
            if (set.contains(id)) {
                continue;
            } else {
                ids.add(id);
                set.add(id);
            }
        }

        if (CollectionUtils.isEmptyCollection(set) || ids.size() <= 0) {
            return;
        }

        long ffid;
        try {
            ffid = Long.valueOf(sourcePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // This runs after all early returns, so a skipped preload does not use up the one-time age
        // check.
        boolean shouldCheckNetwork = shouldCheckNetwork(refresh);

        ChapterInfo ci = getChapterById(ids.get(0));
        boolean shouldShowPrompt = ci != null && ci.isExists();
        ChapterContentEvent request = new ChapterContentEvent(ffid, shouldCheckNetwork, CollectionUtils.toStringArray(ids));
        request.setExists(shouldShowPrompt);
        request.setCallBack(new ChapterSyncCallback(this, activity));
        Router.post(request);
    }

    /**
     * 向服务器请求该章节，成功响应后刷新当前页
     *
     * @param chapterId 章节 id
     * @param refresh   是否强制刷新
     */
    @Override
    public void loadChapter(String chapterId, boolean refresh, ChapterCallback listener) {
        long ffid;
        try {
            ffid = Long.valueOf(sourcePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Here the id is parsed first, so a bad source path returns before the age check is used
        // up, and the listener is never called.
        boolean shouldCheckNetwork = shouldCheckNetwork(refresh);

        ChapterInfo ci = getChapterById(chapterId);
        // Sends along whether the requested chapter is already present locally.
        boolean shouldShowPrompt = ci != null && ci.isExists();
        ChapterContentEvent request = new ChapterContentEvent(ffid, shouldCheckNetwork, chapterId);
        request.setExists(shouldShowPrompt);
        request.setCallBack(new ChapterLoadCallback(this, activity, listener));
        Router.post(request);
    }
}
