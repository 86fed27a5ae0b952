/*
 * Sends a request that deletes or restores a book in the user's book list on the server. The
 * delete and import flags, ebook id and type, and the sign when it is not empty go into a JSON
 * object. That object's text is posted as the body to the my-ebooks URL. The reply goes to
 * MyBookDeleteOrRetrieveCallback, which receives this action and the original event.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.BookEventCallbacks;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *删除和恢复书籍
 */

@Route(path = "/bookshelf/DeleteOrRetrieveBook")
public class MyBookDeleteOrRetrieveAction extends BaseDataAction<BookEventCallbacks> {

    @Override
    public void doAction(BookEventCallbacks routerData) {
        int isDelete = routerData.getDeleteFlag();
        int isImport = routerData.getImportFlag();
        String sign = routerData.getSign();
        long ebookId = routerData.getEbookId();
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.myEbooksUrl;
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is printed and the partly filled object is still sent.
        try {
            jsonObject.put("delete", isDelete);
            // A null or empty sign is left out of the body rather than sent as an empty string.
            if (!TextUtils.isEmpty(sign)) {
                jsonObject.put("sign", sign);
            }
            jsonObject.put("import", isImport);
            jsonObject.put("ebook_id", ebookId);
            jsonObject.put("ebook_type", routerData.getEbookType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        options.encoding = jsonObject.toString();
        LogUtils.logDebug(MyBookDeleteOrRetrieveAction.class.getSimpleName(), jsonObject.toString());
        RequestHelper.postWithParams(options, new MyBookDeleteOrRetrieveCallback(this,routerData));
    }
}
