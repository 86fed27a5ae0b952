/*
 * Closes the bookmark menu, stores the READER_HIDE_OTHER_NOTE preference, then calls
 * popAllBackStack on the activity.
 */
package com.jd.read.engine.ui;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class HideOtherNotesClickListener implements View.OnClickListener {

    final BookmarkMenu panel;

    HideOtherNotesClickListener(BookmarkMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismiss();
        // The stored value is the opposite of the button's selected state: selected stores false,
        // unselected stores true.
        if (panel.hideOtherNoteText.isSelected()) {
            SpUtils.putBoolean(panel.activity, SpKey.READER_HIDE_OTHER_NOTE, false);
        } else {
            SpUtils.putBoolean(panel.activity, SpKey.READER_HIDE_OTHER_NOTE, true);
        }
        panel.activity.popAllBackStack();
    }
}
