/*
 * Chooses between team version (state 1) and personal version for the user, from the
 * UserVersionInfo cached under the pin-hash key and the team list in the user detail info. With no
 * cache, a user with teams gets a sticky TeamDialogEvent and one without teams is set to personal.
 * With a cache, a personal choice stays personal, and a team choice holds only while its team id
 * is still in the team list. Both apply methods save the state to the same key and change
 * UserManager's software version only when it differs.
 */
package com.jd.app.reader.login.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.CheckEnterprisePermissionsEvent;
import com.jd.app.reader.login.event.TeamDialogEvent;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/CheckEnterprisePermissionsEvent")
public class CheckEnterprisePermissionsAction extends BaseDataAction<CheckEnterprisePermissionsEvent> {

    @Override
    public void doAction(CheckEnterprisePermissionsEvent event) {

        PersonalCenterUserDetailInfoEntity userDetailInfoEntity = UserManager.getInstance().getUserDetailInfo();
        // The key is the pin's String hash plus a suffix: for pin "ab" the hash is 97*31+98 =
        // 3105, giving "3105_teamInfoEntity".
        String sCachedVersion = CacheHelper.getString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity");
        if (TextUtils.isEmpty(sCachedVersion)) {
            if (userDetailInfoEntity != null && !CollectionUtils.isEmptyCollection(userDetailInfoEntity.getTobTeam())) {
                // No version is applied on this path; being sticky, the event also reaches
                // subscribers that register after this post.
                EventBus.getDefault().postSticky(new TeamDialogEvent());
            } else {
                //未加入团队/或未获取团队信息时，默认非团队版本
                applyPersonalVersion(null);
            }
        } else {
            // Check
            //  1. Last chosen team version
            //      1.1 If is not team version. Show popup tips to notify team card
            //      1.2 If is team version. If team id is contained in personal center information. Show team card. Else personal card
            UserVersionInfo cachedUserVersionInfo = JsonUtils.fromJson(sCachedVersion, UserVersionInfo.class);
            // If fromJson yields null, control falls through to applyPersonalVersion(null), which
            // writes nothing to the cache.
            if (cachedUserVersionInfo != null) {
                //1.1
                if (cachedUserVersionInfo.getUserVersionState() != 1) {
                    // Any state other than 1 counts as personal and is saved back as 0 before the
                    // dialog check.
                    applyPersonalVersion(cachedUserVersionInfo);
                    if (!cachedUserVersionInfo.isNolongerShowTeamDialog()) {
                        //没有提示过，提示团队信息
                        EventBus.getDefault().postSticky(new TeamDialogEvent());
                    }
                    return;
                } else {
                    //1.2
                    if (userDetailInfoEntity != null && userDetailInfoEntity.getTobTeam() != null && cachedUserVersionInfo.getLastTeamInfoEntity() != null) {
                        PersonalCenterUserDetailInfoEntity.TeamBean choseTeamBean = null;
                        // Linear search by team id; teams with a null id are skipped and the first
                        // match wins.
                        for (PersonalCenterUserDetailInfoEntity.TeamBean teamBean : userDetailInfoEntity.getTobTeam()) {
                            if (teamBean.getTeamId() != null && teamBean.getTeamId().equals(cachedUserVersionInfo.getLastTeamInfoEntity().getTeamId())) {
                                choseTeamBean = teamBean;
                                break;
                            }
                        }
                        if (choseTeamBean != null) {
                            // The cached team entry is replaced by the current bean, so the saved
                            // JSON carries the team data from the latest user detail info.
                            cachedUserVersionInfo.setLastTeamInfoEntity(choseTeamBean);
                            //如果团队信息还在，展示团队身份
                            applyTeamVersion(cachedUserVersionInfo);
                            return;
                        }
                    }
                }
            }
            //如果团队信息都不在了，展示个人身份
            applyPersonalVersion(cachedUserVersionInfo);
        }

    }

    /**
     * A null info skips the cache write but the user can still be switched to team version.
     */
    private void applyTeamVersion(UserVersionInfo cachedUserVersionInfo) {
        if (cachedUserVersionInfo != null) {
            cachedUserVersionInfo.setUserVersionState(1);
            String sCacheToSave = JsonUtils.toJson(cachedUserVersionInfo);//save cache
            CacheHelper.putString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity", sCacheToSave);
        }
        // Only a change from personal to team sets version 1, calls refreshTeam and posts the
        // sticky VersionRefreshEvent; a user already on team version gets just the cache write.
        if (!UserManager.getInstance().isTeamUser()) {
            UserManager.getInstance().setSoftwareVersion(1);
            UserManager.getInstance().refreshTeam();
            EventBus.getDefault().postSticky(new VersionRefreshEvent());
        }
    }

    private void applyPersonalVersion(UserVersionInfo cachedUserVersionInfo) {
        if (cachedUserVersionInfo != null) {
            cachedUserVersionInfo.setUserVersionState(0);
            String sCacheToSave = JsonUtils.toJson(cachedUserVersionInfo);//save cache
            CacheHelper.putString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity", sCacheToSave);
        }
        // Only a switch away from team version sets version 0 and posts the sticky refresh; this
        // path makes no refreshTeam call.
        if (UserManager.getInstance().isTeamUser()) {
            UserManager.getInstance().setSoftwareVersion(0);
            EventBus.getDefault().postSticky(new VersionRefreshEvent());
        }

    }
}
