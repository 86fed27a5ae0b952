/*
 * Forwards the item picked in the share dialog to the activity's share method with its id, then
 * dismisses the dialog.
 */
package com.jd.app.reader.webview;

import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;

class ImmersiveShareItemListener implements ShareDialog.OnItemSelectedListener {
    final ImmersiveWebViewActivity activity;

    ImmersiveShareItemListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ShareDialog dlg, int selectID) {
        activity.share(selectID);
        dlg.dismiss();
    }
}
