/*
 * Callback for a school-detail request, bound to a LifecycleOwner through its superclass. On
 * success it hands the verify-mode entity to the campus layout's showVerifyMode. On failure it
 * shows a fixed toast.
 */
package com.weltetia.app.reader.psersonalcenter.view;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.login.CollegeVerifyModeResultEntity;
import com.weltetia.app.reader.router.event.login.GetSchoolDetailEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CampusVerifyCallback extends GetSchoolDetailEvent.GetSchoolDetailCallBack {
    final MineCampusLayout campusLayout;

    CampusVerifyCallback(MineCampusLayout campusLayout, LifecycleOwner owner) {
        super(owner);
        this.campusLayout = campusLayout;
    }

    @Override
    public void onSuccess(CollegeVerifyModeResultEntity.CollegeVerifyModeEntity entity) {
        campusLayout.showVerifyMode(entity);
    }

    @Override
    public void onFail(int code, String msg) {
        // The code and msg are ignored, so every failure shows the same fixed "verification
        // failed, try again later" text, using the application context from BaseApplication.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "验证失败，请稍后再试");
    }
}
