/*
 * Forwards the item picked in the web view tool dialog to the activity's share method, then
 * dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;

class ImmersiveShareDialogListener implements WebViewToolDialog.OnItemClickListener {
    final ImmersiveWebViewActivity activity;

    ImmersiveShareDialogListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(WebViewToolDialog dlg, int selectID) {
        activity.share(selectID);
        dlg.dismiss();
    }
}
