/*
 * Handles the buttons of PermissionHelper's settings dialog. The negative button, and any other,
 * reports -2 and dismisses; the positive button opens the app's settings, dismisses the dialog and
 * reports -3.
 */
package com.weltetia.app.reader.tools.permission;

import android.app.Activity;
import android.content.DialogInterface;

class PermissionClickListener implements DialogInterface.OnClickListener {

    final PermissionHelper owner;
    final Activity activity;

    PermissionClickListener(PermissionHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // 取消
            case DialogInterface.BUTTON_NEGATIVE:
                owner.callback.onResult(-2);
                dialog.dismiss();
                break;
            // 去设置
            case DialogInterface.BUTTON_POSITIVE:
                // Settings are opened first, which marks the helper so that a later
                // onReturnFromSettings can report -4.
                owner.openAppSettings(activity);
                dialog.dismiss();
                owner.callback.onResult(-3);
                break;
            default:
                owner.callback.onResult(-2);
                dialog.dismiss();
                break;
        }
    }
}
