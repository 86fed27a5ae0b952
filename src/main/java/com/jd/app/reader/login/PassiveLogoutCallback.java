/*
 * Ends the passive offline notice once an auto-login attempt finishes, with its callbacks scoped
 * to a LifecycleOwner through the base class. Success only closes the screen with a slide-down
 * exit. Failure first opens the login screen and then closes this one the same way.
 */
package com.jd.app.reader.login;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PassiveLogoutCallback extends AutoLoginEvent.AutoLoginCallBack {

    final PassiveOfflineNotificationActivity activity;

    PassiveLogoutCallback(PassiveOfflineNotificationActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        activity.finish();
        activity.overridePendingTransition(0,R.anim.slide_bottom_out);
    }

    @Override
    public void onFail(int code, String msg) {
        // The login screen is started before finish, so the notice activity is still valid as the
        // context for the launch.
        ActivityRouter.startActivity(activity, ActivityTag.JD_LOGIN_ACTIVITY);
        activity.finish();
        activity.overridePendingTransition(0,R.anim.slide_bottom_out);
    }
}
