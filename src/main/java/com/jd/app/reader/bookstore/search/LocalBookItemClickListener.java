/*
 * Handles taps on rows of the suggestion fragment's local book list by opening the book detail
 * screen for the tapped book, but only for books whose source value is 0.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class LocalBookItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchSuggestFragment fragment;

    LocalBookItemClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check stops a stale or out-of-range position from throwing when the list is
        // shorter than the adapter thinks.
        if (fragment.localBookList != null && position < fragment.localBookList.size()) {
            JDBook book = fragment.localBookList.get(position);
            // Books with any other source value, and null entries, do nothing.
            if (book != null && book.getFrom() == 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("ebookId", book.getBookId());
                // The book id goes in under the "ebookId" key, with a slide-in-from-left
                // animation.
                ActivityRouter.startActivityWithAnimation(fragment.getActivity(),
                        ActivityTag.JD_BOOKDETAIL_ACTIVITY,
                        bundle,
                        -1,
                        R.anim.slide_in_left,
                        R.anim.slide_out_left,
                        null);
            }
        }
    }
}
