/*
 * Asks the server to remind the user to read a book by posting a small JSON document naming the
 * ebook to the push endpoint, with caching off; RemindReadHandler takes the response.
 */
package com.weltetia.app.reader.bookdetail.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookdetail.event.BookDetailToRemindReadRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

//提醒阅读
@Route(path = "/bookdetail/BookDetailToRemindReadEvent")
public class BookDetailToRemindReadAction extends BaseDataAction<BookDetailToRemindReadRequest> {
    @Override
    public void doAction(BookDetailToRemindReadRequest event) {
        long ebookId = event.getEbookId();
        JSONObject json = new JSONObject();
        JSONObject contentJson = new JSONObject();

        try {
            // The payload nests the id, giving {"content":{"ebook_id":1001}} for ebook 1001.
            contentJson.put("ebook_id", ebookId);
            json.put("content", contentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String realUrl = ApiUrls.jpushUrl;

        RequestOptions options = new RequestOptions();
        options.url = realUrl.toString();
        options.encoding = json.toString();
        options.useCache = false;
        options.body = realUrl;

        RequestHelper.postWithParams(options, new RemindReadHandler(this, event));
    }
}
