/*
 * Runnable that goToAppPage posts to the main looper, so parseJsType handles each page message on
 * the UI thread.
 */
package com.jd.app.reader.webview.bridge;

class JsTypeTask implements Runnable {

    final WebViewBridge bridge;
    final String json;

    JsTypeTask(WebViewBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        bridge.parseJsType(json);
    }
}
