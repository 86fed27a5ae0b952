/*
 * Handles a sort-data reply whose version and data are cached under keys chosen by the caller. For
 * a parsed reply with result code 0 and data, the version is compared with the cached one through
 * BookIdParser.isEqual. When they differ, the action's audio-filtered entity is delivered, and
 * then the new version and raw reply are cached. When they match, nothing is written and neither
 * callback method is called. Network failures report -1 and unusable replies report -2.
 */
package com.jd.app.reader.bookstore.action;

import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import okhttp3.Headers;

class SortCacheCallback extends ParamCallback {
    final SortEvent request;
    final String versionKey;
    final BSGetSortDataAction action;
    final String dataKey;

    SortCacheCallback(BSGetSortDataAction action, String versionKey, SortEvent request, String dataKey) {
        this.action = action;
        this.versionKey = versionKey;
        this.request = request;
        this.dataKey = dataKey;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        this.action.onRouterFail(this.request.getCallBack(), -1, "");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        BSSortEntity sortEntity = JsonUtils.fromJson(responseString, BSSortEntity.class);
        if ((sortEntity != null) && (sortEntity.getResultCode() == 0) && (sortEntity.getData() != null)) {
            String localVersion = CacheHelper.getString(this.versionKey);
            String serverVersion = sortEntity.getData().getVersion();
            // Deliver and cache only when the server version differs from the cached one
            if (!BookIdParser.isEqual(localVersion, serverVersion)) {
                this.action.onRouterSuccess(this.request.getCallBack(), this.action.filterAudioCategories(sortEntity));
                // The version is stored only after delivery. The raw response string is cached,
                // not the filtered entity, so data read back from dataKey is the unfiltered reply.
                CacheHelper.putString(this.versionKey, serverVersion);
                CacheHelper.putString(this.dataKey, responseString);
            }
        } else {
            this.action.onRouterFail(this.request.getCallBack(), -2, "");
        }
    }
}
