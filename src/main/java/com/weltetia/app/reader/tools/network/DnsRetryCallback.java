/*
 * Wraps the caller's callback around the batch lookup. Success passes through with the stored URL,
 * and any failure retries the same host through resolveWithDnsPod, so the caller hears only the
 * end of the chain.
 */
package com.weltetia.app.reader.tools.network;

import androidx.annotation.NonNull;

class DnsRetryCallback implements DNSReverseHijack.ResolveCallback {

    final DNSReverseHijack hijack;

    final String url;

    final DNSReverseHijack.ResolveCallback callback;

    DnsRetryCallback(DNSReverseHijack ownerHijack, String inputUrl, DNSReverseHijack.ResolveCallback inputCallback) {

        hijack = ownerHijack;
        url = inputUrl;
        callback = inputCallback;
    }

    @Override
    public void onResolved(String url, @NonNull DNSReverseHijack.ResolvedAddress resolvedAddress) {

        callback.onResolved(this.url, resolvedAddress);

    }

    @Override
    public void onError(String url, String host, int errorCode) {
        hijack.resolveWithDnsPod(this.url, host, callback);

    }
}
