package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Loads the signed-in user's info (user/info); sync is sent as the "sync" parameter.
 */
public class ShareTodayQuery extends RouterEvent {
    private final int sync;

    public ShareTodayQuery(int sync) {
        this.sync = sync;
    }

    public int getSync() {
        return sync;
    }

    @Override
    public String getTag() {
        return "/personalcenter/getUserInfo";
    }

    public abstract static class RequestCallback extends RouterCallBack<PersonalCenterUserDetailInfoEntity> {
        public RequestCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
