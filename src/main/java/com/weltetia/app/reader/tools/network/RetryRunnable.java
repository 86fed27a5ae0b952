/*
 * Runs on the main looper after the retry delay. It restarts the download at the IP-based URL and
 * passes the original URL second, since that URL is the key stored in extraParams.
 */
package com.weltetia.app.reader.tools.network;

class RetryRunnable implements Runnable {

    final DNSReverseHijack.ResolvedAddress resolved;

    final DownloadRetryCallback owner;

    RetryRunnable(DownloadRetryCallback ownerOwner, DNSReverseHijack.ResolvedAddress resolvedInput) {

        owner = ownerOwner;
        resolved = resolvedInput;
    }

    @Override
    public void run() {

        this.owner.client.downloadFile(resolved.getUrl(), this.owner.url, this.owner.callback, true);
    }
}
