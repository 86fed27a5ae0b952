/*
 * Handles taps on the status row of SortHeaderView. It keeps selectedStatus and the statusAdapter
 * highlight in step and reports all four indices through selectListener when the status really
 * changes.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class StatusTagClickListener implements TagFlowLayout.OnTagClickListener {

    final SortHeaderView owner;

    StatusTagClickListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Offline taps are rejected: a toast is shown and the highlight goes back to
        // selectedStatus.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.statusAdapter.setSelectedList(new int[] {owner.selectedStatus});
            return true;
        }
        owner.statusAdapter.setSelectedList(new int[] {position});
        // Choosing the status that is already selected sends no callback.
        if (owner.selectedStatus == position) {
            return true;
        }
        // selectedStatus is only written here, so with no selectListener the highlight moves while
        // the stored status stays the same.
        if (owner.selectListener != null) {
            owner.selectedStatus = position;
            owner.selectListener.onSortSelected(owner.selectedThreeSort, owner.selectedStatus, owner.selectedPagType, owner.selectedSequence);
        }
        return true;
    }
}
