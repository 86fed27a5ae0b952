/*
 * Click handler that opens ComicBookDetailCatalogListActivity for the fragment's current book,
 * passing its id, name and serial status as the extras ebookId, ebookName and ebookStatus.
 */
package com.weltetia.app.reader.bookdetail.comics;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.activity.ComicBookDetailCatalogListActivity;

class CatalogClickListener implements View.OnClickListener {
    final BookComicsDetailFragment fragment;

    CatalogClickListener(BookComicsDetailFragment bookComicsDetailFragment) {
        fragment = bookComicsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ComicBookDetailCatalogListActivity.class);
        // bookDetailInfo is read when the click happens, so it must be set before the catalog
        // control can be tapped.
        intent.putExtra("ebookId", fragment.bookDetailInfo.getEbookId());
        intent.putExtra("ebookName", fragment.bookDetailInfo.getName());
        intent.putExtra("ebookStatus", fragment.bookDetailInfo.getNetBookStatus());
        fragment.startActivity(intent);
    }
}
