/*
 * Reloads comments from the first page when the user pulls the swipe-refresh layout, by calling
 * loadComments with refresh true.
 */
package com.jd.app.reader.tob.recommend;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommunityFragment fragment;

    RefreshListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadComments(true);
    }
}
