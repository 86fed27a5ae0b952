/*
 * Click handler that re-sorts the catalog with sortCatalog(true), then sets the order button's
 * label and selected state from the reversed flag.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class CatalogOrderClickListener implements View.OnClickListener {

    final PDFCatalogFragment fragment;

    CatalogOrderClickListener(PDFCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sortCatalog(true);
        // Reversed is read after sorting, so the label follows the new order.
        fragment.orderView.setText(fragment.reversed ? "正序" : "倒序");
        fragment.orderView.setSelected(fragment.reversed);
    }
}
