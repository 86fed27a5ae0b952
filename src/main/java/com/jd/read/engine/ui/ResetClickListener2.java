package com.jd.read.engine.ui;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
    final BookmarkMenu panel;

    ResetClickListener2(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Refreshes the bookmarks before the panel closes.
        panel.fetchBookmarks();
        panel.dismiss();
    }
}
