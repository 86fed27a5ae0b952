/*
 * Login button of the magazine list's empty view. Each tap opens the login screen through the
 * activity router, with the list activity as the starting context.
 */
package com.jd.app.reader.bookstore;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class MagazineLoginRetryListener implements EmptyLayout.OnLoginClickListener {

    final InnerMagazineListActivity activity;

    MagazineLoginRetryListener(InnerMagazineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginClick() {
        ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
    }
}
