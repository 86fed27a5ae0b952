/*
 * Prepares the folder-name field for typing. The cursor goes to the end of the edit_title text,
 * then the field takes focus, and then the soft keyboard is shown for it using the dialog's
 * activity.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;
import android.widget.EditText;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final MoveToFolderDialogBottom bottom;
    final EditText text;
    final View view;

    ShowKeyboardRunnable(MoveToFolderDialogBottom bottom, EditText editText, View view) {
        this.bottom = bottom;
        text = editText;
        this.view = view;
    }

    @Override
    public void run() {
        text.setSelection(((EditText) view.findViewById(R.id.edit_title)).getText().toString().length());
        // Focus is requested before the keyboard is shown, so the keyboard is opened for this
        // field.
        text.requestFocus();
        KeyboardUtils.showKeyboard(text, bottom.activity);
    }
}
