/*
 * Feeds the category response to BSSortFragment. Null data, a null category list or an empty one
 * shows the no-data view. Otherwise the empty layout is hidden, the response is stored as
 * fragment.sortEntity, and setupViewPager builds the pages from it. This callback binds no retry
 * handler on either path.
 */
package com.jd.app.reader.bookstore.sort;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;

class SortFragmentDataCallback extends SortEvent.SortCallBack {
    final BSSortFragment fragment;

    SortFragmentDataCallback(BSSortFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BSSortEntity response) {
        if (response.getData() == null) {
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, fragment.getString(R.string.bookstore_sort_nodata));
            return;
        }
        if (response.getData().getCategoryList() == null) {
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, fragment.getString(R.string.bookstore_sort_nodata));
            return;
        }
        if (response.getData().getCategoryList().size() == 0) {
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, fragment.getString(R.string.bookstore_sort_nodata));
            return;
        }
        fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // Stored before setupViewPager runs; onFail also reads this field to tell whether
        // categories were ever loaded.
        fragment.sortEntity = response;
        fragment.setupViewPager();
    }

    @Override
    public void onFail(int errorCode, String message) {
        // Errors change the empty layout only while no response has been stored, so a failed
        // reload leaves categories that are already shown in place; code -1 shows the no-network
        // view.
        if (fragment.sortEntity == null) {
            if (-1 == errorCode) {
                fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            } else {
                fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_sort_nodata_icon, fragment.getString(R.string.bookstore_sort_nodata));
            }
        }
    }
}
