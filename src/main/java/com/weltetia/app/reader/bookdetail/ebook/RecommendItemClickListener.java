/*
 * Opens the detail page of the recommended book whose item child was tapped, using the same list
 * that was handed to the view. Positions outside that list are ignored.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;

import java.util.List;

class RecommendItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RecommendBooksCallbackImpl recommendCallback;
    final List books;

    RecommendItemClickListener(RecommendBooksCallbackImpl recommendCallback, List list) {
        this.recommendCallback = recommendCallback;
        this.books = list;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, with three books, position 3 or -1 does nothing, while position 2 opens the
        // third book's detail.
        if (position >= 0 && position < this.books.size()) {
            this.recommendCallback.fragment.openBookDetail(((BookDetailRecommendBooksEntity) this.books.get(position)).getEbookId());
        }
    }
}
