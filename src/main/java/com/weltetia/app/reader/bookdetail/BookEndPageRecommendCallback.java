/*
 * Shows or hides the similar-books view on BookEndPageActivity according to the recommended-books
 * response. A non-empty list is made visible, bound to the view and wired to a click listener. A
 * null or empty list, or a failure, sets the view to GONE so it takes no layout space.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.RecommendBooksRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;

import java.util.List;

class BookEndPageRecommendCallback extends RecommendBooksRequest.RecommendBooksCallback {
    final	BookEndPageActivity activity;

	BookEndPageRecommendCallback(BookEndPageActivity activity, LifecycleOwner owner) {
		super(owner);
		this.activity = activity;

	}

	@Override
	public void onSuccess(List<BookDetailRecommendBooksEntity> recommendBooksEntities) {
		if (null != recommendBooksEntities && recommendBooksEntities.size() > 0) {
            activity.similarBooksView.setVisibility(View.VISIBLE);
            activity.similarBooksView.setData(recommendBooksEntities);
            // The listener gets the same list instance that was passed to setData, so a clicked
            // position indexes into the items on screen.
            activity.similarBooksView.setDataItemListener(new RecommendBookClickListener(this, recommendBooksEntities));
        } else {
			activity.similarBooksView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFail(int errorCode, String msg) {
		activity.similarBooksView.setVisibility(View.GONE);
	}
}
