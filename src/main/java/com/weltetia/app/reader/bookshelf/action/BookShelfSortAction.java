/*
 * Handles bookshelf sort sync, choosing the path by sort type: type 0 asks the server for its sort
 * order, and type 1 uploads the local order. Both paths return quietly when there is no network.
 * The upload also needs a non-zero time from SortActionTimes, which folder creation saves. It is
 * skipped while a call tagged with this route path is still pending. Each response goes to
 * BookShelfSortCallback or BookShelfSortJsonCallback together with the originating event.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.entity.BookSortItem;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/bookshelf/BookShelfSortEvent")
public class BookShelfSortAction extends BaseDataAction<BookShelfSortEvent> {

    /**
     * Sends a GET to the sort URL with only the URL set on the bundle. The result is delivered to
     * BookShelfSortCallback.
     */
    private void fetchSortList(final BookShelfSortEvent event) {
        if (!NetWorkUtils.isNetworkConnected(app)) {
            return;
        }
        RequestBundle request = new RequestBundle();
        request.url = ApiUrls.bookshelfSortUrl;
        RequestHelper.getWithParams(request, new BookShelfSortCallback(this, event));
    }

    private void uploadSortOrder(final BookShelfSortEvent event) {

        List<BookSortItem> books = event.getBookList();

        if (books == null || books.isEmpty()) {
            return;
        }

        if (!NetWorkUtils.isNetworkConnected(app)) {
            return;
        }

        long actionTime = SortActionTimes.loadSortActionTime();
        if (actionTime == 0) {
            return;
        }

        // Only the first 100 books are sent. subList is a view over the event's own list, not a
        // copy.
        if (books.size() > 100) {
            books = books.subList(0, 100);
        }

        // 已有同一标签的上传请求在队列中时不再重复提交
        if (RequestHelper.findCallsByTag("/bookshelf/BookShelfSortEvent").size() > 0) {
            return;
        }

        RequestOptions request = new RequestOptions();
        request.url = ApiUrls.bookshelfSortUrl;
        request.body = "/bookshelf/BookShelfSortEvent";
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Each item is sent under ebook_id when that id is positive, otherwise under
            // document_id. An item with neither id positive is left out; e.g. ebook id 0 and
            // document id 57 gives {"document_id":57}.
            for (BookSortItem item : books) {
                JSONObject book = new JSONObject();
                if (item.getEbookId() > 0) {
                    book.put("ebook_id", item.getEbookId());
                } else if (item.getDocumentId() > 0) {
                    book.put("document_id", item.getDocumentId());
                } else {
                    continue;
                }
                array.put(book);
            }
            jsonObject.put("book_ids", array);
            jsonObject.put("action_time", actionTime);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        request.encoding = jsonObject.toString();
        RequestHelper.postWithParams(request, new BookShelfSortJsonCallback(this, event));
    }

    @Override
    public void doAction(BookShelfSortEvent event) {
        // 0: 从服务端获取排序，1: 上传本地排序
        switch (event.getSortType()) {
            case 0:
                fetchSortList(event);
                break;
            case 1:
                uploadSortOrder(event);
                break;
            // Any other sort type is ignored, with no request and no callback.
            default:
                break;
        }

    }
}
