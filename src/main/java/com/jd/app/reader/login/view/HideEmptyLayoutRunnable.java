/*
 * Hides the empty-state layout of the view reached through the owning AgreementWebViewClient,
 * packaged as a Runnable for later execution.
 */
package com.jd.app.reader.login.view;

import com.weltetia.app.reader.res.views.EmptyLayout;

class HideEmptyLayoutRunnable implements Runnable {

    final AgreementWebViewClient owner;

    HideEmptyLayoutRunnable(AgreementWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }
}
