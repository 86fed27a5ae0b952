/*
 * Opens the book detail screen for a tapped ranking entry, building a bundle from that entry and
 * routing through the activity router with the fragment's host activity.
 */
package com.jd.app.reader.bookstore.ranking;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class RankingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BSRankingFragment fragment;

    RankingItemClickListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns quietly while the book list or its data has not been loaded yet.
        if (fragment.bookList == null) return;
        if (fragment.bookList.getData() == null) return;
        if (position < 0 || position > fragment.bookList.getData().size()) return;

        Bundle bundle = new Bundle();
        // Only the ebook id is passed on.
        bundle.putLong("ebookId", fragment.bookList.getData().get(position).getEbookId());
        ActivityRouter.startActivityWithBundle(fragment.getActivity(),
                ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
