/*
 * Retry listener that RankingLoadCallback installs after a -1 failure. A tap calls the activity's
 * loadRankingData right away, with no connectivity check in this class.
 */
package com.jd.app.reader.bookstore.ranking;

import com.weltetia.app.reader.res.views.EmptyLayout;

class RankingLoadRetryListener implements EmptyLayout.OnErrorClickListener {
    final RankingLoadCallback callback;
    RankingLoadRetryListener(RankingLoadCallback callback){
        this.callback =callback;
    }
    @Override
    public void onErrorClick() {
        callback.activity.loadRankingData();
    }
}
