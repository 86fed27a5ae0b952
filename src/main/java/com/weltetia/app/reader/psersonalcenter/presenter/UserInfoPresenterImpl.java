/*
 * Starts a background user-detail request and routes the result to a ProfileUpdateListener.
 * loadUserDetail builds a ShareTodayQuery for the given time frame, attaches a UserDetailCallback
 * that holds this presenter and the activity as its lifecycle owner, and passes the event to
 * Router.executeBackground.
 */
package com.weltetia.app.reader.psersonalcenter.presenter;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;
import com.weltetia.app.reader.psersonalcenter.view.ProfileUpdateListener;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

public class UserInfoPresenterImpl implements PersonalCenterPresenter {
    /**
     * Package-visible so UserDetailCallback can call the view directly.
     */
    ProfileUpdateListener view;
    private FragmentActivity activity;

    public UserInfoPresenterImpl(FragmentActivity activity,ProfileUpdateListener view) {
        this.view = view;
        this.activity = activity;
    }


    @Override
    public void loadUserDetail(int timeFrame) {
        RouterEvent event = new ShareTodayQuery(timeFrame);
        event.setCallBack(new UserDetailCallback(this, activity));
        Router.executeBackground(event);
    }
}
