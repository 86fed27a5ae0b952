/*
 * Child-click listener for the similar-books list. A position inside the adapter's range whose
 * item is a recommended-book entity opens that book's detail through openBookDetail; out-of-range
 * positions and other item types are ignored.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;

class RecommendItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final AudioDetailFragment fragment;

    RecommendItemClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            Object obj = adapter.getItem(position);
            if (obj instanceof BookDetailRecommendBooksEntity) {
                BookDetailRecommendBooksEntity item = (BookDetailRecommendBooksEntity) obj;
                fragment.openBookDetail(item.getEbookId());
            }
        }
    }
}
