/*
 * Final step of the team switch animation. When the animations finish, it records the chosen mode
 * in the cached UserVersionInfo, updates UserManager's software version, announces the change on
 * the EventBus and restarts the main activity on the matching tab. Mode 1 selects a team; any
 * other mode selects the personal edition.
 */
package com.weltetia.app.reader.res.company;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.SoftwareVersionChangedEvent;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import org.greenrobot.eventbus.EventBus;

final class TeamChangeCallback implements TeamChangeAnimator.AnimationCallback {
    final int mode;
    final UserVersionInfo userVersionInfo;
    final PersonalCenterUserDetailInfoEntity.TeamBean data;
    final Context context;

    TeamChangeCallback(int mode, UserVersionInfo userVersionInfo, PersonalCenterUserDetailInfoEntity.TeamBean data, Context context) {
        this.mode = mode;
        this.userVersionInfo = userVersionInfo;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onAnimationsComplete() {
        // teamPub becomes the version state and index becomes the tableIndex extra; both are 1 for
        // mode 1 and 0 otherwise.
        int teamPub = 0;
        int index = 0;
        if (1 == mode) {
            teamPub = 1;
            index = 1;
            userVersionInfo.setUserVersionState(teamPub);
            userVersionInfo.setLastTeamInfoEntity(data);
            // Only the team path stores the chosen team as the last team and sets the flag that
            // stops the team dialog from showing again.
            userVersionInfo.setNolongerShowTeamDialog(true);
            String jsonString = JsonUtils.toJson(userVersionInfo);
            // The cache key is the pin's hashCode plus a suffix, the same key TeamDialog.show
            // reads, so the next switch starts from this saved state.
            CacheHelper.putString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity", jsonString);
            UserManager.getInstance().refreshTeam();
        } else {
            teamPub = 0;
            index = 0;
            userVersionInfo.setUserVersionState(teamPub);
            String jsonString = JsonUtils.toJson(userVersionInfo);
            CacheHelper.putString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity", jsonString);
        }
        // Runs for both modes, after the cache write.
        UserManager.getInstance().setSoftwareVersion(teamPub);
        EventBus.getDefault().post(new SoftwareVersionChangedEvent());
        Bundle bundle = new Bundle();
        bundle.putInt("tableIndex", index);
        // Requires context to be an Activity; TeamDialog.show builds this callback only when that
        // holds.
        ActivityRouter.startActivityWithBundle((Activity) context, ActivityTag.JD_MAIN_ACTIVITY, bundle);
    }
}
