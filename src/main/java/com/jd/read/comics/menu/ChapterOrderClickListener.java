/*
 * Flips the catalog's chapter sort order and updates the sort label to match.
 */
package com.jd.read.comics.menu;

import android.view.View;

class ChapterOrderClickListener implements View.OnClickListener {

    final ComicsCatalogFragment catalogFragment;

    ChapterOrderClickListener(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public void onClick(View v) {
        catalogFragment.toggleSort(true);
        // Reads reversed after toggleSort so the label shows the new order: 倒序 when reversed, 正序
        // otherwise.
        catalogFragment.sortText.setText(catalogFragment.reversed ? "倒序" : "正序");
        catalogFragment.sortText.setSelected(catalogFragment.reversed);
    }
}
