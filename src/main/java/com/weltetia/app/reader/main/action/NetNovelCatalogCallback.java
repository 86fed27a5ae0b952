/*
 * Loads a net novel's chapter catalogue from the server and falls back to the local list when the
 * request fails. A successful body is parsed into a ChapterJsonBean, and a bad result code,
 * missing data or empty chapter list is sent into onFailure. Otherwise the server Date header is
 * stored as the current time, and the book's limited-free window is computed and posted as a
 * NetLimitFreeEvent. The raw body and the chapter list are then cached and the download timestamp
 * is updated. When updateBookRecord is set, the stored book is prepared with the new chapters
 * before the list goes to the callback.
 */
package com.weltetia.app.reader.main.action;

import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.entity.reader.ChapterJsonBean;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command.reader.NetLimitFreeEvent;
import com.weltetia.app.reader.router.event.main.NetNovelCatalogEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.Date;
import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class NetNovelCatalogCallback extends ParamCallback {
    final GetNetNovelCatalogAction owner;
    final long bookId;
    final NetNovelCatalogEvent router;
    /**
     * When true, failures report straight to the callback without reading the local chapter list,
     * and success also prepares the book file.
     */
    final boolean updateBookRecord;

    NetNovelCatalogCallback(GetNetNovelCatalogAction getNetNovelCatalogAction, long bookId, boolean updateBookRecord, NetNovelCatalogEvent event) {
        this.owner = getNetNovelCatalogAction;
        this.bookId = bookId;
        this.updateBookRecord = updateBookRecord;
        this.router = event;
    }

    @Override
    public void onFailure(int code, Headers headers, Throwable throwable) {
        if (this.updateBookRecord) {
            this.owner.onRouterFail(this.router.getCallBack(), -1, "null");
            return;
        }
        // Fall back to the locally stored catalogue
        List loadChapterList = this.owner.loadChapterList(this.bookId);
        if (CollectionUtils.isEmptyCollection(loadChapterList)) {
            this.owner.onRouterFail(this.router.getCallBack(), -1, "null");
        } else {
            this.owner.onRouterSuccess(this.router.getCallBack(), loadChapterList);
        }
    }

    @Override
    public void onSuccess(int code, Headers headers, String body) {
        ChapterJsonBean chapterJsonBean = JsonUtils.parseJson(body, ChapterJsonBean.class);
        if (chapterJsonBean == null || chapterJsonBean.getResult_code() != 0 || chapterJsonBean.getData() == null) {
            // Routing through onFailure applies the local fallback to unusable responses too;
            // onFailure ignores the 603 code, and the real HTTP code survives only in the
            // exception message.
            onFailure(603, headers, new Exception("code = " + code));
            return;
        }
        if (headers != null) {
            // Store the server time taken from the response's Date header
            try {
                Date date = headers.getDate("Date");
                if (date != null) {
                    SpUtils.putLong(this.owner.app, SpKey.CURRENT_NOW_TIME, date.getTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setNetLimitFreeTime returns a three-element array, read below as start, end and current
        // time; a null array or any other length posts a NetLimitFreeEvent with false and no
        // times.
        long[] netLimitFreeTime = NetNovelLimitFreeMap.setNetLimitFreeTime(this.owner.app, this.bookId + "", chapterJsonBean.getData().isLimit_free(), chapterJsonBean.getData().getLimit_free_start_time(), chapterJsonBean.getData().getLimit_free_end_time());
        if (netLimitFreeTime == null || netLimitFreeTime.length != 3) {
            EventBus.getDefault().post(new NetLimitFreeEvent(this.bookId + "", false));
        } else {
            NetLimitFreeEvent netLimitFreeEvent = new NetLimitFreeEvent(this.bookId + "", true);
            netLimitFreeEvent.setStartTime(netLimitFreeTime[0]);
            netLimitFreeEvent.setEndTime(netLimitFreeTime[1]);
            netLimitFreeEvent.setCurrentTime(netLimitFreeTime[2]);
            EventBus.getDefault().post(netLimitFreeEvent);
        }
        List<NetNovelChapter> jsonDataToChapterList = NetNovelChapter.jsonDataToChapterList(chapterJsonBean);
        // An empty converted list goes to the fallback path before anything is cached.
        if (CollectionUtils.isEmptyCollection(jsonDataToChapterList)) {
            onFailure(603, headers, new Exception("code = " + code));
            return;
        }
        // The raw body is cached under the catalogue file name built from the book id, then the
        // parsed list is cached, so both come from the same response.
        CacheHelper.putString(NovelEpubWriter.catalogFileName(String.valueOf(this.bookId)), body);
        NetNovelChapter.putCacheList(this.bookId + "", jsonDataToChapterList);
        this.owner.updateDownloadTime(chapterJsonBean.getData().getTimestamp(), this.bookId);
        if (this.updateBookRecord) {
            // The book record is looked up by book id together with the current user's team id and
            // pin.
            this.owner.prepareBookFile(new BookRepository(this.owner.app).findFirstWhere(JDBookDao.Properties.BookId.eq(Long.valueOf(this.bookId)), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin())), jsonDataToChapterList);
        }
        // The callback receives the list parsed from this response.
        this.owner.onRouterSuccess(this.router.getCallBack(), jsonDataToChapterList);
    }
}
