/*
 * Handles the plain-text reply of the per-host lookup. It takes the first address, stores it in
 * the shared cache under the queried host, and then rewrites the URL with it. An empty body, a
 * failed request or a rejected address all end in onError with -1.
 */
package com.weltetia.app.reader.tools.network;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

class DnsPodCallback extends StringCallback {

    final DNSReverseHijack hijack;

    final String host;

    final String url;

    final DNSReverseHijack.ResolveCallback callback;

    DnsPodCallback(DNSReverseHijack ownerHijack, String inputHost, String inputUrl, DNSReverseHijack.ResolveCallback inputCallback) {

        hijack = ownerHijack;
        host = inputHost;
        url = inputUrl;
        callback = inputCallback;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        callback.onError(url, host, -1);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            callback.onError(url, host, -1);
            return;
        }
        String ip;
        Map<String, DNSReverseHijack.ResolvedAddress> entries = new HashMap<>();
        if (responseBody.contains(";")) {
            String[] arr = responseBody.split(";");
            ip = arr[0];
            DNSReverseHijack.ResolvedAddress entry = new DNSReverseHijack.ResolvedAddress(host, ip);
            entries.put(host, entry);
        } else {
            ip = responseBody;
            DNSReverseHijack.ResolvedAddress entry = new DNSReverseHijack.ResolvedAddress(host, ip);
            entries.put(host, entry);
        }

        hijack.putDnsPodEntries(entries);
        // This reads the entry back through the locked getter rather than the local map, so it
        // sees whatever the shared cache holds for the host at that moment.
        DNSReverseHijack.ResolvedAddress entry = DNSReverseHijack.getDnsPodEntry(host);
        DNSReverseHijack.ResolvedAddress childEntry = hijack.rewriteHostToIp(url, entry);
        if (childEntry != null) {
            callback.onResolved(url, childEntry);
        } else {
            callback.onError(url, host, -1);
        }
    }
}
