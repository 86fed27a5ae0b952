/*
 * Handles taps on the price-type row of SortHeaderView. It updates selectedPagType and the
 * pagTypeAdapter highlight together and reports all four indices through selectListener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PagTypeTagClickListener implements TagFlowLayout.OnTagClickListener {

    final SortHeaderView owner;

    PagTypeTagClickListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // When offline, the tap is undone: a toast is shown and the highlight moves back to
        // selectedPagType.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.pagTypeAdapter.setSelectedList(new int[] {owner.selectedPagType});
            return true;
        }
        owner.pagTypeAdapter.setSelectedList(new int[] {position});
        // Re-tapping the selected price type stops here without notifying anyone.
        if (owner.selectedPagType == position) {
            return true;
        }
        // selectedPagType is stored only when selectListener is set. Without it, the highlighted
        // tag and the stored index can differ.
        if (owner.selectListener != null) {
            owner.selectedPagType = position;
            owner.selectListener.onSortSelected(owner.selectedThreeSort, owner.selectedStatus, owner.selectedPagType, owner.selectedSequence);
        }
        return true;
    }
}
