/*
 * Requests the details of one school by id through the action registered for its tag, which
 * reports a CollegeVerifyModeEntity to the callback.
 */
package com.weltetia.app.reader.router.event.login;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class GetSchoolDetailEvent extends RouterEvent {

    private String schoolId;

    /**
     * The id is stored exactly as given; no null or empty check is made here.
     */
    public GetSchoolDetailEvent(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    @Override
    public String getTag() {
        return "/login/GetSchoolDetailEvent";
    }

    public abstract static class GetSchoolDetailCallBack extends RouterCallBack<CollegeVerifyModeResultEntity.CollegeVerifyModeEntity> {
        /**
         * A null owner leaves the callback unbound, so it is always delivered.
         */
        public GetSchoolDetailCallBack(@Nullable LifecycleOwner owner) {
            super(owner);
        }
    }
}
