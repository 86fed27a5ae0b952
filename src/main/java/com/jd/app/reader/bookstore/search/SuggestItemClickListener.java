/*
 * Handles taps on online suggestion rows: it records the product name as a search keyword, closes
 * the keyboard and opens that product's detail screen.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.events.HideKeyboardEvent;
import com.jd.app.reader.bookstore.events.SearchKeywordEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import org.greenrobot.eventbus.EventBus;

class SuggestItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchSuggestFragment fragment;

    SuggestItemClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the fragment's list rather than the adapter, so a stale
        // position is ignored.
        if (position < 0 || position >= fragment.suggestList.size()) {
            return;
        }

        // SearchActivity saves this name to history, so opening a suggestion also counts as a
        // search for it.
        EventBus.getDefault().post(new SearchKeywordEvent(fragment.suggestList.get(position).getProductName()));
        EventBus.getDefault().post(new HideKeyboardEvent());

        Bundle bundle = new Bundle();
        // The product id is passed under the same "ebookId" key that the local book rows use.
        bundle.putLong("ebookId", fragment.suggestList.get(position).getProductId());
        ActivityRouter.startActivityWithAnimation(fragment.getActivity(),
                ActivityTag.JD_BOOKDETAIL_ACTIVITY,
                bundle,
                -1,
                R.anim.slide_in_left,
                R.anim.slide_out_left,
                null);
    }
}
