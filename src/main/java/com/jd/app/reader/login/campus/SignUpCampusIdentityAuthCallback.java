/*
 * Handles the identity-authentication result on the sign-up verification screen. It hides the
 * loading indicator first, then hands the outcome to the matching activity method.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.TodoIdentityAuthenticationEvent;
import com.weltetia.app.reader.data.entity.login.IdentityAuthenticationEntity;

class SignUpCampusIdentityAuthCallback extends TodoIdentityAuthenticationEvent.IdentityAuthCallback {
	final SignUpCampusIdentityAuthenticationActivity activity;

    SignUpCampusIdentityAuthCallback(SignUpCampusIdentityAuthenticationActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdentityAuthenticationEntity.VerifyResultEntity data) {
        activity.dismissLoading();

        // 1 calls onAuthSuccess, 2 calls showAuthFailed and 3 calls showConfirmDialog. Any other value
        // only closes the loading dialog.
        int verifyCode = data.getVerifyCode();
        if (verifyCode == 1) {
            activity.onAuthSuccess();
        } else if (verifyCode == 2) {
            activity.showAuthFailed();
        } else if (verifyCode == 3) {
            activity.showConfirmDialog();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        activity.dismissLoading();

        // A failed request is shown the same way as verify code 2. Its code and msg are not used.
        activity.showAuthFailed();
    }
}
