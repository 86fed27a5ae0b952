/*
 * Resolves a download URL from a cloud check reply. The first entry's URL is reported and cached
 * under cacheKey with a limited lifetime, and any unusable reply reports null.
 */
package com.weltetia.app.reader.bookshelf.action;

import com.weltetia.app.reader.bookshelf.entity.CloudCheckEntity;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class CloudBookDownloadUrlCallback extends ParamCallback {
    final String cacheKey;
    final CloudBookDownloadUrlEvent event;
    final GetCloudBookDownloadUrlAction action;

    CloudBookDownloadUrlCallback(GetCloudBookDownloadUrlAction action, CloudBookDownloadUrlEvent event, String cacheKey)
    {
        this.action = action;
        this.event = event;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        // Failures report -1 as the code rather than the HTTP status.
        action.onRouterFail(event.getCallBack(), -1, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        CloudCheckEntity entity = JsonUtils.parseJson(response, CloudCheckEntity.class);
        // Requires code 0 and a non-empty data list; when there are several entries, only the
        // first URL is used.
        if (null != entity && entity.getResultCode() == 0 && entity.getData() != null && entity.getData().size() > 0) {

            String url = entity.getData().get(0).getUrl();
            action.onRouterSuccess(event.getCallBack(), url);
            // cache the url for 30 minutes
            CacheHelper.putStringWithLiveTime(cacheKey,url,1800000L);
        } else {

            // An error code or an empty list is still reported as success with a null URL, and
            // nothing is cached.
            action.onRouterSuccess(event.getCallBack(), null);
        }
    }
}
