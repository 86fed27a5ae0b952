package com.weltetia.app.reader.bookdetail.ebook;

import com.weltetia.app.reader.res.dialog.MobileDownloadDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;

/**
 * Choice made in the mobile-network download prompt.
 */
class DownloadPromptListenerImpl implements MobileDownloadDialog.DownloadChoiceListener {
    final BookDetailFragment fragment;

    DownloadPromptListenerImpl(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.handleDownloadTap();
        // Confirming turns the prompt off through BaseApplication. Cancel changes nothing.
        BaseApplication.setIsShowDownLoadPrompt(false);
    }

    @Override
    public void onCancel() {
        
    }
}
