/*
 * On tap, shows a dialog on the fragment's activity that lists every related book of the current
 * book. An empty related list shows no dialog.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.view.View;

import com.weltetia.app.reader.bookdetail.activity.RelatedBooksDialog;
import com.weltetia.app.reader.tools.util.CollectionUtils;

class RelatedListClickListener implements View.OnClickListener{

    final BookDetailFragment fragment;

    RelatedListClickListener(BookDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isEmptyCollection(this.fragment.bookInfo.getRelated())) {
            return;
        }
        (new RelatedBooksDialog(this.fragment.activity, this.fragment.bookInfo.getRelated())).show();
    }
}
