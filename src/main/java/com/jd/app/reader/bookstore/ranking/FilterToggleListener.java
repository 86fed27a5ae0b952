/*
 * Opens the floating filter panel when the tip bar is tapped. It only ever shows the panel; the
 * fragment's hideFilterLayout closes it.
 */
package com.jd.app.reader.bookstore.ranking;

import android.view.View;

class FilterToggleListener implements View.OnClickListener {
    final BSRankingFragment fragment;

    FilterToggleListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.filterFloatLayout.getVisibility() == View.GONE) {
            fragment.filterFloatLayout.setVisibility(View.VISIBLE);
        }
    }
}
