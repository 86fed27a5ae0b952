/*
 * Submit handler for the note-writing fragment. A note of 1 to 2000 characters hides the keyboard,
 * closes the fragment and goes to the reader's note controller: with otherNote set, the existing
 * bookNoteInfo is filled in and synced to the view with the current page; otherwise only the text
 * goes to saveNoteText.
 */
package com.jd.read.engine.menu;

import android.text.Editable;
import android.view.View;

import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Validates the typed note (not empty, at most 2000 characters) and saves it.
 */
class WriteNoteSubmitListener implements View.OnClickListener {

    final MenuWriteNoteFragment fragment;

    WriteNoteSubmitListener(MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Editable editable = fragment.commentEdit.getText();
        // Null or empty text falls to the final else and shows the empty-note toast; exactly 2000
        // characters is still accepted.
        if (editable != null && editable.length() >= 1) {
            if (editable.length() > 2000) {
                ToastUtils.showToast(fragment.context, "您输入内容大于2000个字");
            } else {
                KeyboardUtils.hideSoftInput(fragment.commentEdit, fragment.activity);
                // The fragment is closed before saving; the save calls still use the Editable
                // captured above and the permission checkbox.
                fragment.closeFragment();
                if (fragment.otherNote) {
                    fragment.bookNoteInfo.setStrNote(editable.toString());
                    // Type 211 is set on the note together with the text and the current catalog
                    // id as its section name.
                    fragment.bookNoteInfo.setiType(211);
                    fragment.bookNoteInfo.setStrsectionName(fragment.activity.getReadViewManager().getCurrentCatalog().getId());
                    int position = fragment.activity.getReadViewManager().getCurPage();
                    // An unchecked permission box sends 1 and a checked one 0, the same rule as
                    // the other branch.
                    fragment.activity.getReadViewManager().getNoteController().syncNoteToView(
                            fragment.bookNoteInfo,
                            !fragment.permissionCheck.isChecked() ? 1 : 0,
                            1,
                            position);
                } else {
                    fragment.activity.getReadViewManager().getNoteController().saveNoteText(
                            editable.toString(),
                            !fragment.permissionCheck.isChecked() ? 1 : 0,
                            false);
                }
            }
        } else {
            ToastUtils.showToast(fragment.context, "笔记内容不能为空");
        }
    }
}
