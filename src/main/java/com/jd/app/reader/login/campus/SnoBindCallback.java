/*
 * Handles the result of binding a student number from the identity authentication screen. Success
 * opens the bind-success screen with the student number, posts a reload event and finishes the
 * authentication screen. Failure only shows a toast.
 */
package com.jd.app.reader.login.campus;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.BindSnoEvent;
import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.ReloadEventP;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SnoBindCallback extends BindSnoEvent.BindSnoCallback {
	final SignUpCampusIdentityAuthenticationActivity activity;

    SnoBindCallback(SignUpCampusIdentityAuthenticationActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseEntity data) {
        Bundle bundle = new Bundle();
        // The student number held on the activity goes to the success screen under snoKey.
        bundle.putString("snoKey", activity.studentNo);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_LOGIN_CAPMUS_BIND_SNO_SUCCESS, bundle);
        // Posted after the success screen is started and before finish, using the same
        // ReloadEventP(0) sent after login.
        EventBus.getDefault().post(new ReloadEventP(0));
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg) {
        // The code and msg are ignored, and the screen stays open.
        ToastUtils.showToast(activity.getApplication(), "身份认证失败");
    }
}
