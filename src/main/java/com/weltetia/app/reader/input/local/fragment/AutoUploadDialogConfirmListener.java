/*
 * Handles the confirm button of the list fragment's auto-upload bottom sheet. It closes the sheet,
 * records that the sheet has been shown, stores the checkbox as the Wi-Fi auto-upload setting, and
 * then imports the files it was built with.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;

class AutoUploadDialogConfirmListener implements View.OnClickListener {

    final LocalFileInputListFragment fragment;
    final File[] files;

    AutoUploadDialogConfirmListener(LocalFileInputListFragment fragment, File[] files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
        SpUtils.putBoolean(fragment.getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, true);
        // This runs before importFiles so that any later read of the setting, such as the one in
        // ListImportCallback, sees the new choice.
        SpUtils.putBoolean(fragment.getActivity(), SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, fragment.deleteCheckBox.isChecked());
        fragment.importFiles(files);
    }
}
