/*
 * Performs the same version check as SortCacheCallback, with the cache keys fixed to
 * bookstore_sort_version_v2 and bookstore_sort_data_v2. A valid reply is filtered by the action,
 * delivered and cached only when its version differs from the stored one; a matching version
 * produces no callback at all. A network failure reports -1 to the request's callback, and a
 * missing, unparsable or non-zero reply reports -2.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import okhttp3.Headers;

class SortVersionCallback extends ParamCallback {
    final SortEvent request;
    final BSGetSortDataAction action;

    SortVersionCallback(BSGetSortDataAction action, SortEvent request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSortEntity sortEntity = JsonUtils.fromJson(responseString, BSSortEntity.class);
        if ((sortEntity != null) && (sortEntity.getResultCode() == 0) && (sortEntity.getData() != null)) {
            String localVersion = CacheHelper.getString("bookstore_sort_version_v2");
            String serverVersion = sortEntity.getData().getVersion();
            // Deliver and cache only when the server version differs from the cached one
            if (!BookIdParser.isEqual(localVersion, serverVersion)) {
                this.action.onRouterSuccess(this.request.getCallBack(), this.action.filterAudioCategories(sortEntity));
                CacheHelper.putString("bookstore_sort_version_v2", serverVersion);
                CacheHelper.putString("bookstore_sort_data_v2", responseString);
            }
        } else {
            this.action.onRouterFail(this.request.getCallBack(), -2, "");
        }
    }
}
