/*
 * Opens the book detail screen for a tapped row of PublishFragment, passing the row's ebook id
 * under the key "ebookId".
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PublishFragment fragment;

    ItemClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!fragment.loader.canClick()) {
            return;
        }
        // The tapped row is stored on the fragment even when the activity is gone and no screen
        // opens.
        fragment.selectedBook = fragment.bookListAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", fragment.bookListAdapter.getData().get(position).getEbookId());
        if (fragment.getActivity() != null) {
            ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        }
    }
}
