/*
 * Passes the chosen share-dialog position to WebViewActivity.share, which maps positions 0–6 to a
 * target or page action, then dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;

class ShareDialogCallback implements ShareDialog.OnItemSelectedListener {
    final WebViewActivity activity;

    ShareDialogCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ShareDialog dialog, int position) {
        activity.share(position);
        dialog.dismiss();
    }
}
