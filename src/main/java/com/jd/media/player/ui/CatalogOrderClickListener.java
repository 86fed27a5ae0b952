/*
 * Switches the catalog between its normal and reversed order and updates the order icon and label
 * to match. The adapter's data is reversed in place, so the reversed flag must always change
 * together with the data; CatalogItemClickListener relies on this to map a tapped row back to its
 * real chapter index.
 */
package com.jd.media.player.ui;

import android.view.View;

import com.jd.media.player.R;

import java.util.Collections;

/**
 * Toggles list order; reversed is true while the list is shown reversed.
 */
class CatalogOrderClickListener implements View.OnClickListener {

    final BookplayerCatalogFragment fragment;

    CatalogOrderClickListener(BookplayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The icon and label are set for the order being switched to, so they are read from the
        // flag before it flips.
        if (fragment.reversed) {
            fragment.orderImage.setImageResource(R.drawable.player_catalog_order_positive);
            fragment.orderText.setText("正序");
        } else {
            fragment.orderImage.setImageResource(R.drawable.player_catalog_order_reverse);
            fragment.orderText.setText("倒序");
        }

        fragment.reversed = !fragment.reversed;
        // Reverses the shared list in place, so clicking twice restores the original order.
        Collections.reverse(fragment.adapter.getData());
        fragment.adapter.notifyDataSetChanged();
    }
}
