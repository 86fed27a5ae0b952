package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;

/**
 * Callback invoked when an item in the share dialog is clicked.
 */
class ShareDialogClickListener implements WebViewToolDialog.OnItemClickListener {

    final WebViewActivity activity;

    ShareDialogClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(WebViewToolDialog dialog, int position) {
        activity.share(position);
        dialog.dismiss();
    }
}
