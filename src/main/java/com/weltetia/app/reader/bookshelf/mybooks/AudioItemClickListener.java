/*
 * Opens the book detail screen for a tapped audio item, passing its ebookId in a bundle under the
 * key "ebookId".
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * 有声书条目点击监听。
 */
class AudioItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final AudioFragment fragment;

    AudioItemClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are dropped while the fragment's loader refuses them.
        if (!fragment.loader.canClick()) {
            return;
        }
        // Stored on the fragment before navigating, so the fragment keeps a reference to the
        // tapped item after it leaves the screen.
        fragment.selectedBean = fragment.bookListAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", fragment.bookListAdapter.getData().get(position).getEbookId());
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
