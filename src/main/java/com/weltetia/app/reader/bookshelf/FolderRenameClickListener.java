/*
 * Starts a folder rename: the adapter is marked as having a pending save, the edit controller
 * switches to its rename field, and the soft keyboard is opened on that field.
 */
package com.weltetia.app.reader.bookshelf;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class FolderRenameClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final EditText editText;

    FolderRenameClickListener(FolderAdapter folderAdapter, EditText editText) {
        this.adapter = folderAdapter;
        this.editText = editText;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        adapter.pendingSave = true;
        // Only the true branch of commitRename runs here, so the isEditMode value and the null
        // folder list go unused.
        adapter.folderDialogHelper.commitRename(true, adapter.isEditMode(), null);
        KeyboardUtils.showKeyboard(editText, editText.getContext());
    }
}
