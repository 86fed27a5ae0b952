/*
 * Child-click handler for the recommended-books list that opens the detail page of the tapped book
 * through the fragment's openBookDetail.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;

class RecommendItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final BookComicsDetailFragment fragment;

    RecommendItemChildClickListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position is range-checked against getItemCount and the item is type-checked, so a
        // stale position or a non-book row does nothing instead of throwing.
        if (position >= 0 && position < baseQuickAdapter.getItemCount()) {
            Object itemObj = baseQuickAdapter.getItem(position);
            if (itemObj instanceof BookDetailRecommendBooksEntity) {
                BookDetailRecommendBooksEntity entity = (BookDetailRecommendBooksEntity) itemObj;
                fragment.openBookDetail(entity.getEbookId());
            }
        }
    }
}
