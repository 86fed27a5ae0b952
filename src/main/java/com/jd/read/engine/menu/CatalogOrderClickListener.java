/*
 * Toggles the catalog's sort order, then sets the order label's text and selected state from the
 * fragment's resulting descending flag.
 */
package com.jd.read.engine.menu;

import android.view.View;

class CatalogOrderClickListener implements View.OnClickListener {
    final EpubCatalogFragment fragment;

    CatalogOrderClickListener(EpubCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSortOrder(true);
        fragment.orderView.setText(fragment.sortDescending ? "倒序" : "正序");
        fragment.orderView.setSelected(fragment.sortDescending);
    }
}
