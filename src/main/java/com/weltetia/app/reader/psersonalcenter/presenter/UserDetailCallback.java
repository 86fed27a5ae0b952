/*
 * Forwards the outcome of a ShareTodayQuery request to the presenter's view: success hands the
 * entity to onUserDetailLoaded, and failure hands the error code and business message to
 * onUserDetailLoadFailed. The lifecycle owner goes to the superclass constructor.
 */
package com.weltetia.app.reader.psersonalcenter.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;

 class UserDetailCallback    extends ShareTodayQuery.RequestCallback {


    /**
     * The view is read from the presenter when the callback fires, not captured at construction.
     */
    final UserInfoPresenterImpl presenter;

    UserDetailCallback(UserInfoPresenterImpl presenter, LifecycleOwner owner) {
        super(owner);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PersonalCenterUserDetailInfoEntity item) {
        presenter.view.onUserDetailLoaded(item);
    }

    @Override
    public void onFail(int errorCode, String bizMessage) {
        presenter.view.onUserDetailLoadFailed(errorCode, bizMessage);

    }
}
