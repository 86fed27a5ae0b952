/*
 * Dispatches an identity verification result to the WV authentication activity. Loading is
 * dismissed first and the returned card id is stored as the activity's sno. Verify code 1 then
 * calls onAuthSuccess, 2 calls showAuthFailed, and 3 calls showConfirmDialog.
 */
package com.jd.app.reader.login.campus;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.login.event.TodoIdentityAuthenticationEvent;
import com.weltetia.app.reader.data.entity.login.IdentityAuthenticationEntity;

class CampusWVVerifyCallback extends TodoIdentityAuthenticationEvent.IdentityAuthCallback {
    final SignUpCampusIdentityAuthenticationWithWVActivity activity;

    CampusWVVerifyCallback(SignUpCampusIdentityAuthenticationWithWVActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdentityAuthenticationEntity.VerifyResultEntity entity) {
        activity.dismissLoading();
        int code = entity.getVerifyCode();
        // Stored before branching, so every code, including unknown ones, leaves this card id in
        // sno.
        activity.sno = entity.getCardId();
        // Any code other than 1, 2 or 3 does nothing beyond the two steps above.
        if (code == 1) {
            activity.onAuthSuccess();
        } else if (code == 2) {
            activity.showAuthFailed();
        } else if (code == 3) {
            activity.showConfirmDialog();
        }
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        // A failed request is shown to the user the same way as verify code 2.
        activity.dismissLoading();
        activity.showAuthFailed();
    }
}
