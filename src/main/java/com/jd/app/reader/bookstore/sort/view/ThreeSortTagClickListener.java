/*
 * Handles taps on the sub-category row of SortHeaderView. It keeps selectedThreeSort and its
 * highlight together and reports all four indices through selectListener on each real change.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ThreeSortTagClickListener implements TagFlowLayout.OnTagClickListener {

    final SortHeaderView owner;

    ThreeSortTagClickListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // With no network, a toast is shown and the highlight returns to selectedThreeSort, so the
        // row looks unchanged.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.threeSortAdapter.setSelectedList(new int[] {owner.selectedThreeSort});
            return true;
        }
        owner.threeSortAdapter.setSelectedList(new int[] {position});
        // Tapping the current sub-category, including position 0 (全部) by default, gives no
        // callback.
        if (owner.selectedThreeSort == position) {
            return true;
        }
        // The new sub-category is stored only when selectListener is set. Otherwise the highlight
        // and selectedThreeSort can disagree.
        if (owner.selectListener != null) {
            owner.selectedThreeSort = position;
            owner.selectListener.onSortSelected(owner.selectedThreeSort, owner.selectedStatus, owner.selectedPagType, owner.selectedSequence);
        }
        return true;
    }
}
