/*
 * Handles a net-book sort list response for BSSecoundSortActivity. Without loadMore, the result
 * becomes activity.listEntity and its items are shown. With loadMore, any new items are appended,
 * and once pageNumber reaches the total page count of the stored first-page entity, an end marker
 * is posted 100 ms later. A failure either rolls paging back through a delayed task or switches
 * the empty layout to a no-network or no-data state.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListInfoEntity;
import com.jd.app.reader.bookstore.events.NetBookSortEvent.NetBookSortCallBack;
import com.weltetia.app.reader.res.views.EmptyLayout;

import java.util.List;

class NetBookListCallback extends NetBookSortCallBack {
        final BSSecoundSortActivity activity;
        final boolean loadMore;
        final boolean forceRefresh;

        NetBookListCallback(BSSecoundSortActivity activity, LifecycleOwner owner, boolean loadMore, boolean forceRefresh) {
            super(owner);
            this.activity = activity;
            this.loadMore = loadMore;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onSuccess(BSSecoundSortListEntity result) {
            if (!loadMore) {
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

                activity.listEntity = result;

                activity.showBookList(result.getData().getItems());
            } else {
                List<BSSecoundSortListInfoEntity> items = result.getData().getItems();
                // loadMoreComplete is called only when the page brought items. An empty page
                // leaves the footer state to the end check below.
                if (items.size() > 0) {
                    activity.adapter.loadMoreComplete();
                    activity.adapter.addData(items);
                }
                // Example: with listEntity reporting 5 total pages, a successful page 5 posts
                // NetBookLoadMoreEndTask, while page 4 leaves paging open.
                int totalPages = activity.listEntity.getData().getTotalPage();
                if (activity.pageNumber >= totalPages) {
                    activity.bookList.postDelayed(new NetBookLoadMoreEndTask(this), 100);
                }
            }
        }

        @Override
        public void onFail(int errCode, String errMessage) {
            // After a list exists, a failure keeps it visible and posts NetBookLoadMoreFailTask to
            // step pageNumber back.
            if (loadMore || activity.listEntity != null) {
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                activity.bookList.postDelayed(new NetBookLoadMoreFailTask(this), 100);
            } else {
                // Only an error code of -1 hides the list and shows the no-network view with a
                // tap-to-retry listener. Any other code shows the no-data message.
                if (errCode == -1) {
                    activity.bookList.setVisibility(View.GONE);
                    activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
                    activity.emptyLayout.setErrorClickListener(new NetBookPageRetryListener(this));
                } else {
                    activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                            R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
                }

            }
        }

    }
