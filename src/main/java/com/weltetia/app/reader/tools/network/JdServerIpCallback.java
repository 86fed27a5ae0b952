/*
 * Parses the batch lookup's JSON reply, which must have retCode 0 and non-null data. It caches
 * every dn-to-item pair in the shared batch cache, then rewrites the URL with this reply's entry
 * for the queried host. Every failure calls onError with -1, which DnsRetryCallback turns into a
 * per-host lookup.
 */
package com.weltetia.app.reader.tools.network;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.http.callback.StringCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

class JdServerIpCallback extends StringCallback {

    final DNSReverseHijack hijack;

    final DNSReverseHijack.ResolveCallback callback;

    final String url;

    final String host;

    JdServerIpCallback(DNSReverseHijack ownerHijack, DNSReverseHijack.ResolveCallback inputCallback, String inputUrl, String inputHost) {

        hijack = ownerHijack;
        callback = inputCallback;
        url = inputUrl;
        host = inputHost;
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
        DNSReverseHijack.JdServerIp ip = JsonUtils.fromJson(responseBody, DNSReverseHijack.JdServerIp.class);
        if (ip == null || ip.getRetCode() != 0 || ip.getData() == null) {
            callback.onError(url, host, -1);
            return;
        }

        Map<String, DNSReverseHijack.ResolvedAddress> entries = new HashMap<>();
        // When a dn appears twice, HashMap.put keeps the later item.
        for (DNSReverseHijack.JdServerIp.DataBean dataBean : ip.getData()) {
            String dn = dataBean.getDn();
            String item = dataBean.getItem();
            DNSReverseHijack.ResolvedAddress entry = new DNSReverseHijack.ResolvedAddress(dn, item);
            entries.put(dn, entry);
        }
        hijack.putJdServerEntries(entries);
        // The entry comes from this reply, not the cache. If the queried host is absent from the
        // reply, the entry is null and the result is onError.
        DNSReverseHijack.ResolvedAddress entry = entries.get(host);
        DNSReverseHijack.ResolvedAddress childEntry = hijack.rewriteHostToIp(url, entry);

        if (childEntry != null) {
            callback.onResolved(url, childEntry);
        } else {
            callback.onError(url, host, -1);
        }
    }

}
