/*
 * Checks whether books on the shelf have newer versions on the server and records the answer on
 * each book. doAction sends nothing when offline or when the last check, read from shared
 * preferences, is under four hours old (one minute in debug builds). Otherwise it turns books with
 * a download time into JSON entries, splits them into batches of 45 and posts each batch. Every
 * callback gets the same result list, book map, batch count and event. applyUpdateStatus maps one
 * server response onto the books and saves the changed ones.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.BookshelfUpdateEntity;
import com.weltetia.app.reader.bookshelf.event.BookUpdateStatusEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bookshelf/GetBookUpdateStatusEvent")
public class GetBookUpdateStatusAction extends BaseDataAction<BookUpdateStatusEvent> {

    @Override
    public void doAction(BookUpdateStatusEvent event) {
        if (!NetWorkUtils.isNetworkConnected(app)) {
            return;
        }
        // A missing preference reads as 0, so the first check always passes the time test.
        // Math.abs also lets it pass when the device clock has moved backwards past the window.
        long lastUpdateTime = SpUtils.getLong(app, SpKey.BOOKS_SHELF_UPDATE_TIME, 0);
        //四个小时之内不再重新请求
        long checkTime = AppConfig.DEBUG ? 1000 * 60 : 1000 * 60 * 60 * 4; //4个小时
        if (Math.abs(System.currentTimeMillis() - lastUpdateTime) < checkTime) {
            return;
        }

        List<JDBook> books = event.getBooks();
        if (books == null) {
            return;
        }
        JSONArray msgArr = new JSONArray();
        int count=0;
        // At most 91 entries are built: count only grows after a book with a positive download
        // time, and the loop stops once it passes 90. Books never downloaded (time <= 0) are
        // skipped and do not count.
        for (JDBook jdBook : books) {
            if(count>90){
                break;
            }
            JSONObject msgObj = new JSONObject();
            long downloadTime = jdBook.getDownloadTimeStamp();
            if(downloadTime<=0){
                continue;
            }
            try {
                msgObj.put("ebook_id", jdBook.getBookId()); //书籍ID
                msgObj.put("download_time", downloadTime); //用户下载书籍时间
                msgArr.put(msgObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            count++;
        }
        List<JSONArray> lists = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        // A new batch starts at each index divisible by 45. For example, 91 entries give batches
        // of 45, 45 and 1, so three posts are sent; no entries give no batches and no request.
        for (int i = 0; i < msgArr.length(); i++) {
            if(i % 45 == 0) {
                jsonArray = new JSONArray();
                lists.add(jsonArray);
            }
            jsonArray.put(msgArr.opt(i));
        }
        int size = lists.size();
        // The list is synchronized because the callbacks of all batches append to this one list
        // and may run on different threads.
        final List<BookshelfUpdateEntity.DataBean> result = Collections.synchronizedList(new ArrayList<BookshelfUpdateEntity.DataBean>());
        final HashMap<Long, JDBook> bookHashMap = new HashMap<>(); //存储数据
        for (int i = 0; i < size; i++) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.url = ApiUrls.bookshelfUpdateUrl;
            requestOptions.encoding = lists.get(i).toString();
            RequestHelper.postWithParams(requestOptions, new BookUpdateStatusCallback(this, books, bookHashMap, result, size, event));
        }
    }

    /**
     * Builds a map from ebook id to its need-update flag, then marks each matching book: updateNum
     * 0 when an update is needed, -1 when not. Books missing from the response keep their state
     * and are left out of the result. If an id appears twice, the later entry wins. Only the
     * marked books are written to the database, in one updateAll call. The returned map is keyed
     * by book id and is empty when the response or its data is null.
     */
    final Map<Long, JDBook> applyUpdateStatus(List<JDBook> books, BookshelfUpdateEntity updateEntity) {
        Map<Long, JDBook> updatedBooks = new HashMap<>();
        if (updateEntity == null || updateEntity.getData() == null) {
            return updatedBooks;
        }
        Map<Object, Boolean> updates = new HashMap<>();
        for (BookshelfUpdateEntity.DataBean dataBean : updateEntity.getData()) {
            updates.put(dataBean.getEbookId(), dataBean.isNeedUpdate());
        }
        for (JDBook book : books) {
            Boolean needUpdate = updates.get(book.getBookId());
            if (needUpdate == null) {
                continue;
            }
            book.setUpdateNum(needUpdate ? 0 : -1);
            updatedBooks.put(book.getBookId(), book);
        }
        if (updatedBooks.size() > 0) {
            //更新书籍更新状态到数据库
            new BookRepository(app).updateAll(new ArrayList<>(updatedBooks.values()));
        }
        return updatedBooks;
    }
}
