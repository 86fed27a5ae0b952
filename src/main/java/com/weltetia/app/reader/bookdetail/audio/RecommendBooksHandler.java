/*
 * Callback for the recommendation request that loadRecommendBooks sends. It shows the
 * similar-books view with the returned list, and hides it when the list is null or empty or when
 * the request fails. Both paths first check that the fragment is not destroyed, because the result
 * can arrive after its views are gone.
 */
package com.weltetia.app.reader.bookdetail.audio;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

class RecommendBooksHandler extends RecommendBooksRequest.RecommendBooksCallback {
    final AudioDetailFragment fragment;

    RecommendBooksHandler(AudioDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BookDetailRecommendBooksEntity> books) {
        if (!fragment.isFragmentDestroyed()) {
            if (books != null && books.size() > 0) {
                ViewUtils.setVisible(fragment.similarView, true);
                fragment.similarView.setData(books);
            } else {
                ViewUtils.setVisible(fragment.similarView, false);
            }
        }
    }

    @Override
    public void onFail(int errId, String msg) {
        if (!fragment.isFragmentDestroyed()) {
            ViewUtils.setVisible(fragment.similarView, false);
        }
    }
}
