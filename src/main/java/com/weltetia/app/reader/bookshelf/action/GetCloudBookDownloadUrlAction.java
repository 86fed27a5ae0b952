/*
 * Gets the download address for a cloud book, reading the cache first. On a cache hit the cached
 * string goes straight to the caller and no request is made. On a miss it posts a one-element JSON
 * array holding the book id. The callback gets the cache key so it can work with that same entry.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bookshelf/GetCloudBookDownloadUrlEvent")
public class GetCloudBookDownloadUrlAction extends BaseDataAction<CloudBookDownloadUrlEvent> {

    @Override
    public void doAction(CloudBookDownloadUrlEvent event) {
        long bookId = event.getBookId();
        // For example, book id 123 gives the key "upload_url123".
        String cacheKey = "upload_url" + bookId;

        // 先从缓存读取，没有再去请求
        String string = CacheHelper.getString(cacheKey);
        // Only a non-empty cached value counts as a hit; null or "" falls through to the network
        // request.
        if (!TextUtils.isEmpty(string)) {
            onRouterSuccess(event.getCallBack(), string);
            return;
        }

        JSONArray msgArr = new JSONArray();
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("id", bookId);
            msgArr.put(msgObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.documentCloudCheckUrl;
        requestOptions.encoding = msgArr.toString();
        RequestHelper.postWithParams(requestOptions, new CloudBookDownloadUrlCallback(this, event, cacheKey));
    }
}
