/*
 * Handles the category request of BSRankingActivity. A non-empty category list is stored in
 * sortEntities and then triggers loadRankingData, so on this path the rankings are requested after
 * the categories arrive.
 */
package com.jd.app.reader.bookstore.ranking;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;

class SortLoadCallback extends SortEvent.SortCallBack {
    final BSRankingActivity activity;

    SortLoadCallback(BSRankingActivity activity, LifecycleOwner who) {
        super(who);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BSSortEntity data) {
        // A missing data object or category list is treated like an empty list: the no-data state
        // plus the activity's retry binding.
        if (data.getData() != null && data.getData().getCategoryList() != null) {
            if (data.getData().getCategoryList().size() == 0) {
                activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap
                        .bookstore_sort_nodata_icon, "去看看其它排行榜吧");
                activity.bindEmptyLayoutRetry();
            } else {
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                activity.sortEntities = data.getData().getCategoryList();
                activity.loadRankingData();
            }
        } else {
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap
                    .bookstore_sort_nodata_icon, "去看看其它排行榜吧");
            activity.bindEmptyLayoutRetry();
        }
    }

    @Override
    public void onFail(int status, String errorMsg) {
        // Status -1 shows the no-network state; any other failure shows the no-data state with the
        // bookstore_sort_nodata text. Both paths rebind the retry afterwards.
        if (-1 == status) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap
                    .bookstore_sort_nodata_icon, activity.getString(R.string.bookstore_sort_nodata));
        }
        activity.bindEmptyLayoutRetry();
    }
}
