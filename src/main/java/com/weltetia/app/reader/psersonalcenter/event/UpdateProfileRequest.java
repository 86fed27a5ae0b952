package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Saves the edited profile; the JSON body is posted as is.
 */
public class UpdateProfileRequest extends RouterEvent {
    private String jsonBody;

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getParams() {
        return jsonBody;
    }

    @Override
    public String getTag() {
        return "/personalcenter/editProfile";
    }

    public abstract static class ResultCallback extends RouterCallBack<BaseEntity> {
        public ResultCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
