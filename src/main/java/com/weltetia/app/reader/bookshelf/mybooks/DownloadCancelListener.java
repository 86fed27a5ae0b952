/*
 * Closes the mobile-network download prompt when its cancel text is tapped, leaving the row's
 * status and the global prompt flag unchanged.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {

    final ItemChildClickListener parent;

    DownloadCancelListener(ItemChildClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.dismissDownloadPrompt();
    }
}
