/*
 * Queues reading-time records and, when asked, uploads them in one batch. Each event's record is
 * always stored first. On a forced sync with a valid login, up to 50 of the user's records are
 * read, and missing server book ids are filled in from the local book table. Records whose book no
 * longer exists are deleted. The rest are turned into JSON and posted, and the records sent go to
 * the callback with the repository.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.SyncReadingTimeCache;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTime;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDReadingTimeDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncReadingTimeEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/main/SyncReadingTimeEvent")
public class SyncReadingTimeAction extends BaseDataAction<SyncReadingTimeEvent> {
    @Override
    public void doAction(SyncReadingTimeEvent event) {
        SyncJDReadingTime curReadingTime = event.getReadingTime();
        SyncReadingTimeCache curRepository = new SyncReadingTimeCache(app);
        if (curReadingTime != null) {
            // The record is stored before any other check, so it stays queued even when no sync
            // happens now.
            curRepository.insertOrReplace(curReadingTime);
        }
        // Without forceSync the event only queues its record.
        if (!event.getForceSync()) {
            return;
        }

        if (!UserManager.getInstance().hasValidToken()) {
            return;
        }
        WhereCondition userCondition = SyncJDReadingTimeDao.Properties.UserId.eq(UserManager.getInstance().getPin());
        // At most 50 records go in one batch; any beyond that stay queued for a later sync.
        List<SyncJDReadingTime> readingTimeList = curRepository.queryLimit(50, userCondition);
        if (CollectionUtils.isEmptyCollection(readingTimeList)) {
            return;
        }

        BaseRepository<JDBook> bookRepository = new BookRepository(app);
        JSONArray dataArray = new JSONArray();
        List<SyncJDReadingTime> needDeleteList = new ArrayList<>();
        List<SyncJDReadingTime> needSycnReadingTimes = new ArrayList<>();
        for (SyncJDReadingTime item : readingTimeList) {
            if (item == null) {
                continue;
            }

            // Records lacking a server book id take it from the local book found by row id; the
            // value is set on the in-memory object in this method.
            if (item.getBookServerId() <= 0) {
                WhereCondition bookIdCondition = JDBookDao.Properties.Id.eq(item.getBookRowId());
                JDBook book = bookRepository.findFirst(bookIdCondition);
                if (book == null) {
                    //找不到本地书籍，无需同步，删除
                    needDeleteList.add(item);
                } else {
                    // A local book without a server id leaves the record unsent but still queued.
                    if (book.getBookId() > 0) {
                        item.setBookServerId(book.getBookId());
                    }
                }
            }

            if (item.getBookServerId() > 0) {
                try {
                    JSONObject jsonItem = new JSONObject();
                    // from == 0 sends the id as ebook_id; any other value sends it as document_id.
                    if (item.getFrom() == 0) {
                        jsonItem.put("ebook_id", item.getBookServerId());
                    } else {
                        jsonItem.put("document_id", item.getBookServerId());
                    }
                    jsonItem.put("team_id", item.getTeamId());
                    jsonItem.put("start_para_idx", item.getStartParaIndex());
                    jsonItem.put("end_para_idx", item.getEndParaIndex());
                    jsonItem.put("length", item.getLength());
                    jsonItem.put("start_time", item.getStartTime());
                    jsonItem.put("end_time", item.getEndTime());
                    jsonItem.put("start_chapter", item.getStartChapter());
                    jsonItem.put("end_chapter", item.getEndChapter());
                    jsonItem.put("start_pdf_page", item.getStartPdfPage());
                    jsonItem.put("end_pdf_page", item.getEndPdfPage());
                    jsonItem.put("read_type", item.getType());
                    dataArray.put(jsonItem);
                } catch (Exception e) {
                    // A record that fails to serialize is neither sent nor passed to the callback,
                    // so it stays in the queue.
                    e.printStackTrace();
                    continue;
                }
                needSycnReadingTimes.add(item);
            }
        }

        // Orphaned records are deleted right away, before the network step and even if nothing is
        // sent.
        if (!CollectionUtils.isEmptyCollection(needDeleteList)) {
            curRepository.deleteItems(needDeleteList);
        }

        if (dataArray.length() == 0) {
            return;
        }

        final String tag = "SyncReadingTimeAction";
        // If a call with this tag is still in flight, the batch is dropped here; the records stay
        // queued for the next forced sync.
        if (RequestHelper.findCallsByTag(tag).size() > 0) {
            return;
        }

        final String sycUrl = ApiUrls.readingDataSyncUrl;

        RequestOptions options = new RequestOptions();
        options.url = sycUrl;
        options.encoding = dataArray.toString();
        options.body = tag;
        // Only the records actually put in dataArray are handed to the callback, in the same order
        // as the JSON items.
        RequestHelper.postWithParams(options, new SyncReadingTimeCallback(this, curRepository, needSycnReadingTimes));
    }
}
