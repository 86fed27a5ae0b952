/*
 * Shows a dialog listing the owning fragment's related books when its view is clicked, and skips
 * the dialog when the book has no related entries.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.view.View;

import com.weltetia.app.reader.bookdetail.activity.RelatedBooksDialog;
import com.weltetia.app.reader.tools.util.CollectionUtils;

class RelatedClickListener implements View.OnClickListener{
    final AudioDetailFragment fragment;

    RelatedClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isEmptyCollection(fragment.bookInfo.getRelated())) {
            return;
        }
        // The dialog is built with the fragment's activity field as its context and receives the
        // same related list that was checked above.
        RelatedBooksDialog relatedBooksDialog = new RelatedBooksDialog(fragment.activity,
                fragment.bookInfo.getRelated());
        relatedBooksDialog.show();
    }
}
