/*
 * Applies the result of the ranking list request to BSRankingActivity. Success hides the error
 * view, stores the data in rankingEntity and builds the view pager from it.
 */
package com.jd.app.reader.bookstore.ranking;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSRankingEntity;
import com.jd.app.reader.bookstore.events.RankingEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;

class RankingLoadCallback extends RankingEvent.RankingCallBack {
    final BSRankingActivity activity;

    RankingLoadCallback(BSRankingActivity activity,LifecycleOwner lifecycleOwner){
        super(lifecycleOwner);
        this.activity=activity;
    }
    @Override
    public void onSuccess(BSRankingEntity data) {
        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        activity.rankingEntity = data;
        activity.setupViewPager();
    }

    @Override
    public void onFail(int status, String errorMsg) {
        // Status -1 shows the no-network state with a retry listener that reloads the rankings.
        // Any other failure shows the no-data state and installs no new listener here.
        if (status == -1) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            activity. emptyLayout.setErrorClickListener(new RankingLoadRetryListener(this));
        } else {
            activity. emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap
                    .bookstore_sort_nodata_icon, "去看看其它排行榜吧");
        }
    }
}
