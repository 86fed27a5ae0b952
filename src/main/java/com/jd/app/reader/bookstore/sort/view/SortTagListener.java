/*
 * Handles clicks in NetSecondSortView's sort row. It blocks the change while offline, and
 * otherwise lets applySortSelection decide the new sort state and whether to notify.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SortTagListener implements TagFlowLayout.OnTagClickListener {
    final NetSecondSortView owner;

    SortTagListener(NetSecondSortView view) {
        this.owner = view;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // While offline, a toast is shown and the stored selection is put back, undoing the tapped
        // tag. The click still counts as handled.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), owner.context.getString(R.string.network_connect_error));
            // A stored sortIndex of 3 (tag 2, down state) is shown on tag 2, since position 3 does
            // not exist.
            if (owner.sortIndex >= owner.sortNames.length) {
                owner.sortAdapter.setSelectedList(new int[]{owner.sortNames.length - 1});
                return true;
            }
            owner.sortAdapter.setSelectedList(new int[]{owner.sortIndex});
            return true;
        }
        // Unlike the other rows, nothing checks here whether the tag is the same, because a repeat
        // tap on tag 2 must still toggle its direction.
        owner.sortAdapter.setSelectedList(new int[]{i});
        if (owner.changeListener != null) {
            // applySortSelection returns true only for a repeat tap on tag 0 or 1, which sends no
            // notification. Tag 2 always notifies, alternating sortIndex between 2 and 3.
            if (owner.applySortSelection(i)) {
                return true;
            }
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.wordCountIndex, owner.statusIndex, owner.updateTimeIndex, owner.sortIndex);
            return true;
        }
        return true;
    }
}
