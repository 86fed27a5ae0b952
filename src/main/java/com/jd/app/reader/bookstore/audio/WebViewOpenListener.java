/*
 * Opens the team experience web page in the app's web view activity. It passes the page URL and
 * fixed display flags in a Bundle. Clicks that ClickUtils reports as too fast are dropped, so
 * repeated taps don't open the page more than once.
 */
package com.jd.app.reader.bookstore.audio;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.ClickUtils;

class WebViewOpenListener implements View.OnClickListener {

    final BookAudioFragment fragment;

    WebViewOpenListener(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String webUrl = ApiUrls.teamExperienceUrl;
        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        bundle.putInt("toolBarState", 1);
        bundle.putInt("url_from", 2);
        bundle.putInt("content_type", 0);
        bundle.putInt("navBarType", 2);

        bundle.putBoolean("isImmersionMode", true);
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
