/*
 * Finishes the web view activity it was built with whenever the view it is attached to is clicked.
 */
package com.jd.app.reader.webview;

import android.view.View;

// Listener: back button clicked
class JdWebViewBackClickListener implements View.OnClickListener {
    final JdWebViewActivity activity;

    JdWebViewBackClickListener(JdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
