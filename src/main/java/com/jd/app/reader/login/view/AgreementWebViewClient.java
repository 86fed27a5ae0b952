/*
 * Turns web view callbacks for the registration agreement page into work on the owning view. Each
 * callback first lets the base client run, then posts a runnable through the empty layout, so the
 * change runs on that view's UI thread.
 */
package com.jd.app.reader.login.view;

import com.jd.app.reader.webview.client.BaseWebViewClient;

class AgreementWebViewClient extends BaseWebViewClient {
    final RegistrationAgreementView view;

    AgreementWebViewClient(RegistrationAgreementView view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        view.emptyLayout.post(new ShowWebErrorRunnable(this));
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        view.emptyLayout.post(new HideEmptyLayoutRunnable(this));
    }

    @Override
    public void onAgreementResult(boolean agreed) {
        super.onAgreementResult(agreed);
        // The agreed flag is captured in the task, which acts on it once the posted task runs.
        view.emptyLayout.post(new LoadFinishTask(this, agreed));
    }
}
