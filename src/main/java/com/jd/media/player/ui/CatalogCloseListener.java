/*
 * Closes the catalog panel when the attached view is clicked.
 */
package com.jd.media.player.ui;

import android.view.View;

class CatalogCloseListener implements View.OnClickListener{

    final BookplayerCatalogFragment fragment;

    CatalogCloseListener(BookplayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideCatalog();
    }
}
