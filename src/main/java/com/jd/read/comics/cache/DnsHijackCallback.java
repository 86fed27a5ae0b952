/*
 * Clears the downloader's hijackChecking flag when a resolve ends, with either an error or an
 * address, so that a later failed download can start another resolve; the resolved address is not
 * used here.
 */
package com.jd.read.comics.cache;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.network.DNSReverseHijack;

class DnsHijackCallback implements DNSReverseHijack.ResolveCallback {
    final ComicsImageDownloader owner;

    DnsHijackCallback(ComicsImageDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String originUrl, String hostName, int code) {
        owner.setChecking(false);
    }

    @Override
    public void onResolved(String originUrl, @NonNull DNSReverseHijack.ResolvedAddress address) {
        owner.setChecking(false);
    }
}
