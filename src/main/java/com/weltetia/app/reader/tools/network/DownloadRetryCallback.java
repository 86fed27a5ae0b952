/*
 * Receives the DNS result for a download that failed. On success it stores the original host under
 * the original URL in extraParams, so that HostHeaderInterceptor can name that host when the retry
 * goes to the IP URL. It then schedules RetryRunnable on the main looper after 300 ms and reports
 * the event. On failure it reports the download's own error code to the caller.
 */
package com.weltetia.app.reader.tools.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.util.LogUtils;

class DownloadRetryCallback implements DNSReverseHijack.ResolveCallback {

    final HttpDownloadManager.DownloadCallback callback;

    final HttpDownloadManager client;

    final int errorCode;

    final String url;

    DownloadRetryCallback(HttpDownloadManager ownerClient, HttpDownloadManager.DownloadCallback inputCallback, int inputErrorCode, String inputUrl) {

        client = ownerClient;
        callback = inputCallback;
        errorCode = inputErrorCode;
        url = inputUrl;
    }

    @Override
    public void onResolved(String url, @NonNull DNSReverseHijack.ResolvedAddress resolvedAddress) {
        // An empty host clears any old entry, so the retry sends no stale Host header.
        if (!TextUtils.isEmpty(resolvedAddress.getHost())) {
            client.extraParams.put(this.url, resolvedAddress.getHost());
        } else {
            client.extraParams.remove(this.url);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RetryRunnable(this, resolvedAddress), 300L);
        LogUtils.log("tracer", "downLoad Retry：" + this.url);
        client.reportException("url:" + url + " errorCode:" + errorCode + ";host:" + resolvedAddress.getHost() + ";ip:" + resolvedAddress.getIp());
    }

    @Override
    public void onError(String url, String host, int errorCode) {

        // This reports the download's original error code, not the -1 from DNS, with the message
        // "(code)".
        callback.onFailure(this.errorCode, "(" + this.errorCode + ")", new Throwable("DNS Error"));
        LogUtils.log("tracer", "downLoad onFailure：" + this.url);
    }
}
