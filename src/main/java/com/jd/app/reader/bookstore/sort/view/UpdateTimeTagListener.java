/*
 * Handles clicks in NetSecondSortView's update-time row. It blocks the change while offline, and
 * otherwise selects the tag and notifies the owner's listener with all five indices.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class UpdateTimeTagListener implements TagFlowLayout.OnTagClickListener {
    final NetSecondSortView owner;

    UpdateTimeTagListener(NetSecondSortView view) {
        this.owner = view;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // While offline, a toast is shown and the stored selection is restored, undoing the tapped
        // tag. The click still counts as handled.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), owner.context.getString(R.string.network_connect_error));
            owner.updateTimeAdapter.setSelectedList(new int[]{owner.updateTimeIndex});
            return true;
        }
        // The tapped tag is selected first, so a repeat tap on the current tag returns without
        // notifying.
        owner.updateTimeAdapter.setSelectedList(new int[]{i});
        if (owner.updateTimeIndex == i) {
            return true;
        }
        // updateTimeIndex is stored only when a listener is set. The current sortIndex is passed
        // unclamped, so it may be 3.
        if (owner.changeListener != null) {
            owner.updateTimeIndex = i;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.wordCountIndex, owner.statusIndex, owner.updateTimeIndex, owner.sortIndex);
            return true;
        }
        return true;
    }
}
