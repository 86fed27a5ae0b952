/*
 * OkHttp interceptor that looks up the request's String tag in extraParams and, when a host is
 * stored for it, adds a Host header with that host. A request sent to a raw IP therefore still
 * names its original host. Requests with no tag, a non-String tag or no stored host pass through
 * unchanged.
 */
package com.weltetia.app.reader.tools.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HostHeaderInterceptor implements Interceptor {

    final HttpDownloadManager client;

    HostHeaderInterceptor(HttpDownloadManager ownerClient) {

        client = ownerClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Object tag = originalRequest.tag();
        String host = null;
        if (tag instanceof String) {
            host = client.extraParams.get(tag);
        }
        if (TextUtils.isEmpty(host)) {
            return chain.proceed(originalRequest);
        }

        Request.Builder builder = originalRequest.newBuilder().addHeader("Host", host);
        return chain.proceed(builder.build());
    }
}
