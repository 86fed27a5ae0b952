/*
 * Editor action listener tied to a FolderAdapter that consumes no action; returning false leaves
 * every IME action to default handling.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final FolderAdapter adapter;

    EditorActionListener(FolderAdapter folderAdapter) {
        this.adapter = folderAdapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
