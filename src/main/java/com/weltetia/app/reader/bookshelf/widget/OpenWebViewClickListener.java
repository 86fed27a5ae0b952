/*
 * Click handler that opens the VIP details page in the web view activity, passing its address and
 * page tag in the bundle, then closes the open-book error screen.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.PageNames;

class OpenWebViewClickListener implements View.OnClickListener {
    final OpenBookExceptionActivity activity;

    OpenWebViewClickListener(OpenBookExceptionActivity openBookExceptionActivity) {
        activity = openBookExceptionActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.vipDetailsUrl);
        bundle.putString("webViewMarkTag", PageNames.vipDetailsPage);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        activity.closeWithAnimation();
    }
}
