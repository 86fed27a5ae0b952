/*
 * Toggles the bookmark for the current page: when markText is selected and the menu holds
 * bookmarks they are deleted, otherwise one is added.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.weltetia.app.reader.tools.util.CollectionUtils;

class ToggleSelectClickListener implements View.OnClickListener {

    final BookmarkMenu panel;

    ToggleSelectClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.markText.isSelected() && !CollectionUtils.isEmptyCollection(panel.bookmarks)) {
            panel.deleteBookmarks();
        } else {
            panel.addBookmark();
        }
        // The menu closes in both cases, after the add or delete request starts.
        panel.dismiss();
    }
}
