/*
 * Receives the recommended-books result for the comic detail fragment and shows or hides its
 * similarView section. The lifecycle owner is handed to the base callback, and each handler checks
 * isFragmentInvalid before touching views.
 */
package com.weltetia.app.reader.bookdetail.comics;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

class RecommendBooksCallback extends RecommendBooksRequest.RecommendBooksCallback {
    final BookComicsDetailFragment fragment;

    RecommendBooksCallback(BookComicsDetailFragment bookComicsDetailFragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onSuccess(List<BookDetailRecommendBooksEntity> list) {
        if (!fragment.isFragmentInvalid()) {
            // A null or empty list hides the section instead of showing it empty, so setData is
            // only called with at least one item.
            if (null == list || list.size() <= 0) {
                ViewUtils.setVisible(fragment.similarView, false);
            } else {
                ViewUtils.setVisible(fragment.similarView, true);
                fragment.similarView.setData(list);
            }
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (!fragment.isFragmentInvalid()) {
            ViewUtils.setVisible(fragment.similarView, false);
        }
    }
}
