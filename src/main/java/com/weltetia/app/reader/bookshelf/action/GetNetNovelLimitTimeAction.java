/*
 * Builds a map of limit-free reading times for the web-novel books on the shelf, using only cached
 * data. The limit-free table is read from the "limit_time" cache entry and parsed once. Each book,
 * whether standalone or inside a folder, goes through getLimitTime. A book with a result gets an
 * entry of [server time, first limit value, second limit value] under its book id.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.NetNovelLimitTimeEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

@Route(path = "/bookshelf/GetNetNovelLimitTimeEvent")
public class GetNetNovelLimitTimeAction extends BaseDataAction<NetNovelLimitTimeEvent> {

    @Override
    public void doAction(NetNovelLimitTimeEvent event) {
        List<ShelfItem> shelfItems = event.getShelfItems();
        LongSparseArray<long[]> limitTimeMap = new LongSparseArray<>();
        // An empty or null shelf still answers, with an empty map.
        if (shelfItems == null || shelfItems.isEmpty()) {
            onRouterSuccess(event.getCallBack(), limitTimeMap);
            return;
        }
        NetNovelLimitFreeMap limitFreeMap = null;
        String data = CacheHelper.getString("limit_time");
        if (!TextUtils.isEmpty(data)) {
            limitFreeMap = JsonUtils.fromJson(data, NetNovelLimitFreeMap.class);
        }
        // When the cache is empty or cannot be parsed, the method returns without calling back.
        if (limitFreeMap == null) {
            return;
        }
        // The server time is read once, so every entry in this pass carries the same value.
        long serverTime = limitFreeMap.getServerTime(app);
        for (int i = 0; i < shelfItems.size(); i++) {
            ShelfItem item = shelfItems.get(i);
            if (!item.isFolder()) {
                JDBook jdBook = item.getShelfItemBook().getJdBook();
                if (jdBook == null) {
                    continue;
                }
                long[] limitTime = getLimitTime(limitFreeMap, jdBook);
                if (limitTime != null) {
                    // LongSparseArray.put replaces an existing key, so a book listed twice keeps
                    // the later entry.
                    limitTimeMap.put(jdBook.getBookId(), new long[]{serverTime, limitTime[0], limitTime[1]});
                }
            } else {
                List<ShelfItem.ShelfItemBook> bookList = item.getShelfItemFolder().getShelfItemBookList();
                if (bookList == null || bookList.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < bookList.size(); j++) {
                    JDBook jdBook = bookList.get(j).getJdBook();
                    if (jdBook == null) {
                        continue;
                    }
                    long[] limitTime = getLimitTime(limitFreeMap, jdBook);
                    if (limitTime != null) {
                        limitTimeMap.put(jdBook.getBookId(), new long[]{serverTime, limitTime[0], limitTime[1]});
                    }
                }
            }
        }
        onRouterSuccess(event.getCallBack(), limitTimeMap);
    }

    /**
     * Only books with From 0 and format "txt" (any case) qualify. The book id is turned into a
     * string to look up its limit-free record. Anything other than a two-element array is treated
     * as no limit and gives null.
     */
    private long[] getLimitTime(NetNovelLimitFreeMap limitFreeMap, JDBook jdBook) {
        if (jdBook.getFrom() != 0) {
            return null;
        }
        if (!"txt".equalsIgnoreCase(jdBook.getFormat())) {
            return null;
        }
        NetNovelLimitFreeMap.NetNovelLimitFree limitFree = limitFreeMap.getNetNovelLimitFree(jdBook.getBookId() + "");
        if (limitFree == null) {
            return null;
        }
        long[] limitTime = limitFreeMap.getOnlyLimitTime(app, limitFree);
        if (limitTime == null || limitTime.length != 2) {
            return null;
        }
        return limitTime;
    }
}
