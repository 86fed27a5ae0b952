/*
 * Wraps the caller's callback around the per-host lookup. Success is passed through with the URL
 * this wrapper was built with, and failure hands that URL to fallbackToStorage, the last step of
 * the resolution chain.
 */
package com.weltetia.app.reader.tools.network;

import androidx.annotation.NonNull;

class DnsFallbackCallback implements DNSReverseHijack.ResolveCallback {

    final DNSReverseHijack hijack;

    final String url;

    final DNSReverseHijack.ResolveCallback callback;

    DnsFallbackCallback(DNSReverseHijack ownerHijack, String inputUrl, DNSReverseHijack.ResolveCallback inputCallback) {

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
        hijack.fallbackToStorage(this.url, host, callback);

    }
}
