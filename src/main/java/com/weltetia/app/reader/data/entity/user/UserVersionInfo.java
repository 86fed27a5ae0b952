package com.weltetia.app.reader.data.entity.user;

/**
 * The user's choice of personal or team version, cached per pin.
 */
public class UserVersionInfo {

    private String userId;
    private int userVersionState;
    private boolean nolongerShowTeamDialog;
    private PersonalCenterUserDetailInfoEntity.TeamBean lastTeamInfoEntity;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserVersionState() {
        return userVersionState;
    }

    public void setUserVersionState(int userVersionState) {
        this.userVersionState = userVersionState;
    }

    public boolean isNolongerShowTeamDialog() {
        return nolongerShowTeamDialog;
    }

    public void setNolongerShowTeamDialog(boolean nolongerShowTeamDialog) {
        this.nolongerShowTeamDialog = nolongerShowTeamDialog;
    }

    public PersonalCenterUserDetailInfoEntity.TeamBean getLastTeamInfoEntity() {
        return lastTeamInfoEntity;
    }

    public void setLastTeamInfoEntity(PersonalCenterUserDetailInfoEntity.TeamBean lastTeamInfoEntity) {
        this.lastTeamInfoEntity = lastTeamInfoEntity;
    }
}
