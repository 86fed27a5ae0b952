/*
 * Confirm handler for the auto-upload bottom sheet: closes the sheet, marks the prompt as shown,
 * saves the checkbox state under the Wi-Fi auto-upload key, then imports the files it was built
 * with.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.io.File;

class ImportConfirmListener implements View.OnClickListener {
    final LocalFileInputSmartFragment fragment;
    final File[] files;

    ImportConfirmListener(LocalFileInputSmartFragment fragment, File[] files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
        // Setting this flag keeps later imports that check it from showing the prompt again.
        SpUtils.putBoolean(fragment.getActivity(), SpKey.HAVE_SHOW_AUTO_UPLOAD_DIALOG, true);
        SpUtils.putBoolean(fragment.getActivity(), SpKey.APP_WIFI_AUTO_UPLOAD_IMPORTBOOK, fragment.deleteCheckBox.isChecked());
        fragment.importFiles(files);
    }
}
