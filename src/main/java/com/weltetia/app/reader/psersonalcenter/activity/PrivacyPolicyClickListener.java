/*
 * Click listener that opens the web view screen on the privacy policy page, passing its address
 * under "url" and an integer under "url_from" in a Bundle through ActivityRouter.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final PersonalCenterAppAboutActivity activity;

    PrivacyPolicyClickListener(PersonalCenterAppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is built on each click, so no values carry over between launches.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://reader-api.example/h5/protocol_privacy");
        bundle.putInt("url_from", 2);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
