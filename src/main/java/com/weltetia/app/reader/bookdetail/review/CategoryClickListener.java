/*
 * Click handler behind the cover's category labels. It turns the captured second- and third-level
 * category entries into ids and has BookDetailCoverHelper open the sort screen together with the
 * book's first-level id. A level that is missing is sent as 0.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.view.View;

import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity.CatagoryInfoBean;
import com.weltetia.app.reader.tools.base.CoreActivity;

class CategoryClickListener implements View.OnClickListener {

    final BookDetailCoverHelper owner;
    private final CoreActivity activity;
    private final CatagoryInfoBean secondCategory;
    private final CatagoryInfoBean thirdCategory;
    final BookDetailInfoEntity entity;

    CategoryClickListener(BookDetailCoverHelper bookDetailCoverHelper, CatagoryInfoBean secondCategory, CatagoryInfoBean thirdCategory, CoreActivity coreActivity, BookDetailInfoEntity bookDetailInfoEntity) {
        this.owner = bookDetailCoverHelper;
        this.secondCategory = secondCategory;
        this.thirdCategory = thirdCategory;
        this.activity = coreActivity;
        this.entity = bookDetailInfoEntity;
    }

    @Override
    public void onClick(View view) {
        int thirdCategoryId;
        CatagoryInfoBean second = this.secondCategory;
        // A null entry maps to id 0. showCategory always passes a non-null second entry, while the
        // third is null when the book has no third-level list. For example, second id 12 with no
        // third gives openCategory(activity, firstId, 12, 0).
        int secondCategoryId = second != null ? second.getId() : 0;
        CatagoryInfoBean third = this.thirdCategory;
        if (third != null) {
            thirdCategoryId = third.getId();
        } else {
            thirdCategoryId = 0;
        }
        // The first-level id is read from the entity at tap time rather than stored when the
        // listener is built.
        this.owner.openCategory(this.activity, this.entity.getFirstCatid(), secondCategoryId, thirdCategoryId);
    }
}
