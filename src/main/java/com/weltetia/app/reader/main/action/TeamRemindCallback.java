/*
 * Router callback for NewTeamRemindAction that, on success, checks that its team id is one of the
 * user's teams before reminding. The result object is ignored, and the team list is read again
 * from UserManager. On a match, it saves the team id under NEW_TEAM_REMIND_TEAM_ID in the action's
 * app preferences, then posts a TeamDialogEvent with show set and a ReloadEventP(2).
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;
import android.text.TextUtils;

import com.jd.app.reader.login.event.TeamDialogEvent;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.event.ReloadEventP;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TeamRemindCallback extends RouterCallBack {
    final NewTeamRemindAction action;
    final String teamId;

    TeamRemindCallback(NewTeamRemindAction action, Application application, String teamId) {
        super(application);
        this.action = action;
        this.teamId = teamId;
    }

    /**
     * A failure produces no reminder and no events.
     */
    @Override
    public void onFail(int code, String message) {

    }

    @Override
    public void onSuccess(Object result) {
        PersonalCenterUserDetailInfoEntity entity = UserManager.getInstance().getUserDetailInfo();
        if (entity == null) {
            return;
        }
        List<PersonalCenterUserDetailInfoEntity.TeamBean> groupList = entity.getTobTeam();
        if (groupList == null || groupList.size() == 0) {
            return;
        }
        boolean find = false;
        for (PersonalCenterUserDetailInfoEntity.TeamBean item : groupList) {
            // TextUtils.equals handles null, so a null teamId matches only a team whose id is also
            // null.
            if (TextUtils.equals(this.teamId, item.getTeamId())) {
                find = true;
                break;
            }
        }
        if (find == false) {
            return;
        }
        SpUtils.putString(this.action.app, SpKey.NEW_TEAM_REMIND_TEAM_ID, this.teamId);
        TeamDialogEvent event = new TeamDialogEvent();
        event.setShow(true);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new ReloadEventP(2));
    }
}
