/*
 * Confirm button of the mobile-network download prompt that ItemChildClickListener builds.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

class DownloadConfirmClickListener implements View.OnClickListener {
    final ItemChildClickListener holder;
    final MyBooksEntity.DataBean.ItemsBean item;

    DownloadConfirmClickListener(ItemChildClickListener holder, MyBooksEntity.DataBean.ItemsBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The prompt flag is turned off first, so later downloads on mobile data skip the dialog.
        // The download then starts without auto-open, and the dialog is dismissed.
        BaseApplication.setIsShowDownLoadPrompt(false);
        holder.fragment.startDownload(item, false);
        holder.fragment.dismissLoadingDialog();
    }
}
