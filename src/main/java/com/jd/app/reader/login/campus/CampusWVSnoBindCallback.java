/*
 * Handles the result of a BindSnoEvent request. On success, it opens the bind-success screen with
 * the activity's sno under snoKey, posts ReloadEventP(0) on the default EventBus, and finishes the
 * activity. On failure, it only shows an identity-authentication-failed toast and leaves the
 * activity open.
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

class CampusWVSnoBindCallback extends BindSnoEvent.BindSnoCallback {
    final SignUpCampusIdentityAuthenticationWithWVActivity activity;

    CampusWVSnoBindCallback(SignUpCampusIdentityAuthenticationWithWVActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        Bundle bundle = new Bundle();
        // Read at success time, so the bundle carries whatever sno the activity holds then, such
        // as the card id stored by CampusWVVerifyCallback.
        bundle.putString("snoKey", activity.sno);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_LOGIN_CAPMUS_BIND_SNO_SUCCESS, bundle);
        EventBus.getDefault().post(new ReloadEventP(0));
        activity.finish();
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        ToastUtils.showToast(activity.getApplication(), "身份认证失败");
    }
}
