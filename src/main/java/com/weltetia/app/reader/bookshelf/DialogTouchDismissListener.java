/*
 * Handles touches on a folder dialog. On a press it either closes the dialog or, when the adapter
 * has an unsaved rename, tries to commit the rename first, and then hides the keyboard for the
 * given edit text.
 */
package com.weltetia.app.reader.bookshelf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class DialogTouchDismissListener implements View.OnTouchListener {

    final FolderAdapter adapter;
    final Dialog dialog;
    final EditText editText;

    DialogTouchDismissListener(final FolderAdapter adapter, final Dialog dialog, final EditText editText) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Actions other than a press are consumed without effect.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // With no window, or no focused view holding a window token, there is no edit in
            // progress to save, so the dialog simply closes.
            if (this.dialog.getWindow() == null || this.dialog.getWindow().getCurrentFocus() == null || this.dialog.getWindow().getCurrentFocus().getWindowToken() == null) {
                this.dialog.dismiss();
            }
            else {
                if (!this.adapter.pendingSave) {
                    this.dialog.dismiss();
                }
                else if (this.adapter.folderDialogHelper.commitRename(false, this.adapter.isEditMode(), this.adapter.getFolders())) {
                    this.adapter.pendingSave = false;
                }
                else {
                    return true;
                }
            }
            final EditText editText = this.editText;
            KeyboardUtils.hideKeyboard(editText, editText.getContext());
        }
        return true;
    }
}
