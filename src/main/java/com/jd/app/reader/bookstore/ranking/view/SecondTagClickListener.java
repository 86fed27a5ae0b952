/*
 * Handles taps on the secondary sort row. When offline, it shows a network error toast, restores
 * the stored selection and stops. Otherwise it highlights the tapped tag and does nothing more if
 * that tag was already selected. For a new tag it stores the index and reports the period and sort
 * indexes to the header's listener, e.g. tapping 3 with period index 1 calls onSelected(1, 3).
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SecondTagClickListener implements TagFlowLayout.OnTagClickListener {
    final RankingFilterHeader filter;

    SecondTagClickListener(RankingFilterHeader filter) {
        this.filter = filter;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (!NetWorkUtils.isNetworkConnected(filter.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), filter.context.getString(R.string.network_connect_error));
            // Reselecting the stored index keeps the highlight on the current choice.
            filter.sortAdapter.setSelected(new int[]{filter.selectedSortIndex});
            return true;
        }
        filter.sortAdapter.setSelected(new int[]{position});
        if (filter.selectedSortIndex == position) {
            return true;
        }
        // The index is stored only when a listener is set; with no listener the highlight moves
        // but selectedSortIndex keeps its old value.
        if (filter.selectedListener != null) {
            filter.selectedSortIndex = position;
            filter.selectedListener.onSelected(filter.selectedPeriodIndex, filter.selectedSortIndex);
        }
        return true;
    }
}
