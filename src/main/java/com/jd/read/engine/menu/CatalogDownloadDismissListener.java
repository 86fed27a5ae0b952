/*
 * Dismiss callback for the catalog's mobile-network dialog: it hides the system UI again and
 * clears the popup-showing flag that CatalogDownloadClickListener set before showing the dialog.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

class CatalogDownloadDismissListener implements DialogInterface.OnDismissListener {
    final CatalogDownloadClickListener owner;

    CatalogDownloadDismissListener(CatalogDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.fragment.readerActivity.getSystemUiHelper().hideSystemUi(owner.fragment.readerActivity, false);
        owner.fragment.readerActivity.getSystemUiHelper().setPopupShowing(owner.fragment.readerActivity, false);
    }
}
