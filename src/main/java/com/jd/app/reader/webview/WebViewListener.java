package com.jd.app.reader.webview;

/**
 * WebView事件回调监听
 */

public interface WebViewListener {

}
