/*
 * Receives the export type picked in the export dialog and closes that dialog. It then starts the
 * export on the note fragment that belongs to the export click listener, passing the picked item
 * index unchanged.
 */
package com.jd.read.engine.menu;

import android.app.Dialog;

import com.weltetia.app.reader.res.dialog.ExportNoteDialog;

class ExportNoteDialogListener implements ExportNoteDialog.OnExportTypeListener {
    final ExportNoteClickListener exportClickListener;

    ExportNoteDialogListener(ExportNoteClickListener exportNoteClickListener) {
        this.exportClickListener = exportNoteClickListener;
    }

    @Override
    public void onExportTypeSelected(Dialog dialog, int selectedItem) {
        dialog.dismiss();
        exportClickListener.fragment.exportNotes(selectedItem);
    }
}
