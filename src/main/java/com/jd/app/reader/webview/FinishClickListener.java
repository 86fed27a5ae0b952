/*
 * Click listener for the close button that finishes the activity at once, without first stepping
 * back through web history.
 */
package com.jd.app.reader.webview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    FinishClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
