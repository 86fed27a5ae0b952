/*
 * Click listener that dismisses the bottom-sheet dialog of the given fragment, reading the dialog
 * field at click time.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final LocalFileBaseFragment fragment;

    DismissDialogClickListener(LocalFileBaseFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
    }
}
