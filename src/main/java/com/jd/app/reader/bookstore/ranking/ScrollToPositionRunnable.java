/*
 * Smoothly scrolls the ranking name list so the tapped position sits at the top with no offset.
 * RankingNameClickListener posts it after changing the selection.
 */
package com.jd.app.reader.bookstore.ranking;

class ScrollToPositionRunnable implements Runnable {
    final RankingNameClickListener outer;
    final int position;

    ScrollToPositionRunnable(RankingNameClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.fragment.rankingNameList.smoothScrollToPositionFromTop(position, 0);
    }
}
