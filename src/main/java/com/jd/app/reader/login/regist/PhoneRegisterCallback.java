/*
 * Reacts to the result of the phone registration request made from the phone register screen.
 * Errors and failures end in a toast, falling back to the server_error string when the result or
 * its message is missing. Reply code 22 instead hands control to the activity's handleJump, and
 * success passes the activity's phoneNumber to handleSuccess.
 */
package com.jd.app.reader.login.regist;

import android.text.TextUtils;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.ToastUtils;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class PhoneRegisterCallback extends OnCommonCallback {

    final LGPhoneRegisterActivity activity;

    PhoneRegisterCallback(LGPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorResult result) {
        // The server_error text is the default and is replaced only when an error result exists.
        String message = this.activity.getResources().getString(R.string.server_error);
        if (result != null) {
            message = result.getErrorMsg();
        }

        ToastUtils.showToast(this.activity.context, message);
    }

    @Override
    public void onFail(FailResult result) {
        if (result == null) {
            ToastUtils.showToast(this.activity.context, this.activity.getResources().getString(R.string.server_error));
        } else {
            String message;
            if (result.getReplyCode() == 22) {
                // The server asks for a jump; the activity handles it
                result.getJumpResult();
                this.activity.handleJump();
            } else if (result.getReplyCode() == 50) {
                // Reply code 50 shows the server message as is, without the empty-message fallback
                // used for other codes.
                ToastUtils.showToast(this.activity.context, result.getMessage());
            } else {
                // For example, reply code 7 with an empty message shows server_error, while "busy"
                // is shown as "busy".
                message = this.activity.getResources().getString(R.string.server_error);
                if (!TextUtils.isEmpty(result.getMessage())) {
                    message = result.getMessage();
                }

                ToastUtils.showToast(this.activity.context, message);
            }
        }

    }

    @Override
    public void onSuccess() {
        this.activity.handleSuccess(this.activity.phoneNumber);
    }
}
