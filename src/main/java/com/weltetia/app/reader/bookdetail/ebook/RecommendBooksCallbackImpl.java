/*
 * Fills the similar-books section of the detail page from the recommendation request. A non-empty
 * list shows the section and its splitter, loads the data and wires item clicks to open the chosen
 * book. A null or empty list, or a failure, hides both views, and every result is dropped once the
 * fragment is invalid.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

class RecommendBooksCallbackImpl extends RecommendBooksRequest.RecommendBooksCallback {
    final BookDetailFragment fragment;

    RecommendBooksCallbackImpl(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BookDetailRecommendBooksEntity> result) {
        // The response arrives asynchronously, so views are only touched while the fragment is
        // still valid.
        if (!fragment.isFragmentInvalid()){
            if (result == null || result.size() <= 0) {
                ViewUtils.setVisible(this.fragment.similarView, false);
                ViewUtils.setVisible(this.fragment.similarSplitter, false);
            } else {
                ViewUtils.setVisible(this.fragment.similarView, true);
                ViewUtils.setVisible(this.fragment.similarSplitter, true);
                this.fragment.similarView.setData(result);
                this.fragment.similarView.setDataItemListener(new RecommendItemClickListener(this, result));
            }
        }
    }

    @Override
    public void onFail(int i, String desc) {
        if (!fragment.isFragmentInvalid()){
            ViewUtils.setVisible(this.fragment.similarView, false);
            ViewUtils.setVisible(this.fragment.similarSplitter, false);
        }
    }
}
