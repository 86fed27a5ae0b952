package com.jd.app.reader.pay.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.PageNames;

/**
 * Opens the VIP details page in the app's web view. It passes the page address and a page-name
 * tag, and uses the owning refresh callback's activity as the launch context.
 */
class VipLinkClickListener implements View.OnClickListener {

    final ShoppingCartRefreshCallback parent;
    VipLinkClickListener(ShoppingCartRefreshCallback parent){
        this.parent = parent;
    }
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.vipDetailsUrl);
        // The web view receives a page-name tag under "webViewMarkTag" alongside the address.
        bundle.putString("webViewMarkTag", PageNames.vipDetailsPage);
        ActivityRouter.startActivityWithBundle(parent.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
