/*
 * Keeps the fragment's head filter in step when a selection is made on the floating filter, then
 * asks the fragment to refresh with the chosen period and sort indexes.
 */
package com.jd.app.reader.bookstore.ranking;

import com.jd.app.reader.bookstore.ranking.view.RankingFilterHeader;

class FloatFilterSelectedListener implements RankingFilterHeader.OnFilterSelectedListener {
    final BSRankingFragment fragment;

    FloatFilterSelectedListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int firstIndex, int secondIndex) {
        // While the head filter is null nothing happens, not even the refresh; the true flag marks
        // the floating filter as the source of the change.
        if (fragment.headFilterView != null) {
            fragment.headFilterView.setSelection(firstIndex, secondIndex);
            fragment.refreshSelection(firstIndex, secondIndex, true);
        }
    }
}
