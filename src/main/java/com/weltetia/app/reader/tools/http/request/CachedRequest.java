package com.weltetia.app.reader.tools.http.request;

import com.weltetia.app.reader.tools.http.encode.QueryEncoder;

import okhttp3.CacheControl;
import okhttp3.Request;

/**
 * GET with the params appended to the query; without shouldCache the answer is always fetched
 * from the network, never from the disk cache.
 */
public class CachedRequest extends BaseRequest {
    private boolean shouldCache = true;

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    @Override
    public Request build() {
        String fullUrl = url;
        String query = params == null ? "" : QueryEncoder.encode(params, "UTF-8");
        if (query.length() > 0) {
            fullUrl = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
        }
        Request.Builder builder = newBuilder(fullUrl).get();
        if (!shouldCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder.build();
    }
}
