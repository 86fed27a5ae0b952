/*
 * Handler for the login button in the empty state. It opens the login screen, unless the activity
 * is already finishing.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class NovelLoginRetryListener implements EmptyLayout.OnLoginClickListener {
    final PayNetNovelActivity activity;

    NovelLoginRetryListener(PayNetNovelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginClick() {
        if (!activity.isFinishing()) {
            ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
