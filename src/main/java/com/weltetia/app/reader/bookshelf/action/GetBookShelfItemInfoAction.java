/*
 * Requests read progress for a batch of shelf items keyed by position, and writes the server's
 * answer back into those items. doAction turns the position map into a JSON array of book ids with
 * download times, remembering each book id's position. It posts that array with
 * BookShelfItemInfoCallback, which holds both maps and the event. applyServerProgress uses the
 * id-to-position map to find the item for each returned record.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;
import com.weltetia.app.reader.bookshelf.entity.BookShelfItemServerEntity;
import com.weltetia.app.reader.bookshelf.event.BookUpdateEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/bookshelf/GetBookShelfItemInfoEvent")
public class GetBookShelfItemInfoAction extends BaseDataAction<BookUpdateEvent> {
    @Override
    public void doAction(BookUpdateEvent event) {
        Map<Integer, BookShelfItemInfo> commitBookShelfItemMap = event.getBookItems();
        if (commitBookShelfItemMap == null) return;
        if (commitBookShelfItemMap.size() == 0) return;
        // Nothing is sent, and no callback fires, for a null or empty map or when hasValidToken is
        // false.
        if (!UserManager.getInstance().hasValidToken()) return;
        JSONArray bookInfoJSON = new JSONArray();
        Map<Long, Integer> bookIdPositionMap = new HashMap<>();
        int count = 0;
        for (Map.Entry<Integer, BookShelfItemInfo> entry : commitBookShelfItemMap.entrySet()) {
            // The count rises only for entries actually added, and the check runs before each
            // entry. So the loop stops once 11 books are in the array, and which 11 depends on the
            // map's iteration order.
            if (count > 10) {
                break;
            }
            JDBook jdBook = entry.getValue().getJdBook();
            if (jdBook != null && jdBook.getBookId() > 0) {
                JSONObject bookId = new JSONObject();
                Integer key = entry.getKey();
                // If two positions hold the same book id, the later one in iteration overwrites
                // the earlier. Only that later position can then be updated from the reply.
                bookIdPositionMap.put(jdBook.getBookId(), key);

                try {
                    // Books with from 0 go under ebook_id and all others under document_id. A
                    // non-positive download time is sent as 0.
                    if (jdBook.getFrom() == 0) {
                        bookId.put("ebook_id", jdBook.getBookId());
                    } else {
                        bookId.put("document_id", jdBook.getBookId());
                    }

                    if (jdBook.getDownloadTimeStamp() > 0) {
                        bookId.put("download_time", jdBook.getDownloadTimeStamp());
                    } else {
                        bookId.put("download_time", 0);
                    }

                    bookInfoJSON.put(bookId);
                    count++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (bookInfoJSON.length() <= 0) return;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.bookshelfReadInfoUrl;
        requestOptions.encoding = bookInfoJSON.toString();
        RequestHelper.postWithParams(requestOptions, new BookShelfItemInfoCallback(this, commitBookShelfItemMap, bookIdPositionMap, event));
    }


    final void applyServerProgress(BookShelfItemServerEntity readInfoId, Map<Integer, BookShelfItemInfo> commitBookShelfItemMap, Map<Long, Integer> bookIdPositionMap) {
        List<BookShelfItemServerEntity.DataBean> datas = readInfoId.getData();
        if (datas != null && commitBookShelfItemMap != null && bookIdPositionMap != null) {
            for (BookShelfItemServerEntity.DataBean data : datas) {
                long id = data.getEbookId();
                long docid = data.getDocumentId();

                Integer pos = null;
                // The ebook id is looked up first, and the document id only when the ebook id is
                // not positive. E.g. ebook id 0 and document id 88 find the position stored for
                // 88.
                if (id > 0) {
                    pos = bookIdPositionMap.get(id);
                } else if (docid > 0) {
                    pos = bookIdPositionMap.get(docid);
                }

                if (pos == null) continue;
                BookShelfItemInfo itemInfo = commitBookShelfItemMap.get(pos);
                if (itemInfo == null) continue;

                // The item's own book id must still equal one of the returned ids before anything
                // is changed. Only then are read length, read time and the cart flag copied and
                // the item marked server-updated.
                if (itemInfo.getBookid() == id || itemInfo.getBookid() == docid) {
                    itemInfo.setReadLength(data.getReadLength());
                    itemInfo.setReadTime(data.getReadTime());
                    itemInfo.setCanJoinShoppingCar(data.isCanAddCart());
                    itemInfo.setServerUpdated(true);
                }
            }
        }
    }
}
