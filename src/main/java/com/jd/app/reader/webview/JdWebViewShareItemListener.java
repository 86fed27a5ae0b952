/*
 * Forwards the item picked in the share dialog to the activity's share method through the top bar
 * listener, then dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;

class JdWebViewShareItemListener implements ShareDialog.OnItemSelectedListener {
    final JdWebViewTopBarListener outer;

    JdWebViewShareItemListener(JdWebViewTopBarListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(ShareDialog dlg, int selectID) {
        outer.activity.share(selectID);
        dlg.dismiss();
    }
}
