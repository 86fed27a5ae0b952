/*
 * Applies the result of a request for the auto-buy book list to the shared fields of
 * BuySettingActivity. The loadMore flag chooses between replacing the whole list and appending one
 * more page. On success it hides the empty layout or appends items and checks the page count. On
 * failure it rolls back the page counter or shows an empty state.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;
import com.weltetia.app.reader.data.entity.pay.AutoBuyListEntity;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.action.pay.autobuylist.GetAutoBuyListCallback;

import java.util.List;

class AutoBuyListCallback extends GetAutoBuyListCallback {

    final BuySettingActivity activity;

    final boolean loadMore;

    AutoBuyListCallback(BuySettingActivity activity, LifecycleOwner lifecycleOwner, boolean loadMore) {
        super(lifecycleOwner);
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(AutoBuyListEntity entity) {

        // A first-page result replaces activity.autoBuyList, and refreshList redraws from it.
        // Later pages read their total page count from this stored object.
        if (!loadMore) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            activity.autoBuyList = entity;
            activity.refreshList();
        } else {
            List<AutoBuyBookInfoEntity> items = entity.getData().getItems();
            // An empty page appends nothing and does not mark the load as complete.
            if (items.size() > 0) {
                activity.adapter.addData(items);
                activity.adapter.loadMoreComplete();
            }
            int total = activity.autoBuyList.getData().getTotalPage();
            // For example, with 3 total pages and page now 3, the end-of-list state is posted 100
            // ms later on the recycler view.
            if (activity.page >= total) {
                activity.recyclerView.postDelayed(new LoadMoreCompleteRunnable(this), 100L);
            }
        }
    }

    @Override
    public void onFail(int errorId, String errorMsg) {

        if (loadMore || activity.autoBuyList != null) {
            if (loadMore) {
                // The page was incremented before the request, so stepping it back makes the next
                // load-more ask for the same page again.
                activity.page--;
                activity.adapter.loadMoreFail();
            }
            // A list is already on screen, so the failure keeps it visible instead of showing the
            // empty state.
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            return;
        }
        // The no-data placeholder appears only when a first-page load fails and no list has ever
        // been loaded.
        activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.personal_no_book_icon, "还没有开启自动购买的书籍");
    }
}
