/*
 * Opens BSSecoundSortActivity for a tapped card in BSSortPageFragment's grid, passing the
 * second-level entity at that position as the extra "data".
 */
package com.jd.app.reader.bookstore.sort;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SortItemClickAdapterListener implements BSSortPageFragment.ItemClickListener {
    final BSSortPageFragment fragment;

    SortItemClickAdapterListener(BSSortPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // A null entity, a null list or a position outside 0..size-1 returns without navigating,
        // so position 4 in a 4-item list does nothing.
        if (fragment.sortEntity == null) {
            return;
        }
        if (fragment.sortEntity.getSubCategory() == null){
            return;
        }
        if (position < 0 || position >= fragment.sortEntity.getSubCategory().size()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BSSecoundSortActivity.class);
        // The entity is cast to Serializable for putExtra, so its class must implement that
        // interface.
        intent.putExtra("data", (Serializable) fragment.sortEntity.getSubCategory().get(position));
        fragment.startActivity(intent);
    }
}
