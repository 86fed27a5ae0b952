/*
 * Chapter source for network novels whose entries are NetNovelChapter objects carrying bought,
 * trial (isFeel), exists and content-type flags. setChapters merges the server chapter list with
 * the cached catalog and with content types stored in a file. loadChapter and
 * downloadUnlockedChapters post NetNovelChapterEvent requests through Router, answered by
 * DownloadResultCallback and DownloadProgressCallback. buyChapters, applyContentTypes and
 * setFreeWindow change the flags and the free time window that isChapterLocked, isChapterReady and
 * isChapterDownloaded read. Only the first unforced content request per loader can force a
 * refresh, when the cached catalog file is at least 15 s away from now.
 */
package com.jd.read.engine.reader.chapter;

import android.graphics.Point;

import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.data.entity.reader.ChapterInfo;
import com.weltetia.app.reader.data.entity.reader.ChapterJsonBean;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.router.event.book.NetNovelChapterEvent;
import com.weltetia.app.reader.router.event.main.RefreshNetNovelCatalogEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetChapterLoader extends ChapterSource {

    /**
     * 是否为首次检查目录缓存的更新时间
     */
    private boolean firstCheck = true;
    /**
     * One-shot flags read and set by consumeFirstCheck and consumeFirstCall; they start false and
     * nothing in this class resets them.
     */
    private boolean firstCheckDone;
    private boolean firstCallDone;

    /**
     * 合并章节列表时是否存在已缓存的章节列表
     */
    boolean fromServer;

    /**
     * 免费期起始时间
     */
    private long freeStartTime;

    /**
     * End of the free window; isInFreeWindow compares it with System.currentTimeMillis(), so the
     * three window values are epoch milliseconds.
     */
    private long freeEndTime;

    /**
     * Time the free window was reported, set only by setFreeWindow; while it is 0 isInFreeWindow
     * returns false.
     */
    private long checkTime;

    /**
     * 构造方法
     *
     * @param activity  阅读器
     * @param bookId    书籍 id
     * @param filePath  文件路径
     * @param extension 文件后缀名
     */
    NetChapterLoader(EngineReaderActivity activity, String bookId, String filePath, String extension) {
        super(activity, bookId, filePath, extension);
    }

    /**
     * Prefers the NetNovelChapter cache list keyed by the source path and falls back to parsing
     * the cached catalog JSON when that list is null or empty; setChapters treats a null result as
     * zero cached chapters.
     */
    private List<NetNovelChapter> loadChapterList() {
        List<NetNovelChapter> result = NetNovelChapter.getCacheList(sourcePath + "");
        if (result == null || result.size() <= 0) {//章节list
            result = NetNovelChapter.jsonDataToChapterList(JsonUtils.parseList(
                    CacheHelper.getString(NovelEpubWriter.catalogFileName(String.valueOf(sourcePath))), ChapterJsonBean.class));
        }
        return result;
    }

    /**
     * Marks each id that findChapter resolves as bought and skips unknown ids; a null list returns
     * before any refresh. The page refresh runs for any non-null list, but the catalog event is
     * posted only if at least one id was found.
     */
    public synchronized void buyChapters(List<String> chapterIds) {
        if (chapterIds == null) {
            return;
        }

        boolean hasUpdate = false;
        for (String id : chapterIds) {
            NetNovelChapter ci = findChapter(id);
            if (ci == null) {
                continue;
            }

            ci.setBuy(true);

            hasUpdate = true;
        }

        activity.refreshPageDelayed(false);

        if (hasUpdate) {
            List<NetNovelChapter> list = new ArrayList<>();
            for (ChapterInfo info : chapters) {
                if (info instanceof NetNovelChapter) {
                    list.add((NetNovelChapter) info);
                }
            }
            // The event carries every NetNovelChapter entry of the book, not only the ones just
            // bought.
            Router.post(new RefreshNetNovelCatalogEvent(Long.valueOf(BookIdParser.parseLong(sourcePath)), list));
        }
    }

    /**
     * 检查章节状态
     *
     * @param chapterIndex 章节索引
     */
    public boolean isChapterLocked(int chapterIndex) {
        // A missing chapter, or an entry that is not a NetNovelChapter (null included), gives
        // true. For a bought or trial chapter the result is whether its content type is
        // CONTENT_NORMAL. Otherwise a CONTENT_LIMIT chapter follows isInFreeWindow(), and any
        // other type gives true only while the device has no network connection.
        ChapterInfo ci = getChapterAt(chapterIndex);

        if (ci instanceof NetNovelChapter) {
            NetNovelChapter netChapter = (NetNovelChapter) ci;
            if (!netChapter.isExists()) {
                return true;
            }
            if (netChapter.isBuy() || netChapter.isFeel()) {
                return netChapter.getContentType() == NetNovelChapter.CONTENT_NORMAL;
            }
            return netChapter.getContentType() == NetNovelChapter.CONTENT_LIMIT ? isInFreeWindow() : !NetWorkUtils.isConnected(activity);
        }
        return true;
    }

    /**
     * Returns true on the first call only and false on every later call; consumeFirstCall follows
     * the same pattern with its own flag.
     */
    public boolean consumeFirstCheck() {
        if (!firstCheckDone) {
            firstCheckDone = true;
            return true;
        }
        return false;
    }

    public boolean consumeFirstCall() {
        if (!firstCallDone) {
            firstCallDone = true;
            return true;
        }
        return false;
    }

    /**
     * @return fromServer 标记
     */
    public boolean isFromServer() {
        return fromServer;
    }

    /**
     * 当前是否处于当前书籍的免费期
     *
     * @return 是否处于免费期
     */
    public boolean isInFreeWindow() {
        // The stored check time must itself lie inside a positive [start, end] window. Example:
        // start 1000, end 5000, check 3000 passes. If the clock is then within 60 000 ms of 3000,
        // the answer is true without looking at the window. Otherwise the current time must itself
        // fall between 1000 and 5000 inclusive.
        boolean flag = checkTime > 0 && freeStartTime > 0 && freeEndTime > 0 && checkTime >= freeStartTime && checkTime <= freeEndTime;
        if (flag) {
            long curr = System.currentTimeMillis();
            if (Math.abs(curr - checkTime) < 60000) {
                return true;
            }
            return curr >= freeStartTime && curr <= freeEndTime;
        }
        return false;
    }

    public void requestChapterList() {
        // The catalog request is always forced, and its reply goes to a ChapterListCallback built
        // from this loader and the activity.
        NetNovelCatalogEvent event = new NetNovelCatalogEvent(BookIdParser.parseLong(sourcePath), true);
        event.setForceRefresh(true);
        event.setCallBack(new ChapterListCallback(this, activity));
        Router.post(event);
    }

    /**
     * 设置免费期的起始时间及结束时间戳
     *
     * @param check     校验时间
     * @param startTime 免费起始
     * @param endTime   免费截止
     */
    public void setFreeWindow(long check, long startTime, long endTime) {
        // No checks are made here; isInFreeWindow rejects any zero or negative value and any check
        // time outside [startTime, endTime].
        checkTime = check;
        freeStartTime = startTime;
        freeEndTime = endTime;
    }

    /**
     * 查找章节
     *
     * @param cid 章节的 id
     * @return 章节对象
     */
    public NetNovelChapter findChapter(String cid) {
        // Returns null for an unknown id. An entry that is not a NetNovelChapter is copied into a
        // new object that the chapter list does not hold, so setters called on the result do not
        // reach the stored entry.
        ChapterInfo info = getChapterById(cid);
        if (info == null) {
            return null;
        }

        if (info instanceof NetNovelChapter) {
            return (NetNovelChapter) info;
        }

        NetNovelChapter chapter = new NetNovelChapter();
        chapter.copy(info);
        return chapter;
    }

    /**
     * 将章节列表与已缓存的章节信息合并
     *
     * @param list 章节列表
     */
    @Override
    public synchronized void setChapters(List<? extends ChapterInfo> list) {
        // A null list leaves the current chapters unchanged.
        if (list == null) {
            return;
        }
        int newSize = list.size();

        // 已缓存的章节信息
        List<NetNovelChapter> cachedList = loadChapterList();
        int cachedSize = cachedList == null ? 0 : cachedList.size();

        // 章节内容类型
        Map<String, Integer> map = NovelEpubWriter.readChapterTypes(NovelEpubWriter.chapterTypeFileName(bookId));

        List<NetNovelChapter> ncs = new ArrayList<NetNovelChapter>();
        // Three cases follow. With no cache, fresh entries are built and fromServer is cleared.
        // With equal sizes, entries are paired by position. With different sizes, entries are
        // paired by chapter id.
        if (cachedSize <= 0) {
            for (ChapterInfo ci : list) {
                NetNovelChapter nc = new NetNovelChapter();
                nc.copy(ci);

                Integer contentType = map.get(nc.getChapterId());
                if (contentType != null) {
                    nc.setContentType(contentType);
                }

                ncs.add(nc);
            }

            fromServer = false;
        } else if (cachedSize == newSize) {
            for (int i = 0; i < newSize; i++) {
                NetNovelChapter nc = cachedList.get(i).copy(list.get(i));     //前提是服务器返回的章节列表有序

                Integer contentType = map.get(nc.getChapterId());
                if (contentType != null) {
                    nc.setContentType(contentType);
                }

                ncs.add(nc);
            }

            fromServer = true;
        } else {
            // Only the first min(newSize, cachedSize) server chapters are examined, and those
            // whose id is not cached are dropped. Example: 120 server chapters against 100 cached
            // gives at most 100 entries, and chapters 101 to 120 are left out.
            int groupSize = Math.min(newSize, cachedSize);

            Map<String, Integer> tempMap = new HashMap<String, Integer>();
            // Maps each cached id to its position; if an id repeats, the last position wins.
            for (int j = 0; j < cachedSize; j++) {
                tempMap.put(cachedList.get(j).getChapterId(), j);
            }

            for (int i = 0; i < groupSize; i++) {
                ChapterInfo ci = list.get(i);
                Integer index = tempMap.get(ci.getChapterId());
                if (index != null && index < cachedSize) {
                    NetNovelChapter nc = cachedList.get(index);
                    nc.copy(ci);
                    Integer contentType = map.get(nc.getChapterId());
                    if (contentType != null) {
                        nc.setContentType(contentType);
                    }

                    ncs.add(nc);
                }
            }

            fromServer = true;
        }

        // ncs is empty when the server list was empty or no id matched; the raw list is then
        // stored, so its entries need not be NetNovelChapter objects.
        if (CollectionUtils.isEmptyCollection(ncs)) {
            super.setChapters(list);
        } else {
            super.setChapters(ncs);
        }
    }

    /**
     * 将已购或已试读的章节下载到本地
     */
    public synchronized void downloadUnlockedChapters() {
        List<NetNovelChapter> chapters = new ArrayList<NetNovelChapter>();
        for (ChapterInfo info : getEngine()) {
            if (info instanceof NetNovelChapter) {
                NetNovelChapter chapter = (NetNovelChapter) info;
                // Only bought or trial chapters with try type 0 are queued. An existing one is
                // also skipped when its content type is CONTENT_NORMAL, while a missing one is
                // queued whatever its type.
                if (chapter.isExists()) {
                    if (!chapter.isBuy() && !chapter.isFeel()) {
                        continue;
                    }
                    if (chapter.getContentType() == NetNovelChapter.CONTENT_NORMAL ||
                            chapter.getTryType() != 0) {
                        continue;
                    }
                    chapters.add(chapter);
                } else {
                    if (!chapter.isBuy() && !chapter.isFeel()) {
                        continue;
                    }
                    if (chapter.getTryType() != 0) {
                        continue;
                    }
                    chapters.add(chapter);
                }
            }
        }


        // Each early exit shows a toast. A pending request tagged with the source path blocks a
        // second download.
        if (chapters.size() == 0) {
            ToastUtils.showToast(activity.getApplication(), "暂无需要下载的章节");
            return;
        } else {
            if (RequestHelper.findCallsByTag(sourcePath).size() > 0) {
                ToastUtils.showToast(activity.getApplication(), "章节正在下载中，请稍候……");
                return;
            } else {
                ToastUtils.showToast(activity.getApplication(), "已开始下载已购章节");
            }
        }

        long bookId;
        // A non-numeric source path ends the method after the start toast has already been shown.
        try {
            bookId = Long.valueOf(sourcePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // x stays 0 and y holds the total chapter count; the same Point object is handed to every
        // batch callback.
        Point range = new Point();  // 记录下载范围
        range.y = chapters.size();
        // Consumes the one-time catalog age check, so a later loadChapter can no longer trigger it
        // unless forced.
        boolean shouldRefresh = shouldRefresh(false);

        if (!CollectionUtils.isEmptyCollection(chapters)) {
            // One NetNovelChapterEvent is posted per batch that partition returns for size 50,
            // each with its own DownloadProgressCallback.
            for (List<NetNovelChapter> list : CollectionUtils.partition(chapters, 50)) {
                int size = list.size();
                String[] ids = new String[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = list.get(i).getChapterId();
                }
                NetNovelChapterEvent request = new NetNovelChapterEvent(bookId, ids);
                request.setRefresh(shouldRefresh);
                request.setCallBack(new DownloadProgressCallback(this, activity, shouldRefresh, range));
                Router.post(request);
            }
        }
    }

    /**
     * 检查章节是否已下载
     *
     * @param index 章节索引
     * @return 是否已下载
     */
    @Override
    public boolean isChapterDownloaded(int index) {
        // Missing chapters and entries that are not NetNovelChapter objects give false. A bought
        // or trial chapter counts only with content type CONTENT_NORMAL. Any other chapter counts
        // only when it is CONTENT_LIMIT and isInFreeWindow() holds.
        ChapterInfo ci = getChapterAt(index);

        if (ci instanceof NetNovelChapter) {
            NetNovelChapter netChapter = (NetNovelChapter) ci;
            if (!netChapter.isExists()) {
                return false;
            }

            if (netChapter.isBuy() || netChapter.isFeel()) {
                return netChapter.getContentType() == NetNovelChapter.CONTENT_NORMAL;
            }

            return netChapter.getContentType() == NetNovelChapter.CONTENT_LIMIT ? isInFreeWindow() : false;
        }

        return false;
    }

    /**
     * Each id that findChapter resolves is marked existing and given its content type; unknown ids
     * and a null map are skipped. The refresh request passed on is true only when shouldRefresh is
     * set and the last setChapters merged with a cache.
     */
    public synchronized void applyContentTypes(boolean shouldRefresh, Map<String, Integer> types) {
        if (types == null) {
            return;
        }

        for (Map.Entry<String, Integer> entry : types.entrySet()) {
            NetNovelChapter ci = findChapter(entry.getKey());

            if (ci == null) {
                continue;
            }

            ci.setExists(true);
            ci.setContentType(entry.getValue());
        }

        activity.refreshPageDelayed(shouldRefresh && fromServer);
    }

    @Override
    public boolean isChapterReady(int index) {
        // A missing chapter gives false, and a bought or trial chapter is ready only with
        // CONTENT_NORMAL. A CONTENT_LIMIT chapter is ready only inside the free window.
        ChapterInfo ci = getChapterAt(index);

        if (ci instanceof NetNovelChapter) {
            NetNovelChapter netChapter = (NetNovelChapter) ci;
            if (!netChapter.isExists()) {
                return false;
            }

            if (netChapter.isBuy() || netChapter.isFeel()) {
                return netChapter.getContentType() == NetNovelChapter.CONTENT_NORMAL;
            }

            if (netChapter.getContentType() == NetNovelChapter.CONTENT_LIMIT) {
                return isInFreeWindow();
            } else if (isInFreeWindow()) {
                return netChapter.getContentType() == NetNovelChapter.CONTENT_LIMIT;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * A forced refresh passes straight through. Otherwise only the first call per loader checks
     * the catalog cache file: when its last-modified time is 15 000 ms (30000 / 2) or more from
     * now, the result is true. For example, a file written 20 s ago forces a refresh, but one
     * written 10 s ago does not. Every later unforced call returns false.
     */
    private boolean shouldRefresh(boolean refresh) {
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

    /**
     * 向服务器请求该章节
     *
     * @param chapterId 章节 id
     * @param refresh   是否强制刷新
     */
    @Override
    public void loadChapter(String chapterId, boolean refresh, ChapterCallback listener) {
        // The age check runs before the id is parsed, so a non-numeric source path still uses up
        // the first-check flag and then returns without sending a request or calling the listener.
        boolean shouldRefresh = shouldRefresh(refresh);

        long ffid;
        try {
            ffid = Long.valueOf(sourcePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        NetNovelChapterEvent request = new NetNovelChapterEvent(ffid, chapterId);
        request.setRefresh(shouldRefresh);
        // The result goes to DownloadResultCallback together with the same refresh flag and the
        // caller's listener.
        request.setCallBack(new DownloadResultCallback(this, activity, shouldRefresh, listener));
        Router.post(request);
    }
}
