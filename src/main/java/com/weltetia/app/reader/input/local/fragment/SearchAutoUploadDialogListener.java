/*
 * Handles the confirm button of the search fragment's auto-upload bottom sheet. It closes the
 * sheet, records that the sheet was shown, saves the checkbox as the Wi-Fi auto-upload setting,
 * and then imports the stored files.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;

class SearchAutoUploadDialogListener implements View.OnClickListener {

    final LocalFileInputSearchFragment fragment;
    final File[] files;

    SearchAutoUploadDialogListener(LocalFileInputSearchFragment fragment, File[] files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
        SpUtils.putBoolean(fragment.getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, true);
        // This is saved before importFiles, so the auto-upload check in SearchImportCallback reads
        // the user's new choice.
        SpUtils.putBoolean(fragment.getActivity(), SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, fragment.deleteCheckBox.isChecked());
        fragment.importFiles(files);
    }
}
