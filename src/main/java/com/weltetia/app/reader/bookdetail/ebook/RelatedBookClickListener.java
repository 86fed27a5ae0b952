/*
 * Opens the detail page of the first related book of the current book when tapped. Nothing happens
 * when the related list is empty, and the other related books cannot be reached from here.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.tools.util.CollectionUtils;

class RelatedBookClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    RelatedBookClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isEmptyCollection(this.fragment.bookInfo.getRelated())) {
            return;
        }
        this.fragment.openBookDetail(((BookDetailInfoEntity.RelatedBean) this.fragment.bookInfo.getRelated().get(0)).getEbookId());
    }
}
