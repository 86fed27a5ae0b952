/*
 * Opens the detail screen for a tapped row when the loader allows clicks, passing the item's ebook
 * id under the key ebookId.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MyTeamBooksFragment fragment;

    ItemClickListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!fragment.loader.canClick()) return;
        // The tapped item is kept in currentBook. SelectedBookResetCallback later refreshes that
        // row and clears the field.
        fragment.currentBook = fragment.bookListAdapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", fragment.bookListAdapter.getData().get(position).getEbookId());
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
