package com.jd.app.reader.login;

import android.content.DialogInterface;

import com.jd.app.reader.login.view.LoginEventListener;
import com.weltetia.app.reader.res.dialog.DialogHelper;

/**
 * Events of the two login forms. onRequestStart is sent once the sign-in SDK accepted the credentials,
 * and continues with the app's own session check; the loading events drive the waiting dialog.
 */
class LoginActivityDelegate implements LoginEventListener {
    final LoginActivity activity;

    LoginActivityDelegate(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowMessage(String title, String message) {
        DialogHelper.showMessageDialog(activity, title, message, "确定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onButtonVisibilityChanged(boolean loading) {
        onLoadingChanged(loading);
    }

    @Override
    public void onRequestStart() {
        activity.dismissWaitingDialog();
        activity.startLoginFlow();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            activity.showWaitingDialog();
        } else {
            activity.dismissWaitingDialog();
        }
    }
}
