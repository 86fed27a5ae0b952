/*
 * Loads the bundled error page from the app's assets into the bind WebView, then finishes the
 * owning LGBindWebActivity at once.
 */
package com.jd.app.reader.login;

class LoadErrorPageTask implements Runnable {
    final BindWebViewClient owner;

    LoadErrorPageTask(BindWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.webView.loadUrl("file:///android_asset/error/error.html");
        this.owner.activity.finish();
    }
}
