/*
 * Click handler on the pay page that opens the VIP details page in the in-app web view activity.
 * It passes the page URL and mark tag to the router in a bundle.
 */
package com.jd.app.reader.pay.pay;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.PageNames;

class PayWebOpenClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayWebOpenClickListener(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // "url" is the same key the other callbacks here use to hand a URL to the router.
        bundle.putString("url", ApiUrls.vipDetailsUrl);
        bundle.putString("webViewMarkTag", PageNames.vipDetailsPage);
        ActivityRouter.startActivityWithBundle(this.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
