/*
 * Opens the team experience page in the web view activity when its view is clicked, ignoring rapid
 * repeat taps through ClickUtils.isFastClick. The bundle carries the URL from
 * ApiUrls.teamExperienceUrl, fixed values for toolbar state, source, content type and navigation
 * bar type, and immersion mode turned on.
 */
package com.jd.app.reader.bookstore;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.ClickUtils;

class OpenWebViewClickListener implements android.view.View.OnClickListener {
    final BookStoreFragment fragment;

    @Override
    public void onClick(View view) {
        if(ClickUtils.isFastClick())
            return;
        String url = ApiUrls.teamExperienceUrl;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("toolBarState", 1);
        bundle.putInt("url_from", 2);
        bundle.putInt("content_type", 0);
        bundle.putInt("navBarType", 2);
        bundle.putBoolean("isImmersionMode", true);
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }

    OpenWebViewClickListener(BookStoreFragment bookStoreFragment) {
        super();
        fragment = bookStoreFragment;
    }
}
