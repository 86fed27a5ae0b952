package com.jd.app.reader.login.view;

import android.app.Activity;
import android.view.View;

/**
 * Acts on the agreement result on the UI thread. On agreement it schedules a ClearFocusRunnable 10
 * ms later on the web view, hides the agreement view and notifies its click listener. On refusal
 * it finishes the hosting activity.
 */
class LoadFinishTask implements Runnable {
    final AgreementWebViewClient agreementClient;
    final boolean success;

    LoadFinishTask(AgreementWebViewClient agreementClient, boolean success) {
        this.agreementClient = agreementClient;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            agreementClient.view.webView.postDelayed(new ClearFocusRunnable(this), 10);
            agreementClient.view.rootView.setVisibility(View.GONE);
            // No null check here, so setOnClick must have been called before an agreement arrives.
            agreementClient.view.clickListener.onAgreementClick();
        } else {
            ((Activity) agreementClient.view.context).finish();
        }
    }
}
