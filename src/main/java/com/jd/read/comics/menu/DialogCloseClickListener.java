/*
 * On click, calls the panel's requestShare and then dismisses it, so the share request is issued
 * before the panel closes.
 */
package com.jd.read.comics.menu;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final ComicsMenuPanel dialog;

    DialogCloseClickListener(ComicsMenuPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.requestShare();
        dialog.dismiss();
    }
}
