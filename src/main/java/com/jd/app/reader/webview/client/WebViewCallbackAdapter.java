package com.jd.app.reader.webview.client;

/**
 * A {@link BaseWebViewClient} for screens that take the chrome events too (full-screen video,
 * file choosers); every callback does nothing until overridden.
 */
public class WebViewCallbackAdapter extends BaseWebViewClient {

    public WebViewCallbackAdapter() {
        super();
    }
}
