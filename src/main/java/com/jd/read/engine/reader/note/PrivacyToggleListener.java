/*
 * Handles the privacy checkbox, where checked means public (0) and unchecked private (1). It
 * relabels the box, then saves the current comment with keepEditing true, so the popup stays open.
 */
package com.jd.read.engine.reader.note;

import android.view.View;

class PrivacyToggleListener implements View.OnClickListener {

    final ReaderNoteMenu menu;

    PrivacyToggleListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        final boolean isChecked = menu.permissionCheckBox.isChecked();
        menu.permissionCheckBox.setText(isChecked ? "公开" : "私密");
        menu.listener.saveNoteText(menu.listener.getNoteComment(), isChecked ? 0 : 1, true);
    }
}
