/*
 * Mirrors the floating-filter listener: a selection made on the head filter is copied onto the
 * floating filter, and the fragment is refreshed with false as the source flag.
 */
package com.jd.app.reader.bookstore.ranking;

import com.jd.app.reader.bookstore.ranking.view.RankingFilterHeader;

class HeadFilterSelectedListener implements RankingFilterHeader.OnFilterSelectedListener {
    final BSRankingFragment fragment;

    HeadFilterSelectedListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int firstIndex, int secondIndex) {
        // Without a floating filter the whole call is skipped, including the refresh.
        if (fragment.floatFilterView != null) {
            fragment.floatFilterView.setSelection(firstIndex, secondIndex);
            fragment.refreshSelection(firstIndex, secondIndex, false);
        }
    }
}
