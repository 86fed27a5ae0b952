/*
 * Replaces the agreement page with the bundled error HTML asset and switches the empty layout to
 * its no-data state, showing the icon and the reload text from string resources.
 */
package com.jd.app.reader.login.view;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;

class ShowWebErrorRunnable implements Runnable {

    final AgreementWebViewClient owner;

    ShowWebErrorRunnable(AgreementWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.webView.loadUrl("file:///android_asset/error/error.html");
        owner.view.emptyLayout.setStatus(
                EmptyLayout.ShowStatus.NODATA,
                R.mipmap.res_web_nodata_icon,
                owner.view.context.getResources().getString(R.string.web_comm_web_reload)
        );
    }
}
