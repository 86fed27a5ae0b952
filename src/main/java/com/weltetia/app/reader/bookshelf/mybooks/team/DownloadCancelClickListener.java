/*
 * Cancel button of the mobile-network download prompt: it only calls the fragment's
 * dismissLoadingDialog and starts no download.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
    final ItemChildClickListener holder;

    DownloadCancelClickListener(ItemChildClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.dismissLoadingDialog();
    }
}
