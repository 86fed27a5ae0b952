/*
 * Completes a version switch once TeamChangeAnimator's animations end, writing the choice into the
 * shared UserVersionInfo of the EnterpriseAccessActivity that created it. Choice 1 sets the
 * enterprise state, records the activity's team as the last one used and opens the main screen on
 * tab index 1; any other choice sets the personal state. Both paths save the record to the cache
 * under the user-id-hash key, post a UserVersionChangeEvent and close the activity with a fade.
 */
package com.jd.app.reader.login.company;

import android.os.Bundle;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.company.TeamChangeAnimator;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.UserVersionChangeEvent;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import org.greenrobot.eventbus.EventBus;

class EnterpriseChoiceCallback implements TeamChangeAnimator.Callback {

    final EnterpriseAccessActivity activity;

    final int choice;

    EnterpriseChoiceCallback(final EnterpriseAccessActivity activity, final int choice) {
        this.activity = activity;
        this.choice = choice;
    }


    @Override
    public void onAnimationsComplete() {
        if (1 == choice) {
            //企业
            UserManager.getInstance().setVersionState(1);
            activity.userVersionInfo.setUserVersionState(1);
            activity.userVersionInfo.setLastTeamInfoEntity(activity.team);
            // Entering the enterprise version always suppresses the prompt later, whatever the
            // checkbox says.
            activity.userVersionInfo.setNolongerShowTeamDialog(true);
            String teamInfoJson = JsonUtils.toJson(activity.userVersionInfo);
            CacheHelper.putString(UserManager.getInstance().getUserId().hashCode() + "_teamInfoEntity", teamInfoJson);
            UserManager.getInstance().notifyTeamVersionChanged();
            Bundle bundle = new Bundle();
            bundle.putInt("tableIndex", 1);
            ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_MAIN_ACTIVITY, bundle);
        } else {
            //个人
            UserManager.getInstance().setVersionState(0);
            activity.userVersionInfo.setUserVersionState(0);
            // The personal path follows the checkbox, and only sets the flag, never clearing one
            // saved earlier.
            if (activity.noLongerShow) {
                activity.userVersionInfo.setNolongerShowTeamDialog(true);
            }
            String teamInfoJson = JsonUtils.toJson(activity.userVersionInfo);
            CacheHelper.putString(UserManager.getInstance().getUserId().hashCode() + "_teamInfoEntity", teamInfoJson);
        }

        EventBus.getDefault().post(new UserVersionChangeEvent());
        activity.finish();

        activity.overridePendingTransition(0, R.anim.fade_out);
    }
}
