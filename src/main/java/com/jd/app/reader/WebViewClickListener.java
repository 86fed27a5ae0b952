/*
 * Opens the web view screen through the activity router. The bundle's url entry points at the
 * bookstore page with a cid query parameter of 100, and the web screen receives it under the url
 * key.
 */
package com.jd.app.reader;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class WebViewClickListener implements View.OnClickListener {

    final TestActivity activity;

    WebViewClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://reader.example/#/p_book_store?&cid=100");
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
