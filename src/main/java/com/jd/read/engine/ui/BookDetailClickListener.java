/*
 * Opens the book detail screen for the current book, closing the bookmark menu first and starting
 * the screen 320 ms later through OpenBookDetailTask.
 */
package com.jd.read.engine.ui;

import android.os.Bundle;
import android.view.View;

class BookDetailClickListener implements View.OnClickListener {

    final BookmarkMenu panel;

    BookDetailClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // If the server id is not a parseable long, the click does nothing, so the menu stays open
        // and no screen opens.
        try {
            bundle.putLong("ebookId", Long.parseLong(panel.activity.getBookServerId()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        panel.dismiss();
        panel.activity.runDelayed(new OpenBookDetailTask(this, bundle), 320);
    }
}
