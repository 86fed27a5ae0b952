/*
 * Handles the user's choice of export format in the export-notes dialog. It closes the dialog,
 * then starts the export with the chosen type.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.app.Dialog;

import com.weltetia.app.reader.res.dialog.ExportNoteDialog;

class ExportNoteDialogCallback implements ExportNoteDialog.OnExportTypeListener {
    final PersonalCenterNotesListActivity activity;

    ExportNoteDialogCallback(PersonalCenterNotesListActivity personalCenterNotesListActivity) {
        this.activity = personalCenterNotesListActivity;
    }

    @Override // com.weltetia.app.reader.res.dialog.ExportNoteDialog.OnExportTypeListener
    public void onExportTypeSelected(Dialog dialog, int exportType) {
        // Closes the dialog before the export starts, so it is gone whether the export succeeds or
        // fails.
        dialog.dismiss();
        // exportType is passed through unchanged.
        this.activity.exportNotes(exportType);
    }
}
