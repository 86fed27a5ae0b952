/*
 * Login button handler for the pay page's empty layout. It opens the login screen through the
 * router unless the activity is already finishing, so no screen is started from a closing page.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PayLoginRetryListener implements EmptyLayout.OnLoginClickListener {
    final PayActivity activity;

    PayLoginRetryListener(PayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoginClick() {
        if (!this.activity.isFinishing()) {
            ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
