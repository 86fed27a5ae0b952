/*
 * Reads login state, user id and the stored user detail from the UserManager singleton.
 * getUserDetail parses the user info JSON held by UserManager into a main-page result entity and
 * returns its data part.
 */
package com.weltetia.app.reader.psersonalcenter.repository;

import com.weltetia.app.reader.data.entity.user.PersonalCenterMainPageResultEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.util.JsonUtils;

public class UserRepository implements UserDataSource {

    @Override
    public boolean isLoggedIn() {
        return UserManager.getInstance().hasValidToken();
    }

    @Override
    public PersonalCenterUserDetailInfoEntity getUserDetail() {
        // Returns null when parsing gives null or throws; an Exception has its stack trace
        // printed, while any other Throwable is caught with no output.
        try {
            PersonalCenterMainPageResultEntity userMainPage = JsonUtils.fromJson(UserManager.getInstance()
                    .getUserInfoJson(), PersonalCenterMainPageResultEntity.class);
            return userMainPage != null ? userMainPage.getData() : null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public String getUserId() {
        return UserManager.getInstance().getPin();
    }
}
