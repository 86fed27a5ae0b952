/*
 * Handles the buttons of the dialog shown by AccountLoginPresenter.showForgetPasswordDialog, using
 * the presenter's loginGuard to drop rapid repeat clicks. The positive button opens
 * LGForgetPasswordActivity when a network is connected. Every path except the rejected-click and
 * no-network returns then dismisses the dialog.
 */
package com.jd.app.reader.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.jd.app.reader.R;
import com.jd.app.reader.login.regist.LGForgetPasswordActivity;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

class ForgetPasswordClickListener implements DialogInterface.OnClickListener {

    final AccountLoginPresenter owner;

    ForgetPasswordClickListener(AccountLoginPresenter accountLoginPresenter) {
        this.owner = accountLoginPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A rejected click returns before dismiss, so the dialog stays open.
        if (!owner.loginGuard.canClick()) {
            return;
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                if (!NetWorkUtils.isNetworkConnected(owner.activity)) {
                    owner.showToast(owner.activity.getResources().getString(R.string.network_connect_error));
                    // Returning here leaves the dialog open, so the user can press it again once
                    // connected.
                    return;
                }
                Intent intent = new Intent(owner.activity, LGForgetPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.activity.startActivity(intent);
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                break;
            }
            default:
                break;

        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
