/*
 * Reloads the page through the activity when the empty layout's error view is tapped.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.res.views.EmptyLayout;

class JdWebViewEmptyRetryListener implements EmptyLayout.OnErrorClickListener {
    final JdWebViewActivity activity;

    JdWebViewEmptyRetryListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.loadPage();
    }
}
