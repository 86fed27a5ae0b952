/*
 * Confirm handler for the mobile-network download prompt that ItemChildClickListener builds for
 * one row.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

class DownloadConfirmListener implements View.OnClickListener {

    final ItemChildClickListener parent;
    final MyBooksEntity.DataBean.ItemsBean item;

    DownloadConfirmListener(ItemChildClickListener parent,
                            MyBooksEntity.DataBean.ItemsBean item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Turning the global prompt flag off makes later download taps skip the dialog and call
        // downloadBook directly, until something sets the flag back.
        BaseApplication.setIsShowDownLoadPrompt(false);
        // The download request is sent before the dialog is closed, and both happen on the click's
        // thread.
        parent.fragment.downloadBook(item, false);
        parent.fragment.dismissDownloadPrompt();
    }
}
