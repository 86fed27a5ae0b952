package com.jd.app.reader.login.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.SchoolBean;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Fetches the schools a campus user can register with.
 */
public class LoginCampusGetSchoolListEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/login/LoginCampusGetSchoolListEvent";
    }

    public abstract static class GetSchoolListCallback extends RouterCallBack<List<SchoolBean>> {
        public GetSchoolListCallback(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
