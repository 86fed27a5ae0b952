/*
 * Tells the page that a calendar reminder was removed by calling the same global JavaScript
 * function used after adding one, so the page gets the same signal for both outcomes.
 */
package com.jd.app.reader.webview.bridge;

import com.jd.app.reader.webview.util.JDCalendarUtils;

class CancelRemindListener implements JDCalendarUtils.onCalendarRemindListener {
    final CalendarPermissionCallback parent;

    CancelRemindListener(CalendarPermissionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if (parent.bridge.mWebView != null) {
            parent.bridge.mWebView.loadUrl("javascript:window.calendrRemindSucess()");
        }
    }

    @Override
    public void onStatus(Status status) {

    }
}
