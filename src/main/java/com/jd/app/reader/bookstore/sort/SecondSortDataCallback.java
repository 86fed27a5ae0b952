/*
 * Turns the category response for the second-level screen into an empty-layout state or a book
 * request. A non-empty category list hides the empty layout and asks the activity to resolve its
 * category, and books load only if that succeeds. Null data, a null or empty list, an unresolved
 * category and any failure each show an empty state and bind the activity's retry handler.
 */
package com.jd.app.reader.bookstore.sort;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;

class SecondSortDataCallback extends SortEvent.SortCallBack {
    final BSSecoundSortActivity activity;

    SecondSortDataCallback(BSSecoundSortActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BSSortEntity response) {
        if (response.getData() != null) {
            if (response.getData().getCategoryList() != null) {
                if (response.getData().getCategoryList().size() == 0) {
                    activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                            R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
                    activity.bindErrorRetry();
                } else {
                    activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                    if (activity.resolveCategory(response)) {
                        activity.loadBooks(false, false);
                    } else {
                        activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                                R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
                        activity.bindErrorRetry();
                    }
                }
                // Returning here skips the shared fallback below, which is reached only for null
                // data or a null category list.
                return;

            }
        }
        activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
        activity.bindErrorRetry();
    }

    @Override
    public void onFail(int errorCode, String message) {
        // Error code -1 shows the no-network view; any other code shows the no-data view with the
        // string resource text.
        if (-1 == errorCode) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        } else {
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, activity.getString(R.string.bookstore_sort_nodata));
        }
        activity.bindErrorRetry();
    }
}
