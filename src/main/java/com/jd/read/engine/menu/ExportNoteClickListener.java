/*
 * On click, shows the note export dialog. The dialog is built once with its export listener and
 * cached on the fragment, so later clicks show the same dialog.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.res.dialog.ExportNoteDialog;

class ExportNoteClickListener implements android.view.View.OnClickListener {
    final EpubBookNoteFragment fragment;

    ExportNoteClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        if (fragment.exportDialog == null) {
            fragment.exportDialog = new ExportNoteDialog(fragment.readerActivity);
            fragment.exportDialog.setExportListener(new ExportNoteDialogListener(this));
        }
        fragment.exportDialog.show();
    }
}
