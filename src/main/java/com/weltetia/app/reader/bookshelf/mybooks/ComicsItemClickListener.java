/*
 * When a comic row is tapped, starts the activity tagged JD_BOOKDETAIL_ACTIVITY, passing the
 * item's ebook id as a long in a Bundle under the key ebookId.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ComicsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ComicsFragment fragment;

    ComicsItemClickListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the fragment's loader disallows clicks.
        if (! fragment.loader.canClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        MyBooksEntity.DataBean.ItemsBean itemsBean = fragment.bookListAdapter.getData().get
                (position);
        bundle.putLong("ebookId", itemsBean.getEbookId());
        // Passes the fragment's current activity to ActivityRouter along with the detail tag.
        ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag
                .JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
