/*
 * Toggles the catalog between forward and reverse order by flipping the activity's reversed flag
 * and reversing the adapter's list in place.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.weltetia.app.reader.bookdetail.R;

import java.util.Collections;

class CatalogOrderClickListener implements View.OnClickListener {
    final ComicBookDetailCatalogListActivity activity;
    CatalogOrderClickListener(ComicBookDetailCatalogListActivity comicBookDetailCatalogListActivity) {
        this.activity = comicBookDetailCatalogListActivity;
    }
    @Override
    public void onClick(View view) {
        // The icon and text describe the order being switched to, so they are chosen from the old
        // flag value before it is flipped.
        if (this.activity.reversed) {
            this.activity.orderImage.setImageResource(R.mipmap.bookdetail_catalog_order_positive);
            this.activity.orderText.setText("正序");
        } else {
            this.activity.orderImage.setImageResource(R.mipmap.bookdetail_catalog_order_reverse);
            this.activity.orderText.setText("倒序");
        }
        this.activity.reversed = !this.activity.reversed;
        // Reverses the list returned by getData in place, so the full notifyDataSetChanged is
        // needed to redraw every row.
        Collections.reverse(this.activity.catalogAdapter.getData());
        this.activity.catalogAdapter.notifyDataSetChanged();
    }
}
