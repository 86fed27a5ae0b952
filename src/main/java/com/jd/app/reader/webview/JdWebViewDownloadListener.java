/*
 * Handles web view download requests by opening the URL in a browser through JumpRouter when its
 * host contains jd.com or 360buyimg.com; any other download is ignored.
 */
package com.jd.app.reader.webview;

import android.net.Uri;
import android.webkit.DownloadListener;

import com.weltetia.app.reader.router.jump.JumpRouter;

class JdWebViewDownloadListener implements DownloadListener {
    final JdWebView webView;

    JdWebViewDownloadListener(JdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // Without an attached activity nothing can be opened, so the request is dropped.
        if (webView.activity == null) {
            return;
        }

        // Any exception thrown while parsing or routing is printed and swallowed.
        try {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return;
            }

            // Matches by substring anywhere in the host.
            if (host.contains("jd.com") || host.contains("360buyimg.com")) {
                JumpRouter.openInBrowser(webView.activity, url);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
