/*
 * Opens the book detail screen for the current book after closing the menu panel.
 */
package com.jd.read.comics.menu;

import android.os.Bundle;
import android.view.View;

class BookDetailClickListener implements View.OnClickListener {


    final ComicsMenuPanel dialog;

    BookDetailClickListener(ComicsMenuPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        try {
            // A server id that does not parse as a long, including null, makes the click return
            // early and leaves the panel open.
            bundle.putLong("ebookId", Long.parseLong(dialog.activity.getBookServerId()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        dialog.dismiss();
        // The detail screen opens 320 ms after the dismiss call, through OpenBookDetailRunnable.
        dialog.activity.runDelayed(new OpenBookDetailRunnable(this, bundle), 320);
    }
}
