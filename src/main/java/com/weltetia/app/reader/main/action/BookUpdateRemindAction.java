/*
 * Reads or changes the update-reminder setting for one ebook. Type 0 sends a GET query, and any
 * other type posts the new setting. Each request goes to the same URL with caching off, and its
 * result goes to a callback that holds the router callback.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.event.read.BookUpdateRemindEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/BookUpdateRemindEvent")
public class BookUpdateRemindAction extends BaseDataAction<BookUpdateRemindEvent> {

    @Override
    public void doAction(BookUpdateRemindEvent event) {
        int type = event.getType();
        String ebookId = event.getEbookId();
        // Only 0 means query, so every other type value sends the remind flag from the event.
        if(type == 0){
            queryRemind(ebookId,event.getCallBack());
        }else{
            sendRemindSetting(ebookId,event.getRemind(),event.getCallBack());
        }
    }

    private void sendRemindSetting(String ebookId,boolean remind, RouterCallBack callBack){
        RequestOptions options = new RequestOptions();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ebook_id", ebookId);
            // The flag is sent as the text "true" or "false", not as a JSON boolean.
            jsonObject.put("remind", String.valueOf(remind));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        options.url = ApiUrls.ebookUpdateRemindUrl;
        // The JSON body is sent as the request's encoding string, for example
        // {"ebook_id":"42","remind":"true"}.
        options.encoding = jsonObject.toString();
        options.useCache = false;
        RequestHelper.postWithParams(options, new BookUpdateRemindCallback(this,callBack));
    }


    private void queryRemind(String ebookId, RouterCallBack callBack){
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.ebookUpdateRemindUrl;
        Map<String, String> headers = new HashMap<>();
        // The book ID goes in a header, not in the URL; concatenation turns a null ID into the
        // text "null".
        headers.put("ebook_id", ebookId + "");
        requestBundle.headers = headers;
        requestBundle.useCache = false;
        RequestHelper.getWithParams(requestBundle, new BookUpdateRemindSimpleCallback(this, callBack));
    }

}
