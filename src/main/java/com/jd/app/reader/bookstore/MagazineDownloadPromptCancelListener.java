/*
 * Cancel button of the mobile-network download prompt. It only closes the bottom sheet, so no
 * download is started.
 */
package com.jd.app.reader.bookstore;

import android.view.View;

class MagazineDownloadPromptCancelListener implements View.OnClickListener {
    final MagazineItemChildClickListener wrapper;

    MagazineDownloadPromptCancelListener(MagazineItemChildClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.activity.dismissBottomSheet();
    }
}
