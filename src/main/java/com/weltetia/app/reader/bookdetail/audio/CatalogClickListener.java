/*
 * Opens the audio chapter catalog screen when its view is clicked. It passes the book's id, name
 * and serial status, taken from the owning fragment's bookInfo, as intent extras.
 */
package com.weltetia.app.reader.bookdetail.audio;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.activity.AudioBookDetailCatalogListActivity;

class CatalogClickListener implements View.OnClickListener{
    final AudioDetailFragment fragment;

    CatalogClickListener(AudioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // bookInfo is read at click time, so it must be non-null by the first click, and the
        // fragment's current book is the one sent.
        final Intent intent = new Intent(fragment.getActivity(), AudioBookDetailCatalogListActivity.class);
        intent.putExtra("ebookId", fragment.bookInfo.getEbookId());
        intent.putExtra("ebookName", fragment.bookInfo.getName());
        intent.putExtra("ebookStatus", fragment.bookInfo.getNetBookStatus());
        fragment.startActivity(intent);
    }
}
