/*
 * Asks CommunityFragment for further comments when the adapter requests more, passing refresh
 * false, unlike pull-to-refresh and retry.
 */
package com.jd.app.reader.tob.recommend;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommunityFragment fragment;

    LoadMoreListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadMoreRequested() {
        fragment.loadComments(false);
    }
}
