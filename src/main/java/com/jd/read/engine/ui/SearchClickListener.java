/*
 * Closes the bookmark menu, then opens search 320 ms later through OpenSearchTask.
 */
package com.jd.read.engine.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final BookmarkMenu panel;

    SearchClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismiss();
        // 延迟打开
        panel.activity.runDelayed(new OpenSearchTask(this), 320);
    }
}
