package com.jd.read.engine.ui;

import android.view.View;

class BookShareClickListener implements View.OnClickListener {
    final BookmarkMenu panel;

    BookShareClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Requests the book share before the panel closes.
        panel.requestBookShare();
        panel.dismiss();
    }
}
