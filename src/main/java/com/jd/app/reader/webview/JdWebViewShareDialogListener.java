/*
 * Forwards the item picked in the tool dialog to the activity's share method, reaching the
 * activity through the top bar listener, then dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.WebViewToolDialog;

class JdWebViewShareDialogListener implements WebViewToolDialog.OnItemClickListener {
    final JdWebViewTopBarListener outer;

    JdWebViewShareDialogListener(JdWebViewTopBarListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClicked(WebViewToolDialog dlg, int selectID) {
        outer.activity.share(selectID);
        dlg.dismiss();
    }
}
