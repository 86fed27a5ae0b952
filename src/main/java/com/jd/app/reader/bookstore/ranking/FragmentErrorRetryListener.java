/*
 * Retry for the fragment's offline state. It shows the loading state at once, then after 500 ms
 * FragmentReloadRunnable reruns the first-page load, which checks the network again.
 */
package com.jd.app.reader.bookstore.ranking;

import com.weltetia.app.reader.res.views.EmptyLayout;

class FragmentErrorRetryListener implements EmptyLayout.OnErrorClickListener {


    final BSRankingFragment fragment;

    FragmentErrorRetryListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        fragment.emptyLayout.postDelayed(new FragmentReloadRunnable(this), 500);
        }
}
