/*
 * Handles taps on the checkout activity's error view by switching that view to its loading state
 * and posting a DelayedReloadTask on the same view, so the reload starts 500 ms later on the UI
 * thread while the loading state is already shown.
 */
package com.jd.app.reader.pay.pay;

import com.weltetia.app.reader.res.views.EmptyLayout;

    class ErrorReloadListener implements EmptyLayout.OnErrorClickListener
    {
        final CheckoutCounterActivity activity;

        ErrorReloadListener(CheckoutCounterActivity activity_)
        {
            activity = activity_;
        }

        @Override
        public void onErrorClick()
        {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            activity.emptyLayout.postDelayed(new DelayedReloadTask(this), 500L);
        }
    }
