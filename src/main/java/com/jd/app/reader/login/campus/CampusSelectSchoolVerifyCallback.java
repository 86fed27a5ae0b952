/*
 * Result handler for a school detail request made by the select-school activity. Both outcomes
 * first dismiss that activity's loading dialog. Success passes the verify mode entity to
 * handleVerifyMode. Failure shows a toast saying verification failed and to try again later.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CampusSelectSchoolVerifyCallback extends GetSchoolDetailEvent.GetSchoolDetailCallBack {
    final SignUpCampusSelectSchoolActivity activity;

    CampusSelectSchoolVerifyCallback(SignUpCampusSelectSchoolActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CollegeVerifyModeResultEntity.CollegeVerifyModeEntity collegeVerifyModeEntity) {
        activity.dismissLoadingDialog();
        activity.handleVerifyMode(collegeVerifyModeEntity);
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.getApplication(), "验证失败，请稍后再试");
    }
}
