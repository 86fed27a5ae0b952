/*
 * Closes the catalog screen when the toolbar back icon is tapped, by calling finish on the
 * activity.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final ComicBookDetailCatalogListActivity activity;
    ToolbarBackClickListener(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
