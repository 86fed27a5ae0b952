/*
 * Turns a tapped catalog row into a chapter to play, then closes the catalog.
 */
package com.jd.media.player.ui;

import android.view.View;
import android.widget.AdapterView;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {

    final BookplayerCatalogFragment fragment;

    CatalogItemClickListener(BookplayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter list is reversed in place while reversed is set, so the row index is mapped
        // back to the original chapter order. For 10 chapters, row 0 becomes 9.
        if (fragment.reversed) {
            position = fragment.adapter.getCount() - 1 - position;
        }
        fragment.activity.playChapterAt(position);
        fragment.hideCatalog();
    }
}
