/*
 * Opens the lab protocol page in the in-app web view when the link in TtsTipDialog is tapped. It
 * passes the URL and asks that common parameters not be appended, using the dialog's activity as
 * the launch context.
 */
package com.jd.read.engine.ui;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.network.ApiUrls;

class ProtocolClickListener implements View.OnClickListener {
    final TtsTipDialog dialog;
    ProtocolClickListener(TtsTipDialog ttsTipDialog) {
        this.dialog = ttsTipDialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        String url = ApiUrls.labProtocolUrl;
        bundle.putString("url", url);
        // The flag is sent as false, so the web view gets the URL as stored in ApiUrls.
        bundle.putBoolean("addCommonParams", false);
        ActivityRouter.startActivityWithBundle(dialog.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
    }
}
