/*
 * Opens the detail screen for the first related book of the owning fragment's current book when
 * its view is clicked, and does nothing when there are no related books.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.tools.util.CollectionUtils;

class RelatedBookClickListener implements View.OnClickListener{
    final AudioDetailFragment fragment;

    RelatedBookClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when CollectionUtils reports the related list empty, so the get(0) below
        // is not reached for an empty list.
        if (CollectionUtils.isEmptyCollection(fragment.bookInfo.getRelated())) {
            return;
        }
        Intent intent = new Intent(fragment.activity, BookDetailActivity.class);
        intent.putExtra("ebookId", ((BookDetailInfoEntity.RelatedBean) fragment.bookInfo.getRelated().get(0)).getEbookId());
        fragment.startActivity(intent);

    }
}
