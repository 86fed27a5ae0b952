package com.jd.app.reader.login.view;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.network.ApiUrls;

/**
 * Retries the agreement page when the empty layout's error view is clicked. It puts the layout
 * back into the loading state and reloads ApiUrls.registerBoxUrl, the same steps initViews takes.
 */
class RetryLoadListener implements EmptyLayout.OnErrorClickListener {
    final RegistrationAgreementView view;

    RetryLoadListener(RegistrationAgreementView view) {
        this.view = view;
    }

    @Override
    public void onErrorClick() {
        view.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        view.webView.loadUrl(ApiUrls.registerBoxUrl);
    }
}
