/*
 * Opens BookDetailActivity for a recommended book when a child view in the list is clicked,
 * passing that book's id under "ebookId". The book is read from the list given at construction,
 * and the activity is reached through the owning recommend callback.
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;

import java.util.List;

class RecommendBookClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final List cacheRecommendBookList;
    final BookEndPageRecommendCallback outer;

    RecommendBookClickListener(BookEndPageRecommendCallback outer, List cacheRecommendBookList) {
       this.outer = outer;
       this.cacheRecommendBookList = cacheRecommendBookList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Positions outside the cached list, such as -1 or an index past its end, are ignored so
        // that get() cannot throw.
        if (position < 0 || position >= cacheRecommendBookList.size())
            return;

        Intent intent = new Intent(outer.activity, BookDetailActivity.class);
        // The raw list is cast item by item, so it must hold only BookDetailRecommendBooksEntity
        // objects or this line throws ClassCastException.
        intent.putExtra("ebookId", ((BookDetailRecommendBooksEntity) cacheRecommendBookList.get(position)).getEbookId());
        outer.activity.startActivity(intent);
    }

}
