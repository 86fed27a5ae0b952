/*
 * Opens the VIP details web page when the VIP description on the cover view is tapped. It puts the
 * URL and page tag into a Bundle and routes to the web view activity through ActivityRouter. A tap
 * does nothing when the view's context is not an Activity.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.PageNames;

class WebViewClickListener implements View.OnClickListener {
    final BookDetailCoverView coverView;

    WebViewClickListener(BookDetailCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.vipDetailsUrl);
        bundle.putString("webViewMarkTag", PageNames.vipDetailsPage);
        Context context = coverView.getContext();
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            ActivityRouter.startActivity(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        }
    }
}
