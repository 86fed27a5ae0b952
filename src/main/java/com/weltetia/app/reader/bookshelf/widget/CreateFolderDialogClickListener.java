/*
 * Handles the buttons of the new-folder prompt. On the positive button it checks the entered name
 * against the existing folders, inserts a new folder at the top of the shelf items and sends a
 * CreateFolderEvent. The CreateFolderCallback attached to that event finishes moving the books.
 * Every path that does not return early hides the keyboard and dismisses both the prompt and the
 * bottom dialog.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.cover.FolderNames;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

class CreateFolderDialogClickListener implements DialogInterface.OnClickListener {
    final MoveToFolderDialogBottom dialog;
    final View view;

    CreateFolderDialogClickListener(MoveToFolderDialogBottom bottom, View view) {
        dialog = bottom;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other button only hides the keyboard and dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String trim = ((EditText) view.findViewById(R.id.edit_title)).getText().toString();
            if (!FolderNames.validateFolderName("", trim, dialog.shelfData.getFolders())) {
                // An invalid name returns here, so neither dialog is dismissed and the user can
                // correct the name.
                return;
            }
            ShelfItem.ShelfItemFolder shelfItemFolder = new ShelfItem.ShelfItemFolder(new JDFolder());
            shelfItemFolder.getJdFolder().setFolderName(trim);
            // The folder appears on the shelf before the server answers, and the callback later
            // fills in its stored fields.
            dialog.shelfData.getItems().add(0, new ShelfItem(shelfItemFolder));

            // The user id is taken from the first selected book, so dialog.books must hold at
            // least one book.
            RouterEvent createFolderEvent = new CreateFolderEvent(shelfItemFolder.getJdFolder().getFolderName(),
                    dialog.books.get(0).getJdBook().getUserId());
            createFolderEvent.setCallBack(new CreateFolderCallback(this, dialog.activity, shelfItemFolder));
            Router.executeBackground(createFolderEvent);
            dialog.shelfData.setEditMode(false);
        }

        KeyboardUtils.hideKeyboard((EditText) view.findViewById(R.id.edit_title), dialog.activity);
        dialogInterface.dismiss();
        dialog.dismiss();
    }
}
