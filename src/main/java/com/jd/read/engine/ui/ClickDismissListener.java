/*
 * Closes the bookmark menu, then has it call updateBookRemind.
 */
package com.jd.read.engine.ui;

import android.view.View;

class ClickDismissListener implements View.OnClickListener {

    final BookmarkMenu panel;

    ClickDismissListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismiss();
        panel.updateBookRemind();
    }
}
