/*
 * Handles clicks on the buy-setting entry of ReadSettingActivity. When UserManager reports a valid
 * token, it opens BuySettingActivity. Otherwise it sends the user to the login screen through
 * ActivityRouter.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class BuySettingClickListener implements View.OnClickListener {
    final ReadSettingActivity activity;

    BuySettingClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().hasValidToken()) {
            Intent intent = new Intent(this.activity, BuySettingActivity.class);
            this.activity.startActivity(intent);
            // The return keeps a logged-in user from also being routed to the login screen below.
            return;
        }
        ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
    }
}
