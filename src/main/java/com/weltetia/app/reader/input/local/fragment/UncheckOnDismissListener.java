/*
 * Dismiss listener that clears the fragment's deleteCheckBox whenever the dialog closes, so the
 * box starts unchecked next time.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.content.DialogInterface;

class UncheckOnDismissListener implements DialogInterface.OnDismissListener {
    final LocalFileBaseFragment fragment;

    UncheckOnDismissListener(LocalFileBaseFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.deleteCheckBox.setChecked(false);

    }
}
