/*
 * Restarts comment loading from the first page when the user taps the empty layout's error view.
 */
package com.jd.app.reader.tob.recommend;

import com.weltetia.app.reader.res.views.EmptyLayout;

class RetryListener implements EmptyLayout.OnErrorClickListener {

    final CommunityFragment fragment;

    RetryListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.loadComments(true);
    }
}
