/*
 * Dialog button handler that puts a file path on the system clipboard as plain text and then
 * closes the dialog.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyPathDialogListener implements DialogInterface.OnClickListener {

    final LocalFileInputSearchFragment fragment;
    final String path;

    CopyPathDialogListener(LocalFileInputSearchFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager cm = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's descriptive label; the copied text is path.
        ClipData mClipData = ClipData.newPlainText("JDReader", path);
        cm.setPrimaryClip(mClipData);
        dialog.dismiss();
    }
}
