package com.weltetia.app.reader.res.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog when its close view is tapped.
 */
class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View closeView;

    DismissClickListener(Dialog dialog, View closeView) {
        this.dialog = dialog;
        this.closeView = closeView;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
