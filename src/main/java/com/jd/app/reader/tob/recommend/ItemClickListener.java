/*
 * Passes a tap on a comment row to CommunityFragment.onCommentClicked with the row position, the
 * same call used by the reply-count button.
 */
package com.jd.app.reader.tob.recommend;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final CommunityFragment fragment;

    ItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onCommentClicked(position);
    }
}
